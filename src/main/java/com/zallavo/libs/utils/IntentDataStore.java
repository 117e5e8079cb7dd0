/*
 * A static map from random UUID keys to parked objects, shared by every caller in the process.
 */
package com.zallavo.libs.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that cannot go in an Intent from one screen to the next: put parks the object and
 * returns a key for the Intent, remove takes it back out.
 */
public class IntentDataStore {

    private static final IntentDataStore INSTANCE = new IntentDataStore();
    /**
     * ConcurrentHashMap rejects null, so put(null) throws NullPointerException.
     */
    private static final Map<String, Object> dataMap = new ConcurrentHashMap<>();

    public static IntentDataStore getInstance() {
        return INSTANCE;
    }

    public static Map<String, Object> getDataMap() {
        return dataMap;
    }

    public String put(Object data) {
        String key = UUID.randomUUID().toString();
        dataMap.put(key, data);
        return key;
    }

    /** Returns null for a null or unknown key. */
    public Object remove(String key) {
        // The null check is needed because ConcurrentHashMap.remove(null) throws. A second remove
        // of the same key gives null.
        return key == null ? null : dataMap.remove(key);
    }
}
