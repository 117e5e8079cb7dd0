/*
 * Serializable holder of a module row plus its params. compareTo orders by orderNum, highest
 * first, and toContentValues gives only the scalar columns.
 */
package com.quaralia.app.bean;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.List;

/**
 * 功能模块（Frame_Module 的一行及其参数）
 */
public class ModuleBean implements Serializable, Comparable<ModuleBean> {
    public String moduleguid;
    public String modulename;
    public String logo;
    public String type;
    public String forward;
    public int orderNum;
    public int isFav;
    public int tips;
    public List<ParamBean> params;
    public ModuleLoadBean loadBean;

    /**
     * 按次序从大到小排列（与 Frame_Module 的 "Order By OrderNum desc" 一致）
     */
    @Override
    public int compareTo(ModuleBean other) {
        // Uses comparisons, not subtraction, so extreme orderNum values cannot overflow. Example:
        // this 5 against other 3 gives -1, so this sorts first, and equal numbers give 0.
        return other.orderNum < orderNum ? -1 : (other.orderNum == orderNum ? 0 : 1);
    }

    /**
     * Frame_Module 的列值
     */
    public ContentValues toContentValues() {
        // params and loadBean are left out; the values hold only this row's columns.
        ContentValues values = new ContentValues();
        values.put("ModuleId", moduleguid);
        values.put("Name", modulename);
        values.put("IconUrl", logo);
        values.put("Type", type);
        values.put("Froward", forward);
        values.put("OrderNum", orderNum);
        values.put("IsFav", isFav);
        values.put("Tips", tips);
        return values;
    }
}
