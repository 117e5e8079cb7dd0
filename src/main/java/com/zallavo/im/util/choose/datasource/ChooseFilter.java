package com.zallavo.im.util.choose.datasource;

/**
 * Description：自定义返回列表的过滤器
 */
public abstract class ChooseFilter {

    /**
     * 判断该对象是否需要被过滤
     *
     * @param object 目标对象
     * @return true 过滤该对象
     */
    public abstract boolean matches(Object object);
}
