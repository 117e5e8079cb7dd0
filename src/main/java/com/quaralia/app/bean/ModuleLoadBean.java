/*
 * Serializable holder in which every field is a String, canSearch included, so callers compare
 * text.
 */
package com.quaralia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块的打开方式：由保留参数（rest-url、h5-enter、android-enter ...）拆出的字段和其余参数
 */
public class ModuleLoadBean implements Serializable {
    public String restUrl;
    public String h5Enter;
    public String androidEnter;
    public String canSearch;
    public String searchUrl;
    public String tipType;
    public String menukey;
    public List<ParamBean> params;
}
