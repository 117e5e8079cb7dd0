/*
 * Holds one department as strings and turns it into a row for Frame_OU, with each field under its
 * matching column name.
 */
package com.quaralia.contact.bean;

import android.content.ContentValues;

/**
 * 组织（部门），对应本地表 Frame_OU
 */
public class OUBean {
    public String ouguid;
    public String fullouname;
    public String ouname;
    public String parentouguid;
    public String haschilduser;
    public String haschildou;
    public String ordernum;
    public String usercount;

    /**
     * Null fields go in as SQL NULL; a numeric ordernum string such as "12" is stored as an
     * integer by the INTEGER column.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("OuGuid", ouguid);
        values.put("FullOuName", fullouname);
        values.put("OuName", ouname);
        values.put("ParentOuGuid", parentouguid);
        values.put("HasChildUser", haschilduser);
        values.put("HasChildOu", haschildou);
        values.put("OrderNum", ordernum);
        values.put("UserCount", usercount);
        return values;
    }
}
