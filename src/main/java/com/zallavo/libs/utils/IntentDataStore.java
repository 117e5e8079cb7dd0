package com.zallavo.libs.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that cannot travel in an Intent (commands, large lists) from one screen to the
 * next inside the process: put() stores the object and returns the key to put in the Intent,
 * remove() takes it out again, so each key can be read once.
 */
public class IntentDataStore {

    private static final IntentDataStore instance = new IntentDataStore();

    private final Map<String, Object> dataMap = new ConcurrentHashMap<>();

    public static IntentDataStore getInstance() {
        return instance;
    }

    public static Map<String, Object> getDataMap() {
        return instance.dataMap;
    }

    /** Returns the key under which the object is stored; null objects are not stored. */
    public String put(Object data) {
        String key = UUID.randomUUID().toString();
        if (data != null) {
            dataMap.put(key, data);
        }
        return key;
    }

    public Object get(String key) {
        return key == null ? null : dataMap.get(key);
    }

    public Object remove(String key) {
        return key == null ? null : dataMap.remove(key);
    }
}
