/*
 * Process-wide LRU cache of decoded resource bytes, capped at 2 MiB of total byte length and keyed
 * like LargeByteCache by the hex form of the path's hashCode. loadAndDecode reads raw bytes
 * through readRaw, passes them through ContentDecoder.decode, and caches the result, so getBytes
 * returns bytes that are already decoded. readRaw alone returns undecoded bytes and caches
 * nothing. clear empties the cache.
 */
package com.uzmap.pkg.uzcore.cache;

import android.support.v4.util.LruCache;

import com.uzmap.pkg.uzcore.StreamUtil;
import com.uzmap.pkg.uzkit.ResourceStreams;

import java.io.IOException;
import java.io.InputStream;

public class SmallByteCache extends LruCache<String, CacheEntry> {

    private static SmallByteCache instance;

    public static SmallByteCache getInstance() {
        if (instance == null) {
            try {
                instance = new SmallByteCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public SmallByteCache() throws IOException {
        // 2 * 1024 * 1024 = 2,097,152 bytes of total entry length.
        super(2 * 1024 * 1024);
    }

    public synchronized void clear() {
        // evictAll calls entryRemoved with evicted set to true for each entry, so onEntryEvicted
        // sees every removal.
        evictAll();
    }

    public synchronized byte[] getBytes(String url) {
        // create returns null, so a miss returns null without inserting an entry.
        CacheEntry entry = get(keyOf(url));
        return entry != null ? entry.data : null;
    }

    public synchronized void putBytes(String path, byte[] data) {
        final String key = keyOf(path);
        put(key, new CacheEntry(data));
    }

    @Override
    protected int sizeOf(String key, CacheEntry value) {
        // Charges each entry its byte length against the 2 MiB budget.
        return entrySize(key, value);
    }

    protected int entrySize(String key, CacheEntry entry) {
        if (entry == null)
            return 0;
        return entry.size();
    }

    @Override
    protected CacheEntry create(String key) {
        return createEntry(key);
    }

    protected CacheEntry createEntry(String key) {
        return null;
    }

    /**
     * A negative hashCode prints as its two's-complement hex, so -1 becomes "ffffffff".
     */
    private String keyOf(String key) {
        String ret = "";
        try {
            ret = Integer.toHexString(key.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public byte[] loadAndDecode(String path) {
        byte[] data = null;

        data = readRaw(path);
        // Null or empty raw data is handled like a missing resource: decode is not run and nothing
        // is cached.
        if (data != null && data.length > 0) {
            data = ContentDecoder.decode(data);
            // Stored under the original path, so the next getBytes call returns the decoded bytes
            // without decoding again.
            putBytes(path, data);
            return data;
        }

        return null;
    }

    /**
     * Returns null when the stream cannot be opened or reading throws, and closes the stream in
     * finally.
     */
    public byte[] readRaw(String url) {
        InputStream in = null;
        try {
            byte[] ret = null;
            in = ResourceStreams.open(url);
            if (in != null) {
                ret = StreamUtil.readBytes(in);
            }
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
        onEntryEvicted(evicted, key, oldValue, newValue);
    }

    protected void onEntryEvicted(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
    }

}
