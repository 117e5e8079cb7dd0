/*
 * Adds phones, addresses and secondary departments to the list fields, and maps everything except
 * the department list onto one Frame_User row.
 */
package com.quaralia.contact.bean;

import android.content.ContentValues;

import java.util.List;

/**
 * 人员详情，对应本地表 Frame_User
 */
public class UserDetailBean extends UserBean {
    public String telephoneoffice;
    public String telephonehome;
    public String mobile;
    public String shortmobile;
    public String email;
    public String sex;
    public String fax;
    public String postaladdress;
    public String postalcode;
    /**
     * Not written by getContentValues; each entry maps to its own Frame_SecondOU row through
     * SecondOUBean.
     */
    public List<SecondOUBean> secondoulist;

    /**
     * Keys must match the Frame_User column names in ContactDbOpenHelper, including mixed casing
     * such as Telephoneoffice, or the insert fails. UserGuid is the table's non-null primary key,
     * so a row with a null userguid can't be stored.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("UserGuid", userguid);
        values.put("LoginId", loginid);
        values.put("DisplayName", displayname);
        values.put("OuGuid", ouguid);
        values.put("OuName", ouname);
        values.put("BaseOuName", baseouname);
        values.put("OrderNumber", ordernumber);
        values.put("Title", title);
        values.put("Telephoneoffice", telephoneoffice);
        values.put("Telephonehome", telephonehome);
        values.put("Mobile", mobile);
        values.put("ShortMobile", shortmobile);
        values.put("Email", email);
        values.put("Sex", sex);
        values.put("Fax", fax);
        values.put("PostalAddress", postaladdress);
        values.put("PostalCode", postalcode);
        values.put("SequenceId", sequenceid);
        values.put("PhotoUrl", photourl);
        values.put("PinYinInitials", pinyininitials);
        return values;
    }
}
