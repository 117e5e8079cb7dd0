/*
 * Immutable holder pairing one extension-data key with its value; both fields are set once in the
 * constructor and are only read afterwards.
 */
package com.zallavo.sdk.wrapper.msg.model;

/**
 * One key and value of a message's extension data (see KKMsgExtData.getKayValues).
 */
public class ExtDataKeyValue {
    private final String key;
    private final String value;

    public ExtDataKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
