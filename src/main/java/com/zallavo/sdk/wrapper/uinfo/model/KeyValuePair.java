package com.zallavo.sdk.wrapper.uinfo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One key and value of a user's chat-flag data, read by Gson (see ChatFlagInfo).
 */
public class KeyValuePair {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
