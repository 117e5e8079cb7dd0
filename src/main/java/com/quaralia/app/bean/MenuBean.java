/*
 * Serializable holder whose menulogo is an Object, so readers must check its type before use.
 */
package com.quaralia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷菜单（entermenuparams 中的一项）；menulogo 为图片地址（String）或资源 id（Integer）
 */
public class MenuBean implements Serializable {
    public String menuname;
    public Object menulogo;
    public List<ParamBean> params;
    public ModuleLoadBean loadBean;
}
