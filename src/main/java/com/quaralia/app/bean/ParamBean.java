/*
 * Serializable name-value pair. The no-argument constructor leaves both null; the other sets them
 * as given.
 */
package com.quaralia.app.bean;

import java.io.Serializable;

/**
 * 模块参数：键值对（Frame_ModuleParam 的 Key 和 Value）
 */
public class ParamBean implements Serializable {
    public String name;
    public String value;

    public ParamBean() {
    }

    public ParamBean(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
