package com.zallavo.sdk.interprocess.bradge;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept by key for the life of the service process until clear (KKService keeps a memory reserve
 * here while clients are bound and drops it when they unbind).
 */
public class BusProvider {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized void clear() {
        VALUES.clear();
    }
}
