/*
 * Holds the latest message of one message type. toContentValues maps the fields to the column
 * names of the local Frame_Message table, ready for insert or update.
 */
package com.quaralia.message.bean;

import android.content.ContentValues;

import com.google.gson.Gson;

/**
 * 消息中心一类消息的最新一条，对应本地表 Frame_Message
 */
public class MessageBean {
    public String messageguid;
    public String typeid;
    public String typename;
    public String moduleguid;
    public PushInfoBean pushinfo;
    public String sendtime;
    public String fromusername;
    /**
     * 是否置顶：1置顶
     */
    public int istop;
    /**
     * 未读数
     */
    public int tips;
    /**
     * 是否提醒（免打扰时为0）
     */
    public int isenable = 1;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("MessageId", messageguid);
        values.put("TypeId", typeid);
        values.put("TypeName", typename);
        values.put("ModuleId", moduleguid);
        // Push info is stored as Gson JSON text; when absent it is stored as an empty string
        // rather than NULL.
        values.put("PushInfo", pushinfo == null ? "" : new Gson().toJson(pushinfo));
        values.put("Sendtime", sendtime);
        values.put("FromUsername", fromusername);
        // The number fields are stored as strings; for example, istop 1 is written as "1" and
        // isenable 0 as "0".
        values.put("IsTop", istop + "");
        values.put("Tips", tips + "");
        values.put("IsNotify", isenable + "");
        return values;
    }
}
