package com.zallavo.im.util.choose.datasource;

/**
 * Returning true disables the item; it is not removed from the list.
 */
public interface DisablePredicate {

    /**
     * 判断该对象是否需要被禁用
     *
     * @param object 目标对象
     * @return true 禁用该对象
     */
    boolean matches(Object object);
}
