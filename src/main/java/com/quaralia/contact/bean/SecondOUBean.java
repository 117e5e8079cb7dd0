/*
 * Turns a user's secondary department into Frame_SecondOU values. The row's UserGuid, which the
 * table requires, is not among them and must be added before inserting.
 */
package com.quaralia.contact.bean;

import android.content.ContentValues;

/**
 * 用户的全宗（兼职）组织，对应本地表 Frame_SecondOU
 */
public class SecondOUBean {
    public String secondouguid;
    public String ordernumber;
    public String title;

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("OuGuid", secondouguid);
        values.put("OrderNumber", ordernumber);
        values.put("Title", title);
        return values;
    }
}
