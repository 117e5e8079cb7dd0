/*
 * Gson-mapped holder pairing an integer chat flag with a list of key-value pairs, filled from JSON
 * keys chat_flag and datas; when either key is absent the field stays 0 or null.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import com.google.gson.annotations.SerializedName;
import com.zallavo.sdk.wrapper.uinfo.model.KeyValuePair;

import java.util.List;

public class ChatFlagInfo {
    @SerializedName("chat_flag")
    int chatFlag;

    @SerializedName("datas")
    List<KeyValuePair> datas;

    public int getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(int chatFlag) {
        this.chatFlag = chatFlag;
    }

    public List<KeyValuePair> getDatas() {
        return datas;
    }

    public void setDatas(List<KeyValuePair> datas) {
        this.datas = datas;
    }
}
