/*
 * Holds the settings for opening one page. Being Serializable, it can be put into Intent extras or
 * a Bundle as a whole.
 */
package com.quaralia.ejs.bean;

import java.io.Serializable;

/**
 * 打开一个 EJS 页面的参数：页面地址、导航栏样式与屏幕方向
 */
public class EJSBean implements Serializable {
    /**
     * 页面地址（http(s)://、file://、epth5://）
     */
    public String pageUrl;
    /**
     * 导航栏样式，-1 为不覆盖导航栏（卡片）
     */
    public int pageStyle = 1;
    /**
     * 屏幕方向，1 为竖屏
     */
    public int orientation = 1;

    public EJSBean() {
    }

    /**
     * Only the address is set, so pageStyle and orientation keep their default of 1.
     */
    public EJSBean(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
