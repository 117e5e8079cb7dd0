/*
 * Two-method contract for storing and reading string values by key.
 */
package com.uzmap.pkg.core.net;

/**
 * A persistent store of string values by key.
 */
public interface KeyValueStore {

    String get(String key);

    void put(String key, String val);
}
