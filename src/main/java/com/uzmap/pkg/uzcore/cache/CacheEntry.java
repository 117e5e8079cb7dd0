/*
 * Wraps a byte array as an LRU cache value whose size is its byte length.
 */
package com.uzmap.pkg.uzcore.cache;

public class CacheEntry {

    public byte[] data;

    public CacheEntry(byte[] b) {
        data = b;
    }

    public int size() {
        return data.length;
    }

    @Override
    public String toString() {
        return data != null ? new String(data) : null;
    }

}
