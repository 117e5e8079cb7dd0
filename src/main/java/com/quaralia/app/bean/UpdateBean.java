/*
 * Serializable holder; must stays 0 when the reply does not set it.
 */
package com.quaralia.app.bean;

import java.io.Serializable;

/**
 * 版本更新信息（checksoftwareupdate 的返回）；must 为 1 表示强制更新
 */
public class UpdateBean implements Serializable {
    public String versionname;
    public String url;
    public String message;
    public int must;
}
