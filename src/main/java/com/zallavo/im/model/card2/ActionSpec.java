/*
 * Gson-mapped click action on a card: the action name, icon and link are read from the JSON keys
 * "action", "icon" and "url" into plain fields, with getters and setters that do no checks or
 * conversion.
 */
package com.zallavo.im.model.card2;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 卡片点击事件
 */

public class ActionSpec {

    @SerializedName("action")//点击事件名称
    String action;
    @SerializedName("icon")  //图标
    String icon;
    @SerializedName("url")
    String url;         //链接

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
