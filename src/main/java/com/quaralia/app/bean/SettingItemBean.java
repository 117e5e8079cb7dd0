/*
 * Holds one settings row: the text, tip and tag strings default to empty and icon defaults to -1
 * when a constructor leaves them unset.
 */
package com.quaralia.app.bean;

import java.io.Serializable;

/**
 * 设置项信息
 */
public class SettingItemBean implements Serializable {
    public String text = "";
    public String tip = "";
    public String tag = "";
    public int icon = -1;

    public SettingItemBean() {
    }

    public SettingItemBean(String text) {
        this.text = text;
    }

    public SettingItemBean(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }
}
