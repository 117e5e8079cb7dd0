/*
 * Holds one key-value entry with a per-language name map, filled by Gson from the JSON fields key,
 * value and language; the getters only read the fields back.
 */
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
    /** The row's display name per language code ("language" in the JSON). */
    @SerializedName("language")
    private java.util.Map<String, String> languageMap = new java.util.HashMap<>();

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes show in this object.
     */
    public java.util.Map<String, String> getLanguageMap() {
        return languageMap;
    }
}
