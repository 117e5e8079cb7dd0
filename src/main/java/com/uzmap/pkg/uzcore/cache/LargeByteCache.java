/*
 * Process-wide LRU cache of resource bytes, capped at 3 MiB of total byte length. Entries are
 * keyed by the hex form of the path's hashCode. getBytes only reads the cache and returns null on
 * a miss. loadAndDecode reads the resource through ResourceStreams and stores the bytes as read,
 * with no decoding step.
 */
package com.uzmap.pkg.uzcore.cache;

import android.support.v4.util.LruCache;

import com.uzmap.pkg.uzcore.StreamUtil;
import com.uzmap.pkg.uzkit.ResourceStreams;

import java.io.IOException;
import java.io.InputStream;

public class LargeByteCache extends LruCache<String, CacheEntry> {

    private static LargeByteCache instance;

    public static LargeByteCache getInstance() {
        if (instance == null) {
            try {
                instance = new LargeByteCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public LargeByteCache() throws IOException {
        // Capacity is in the same unit sizeOf returns, bytes: 3 * 1024 * 1024 = 3,145,728.
        super(3 * 1024 * 1024);
    }

    public synchronized byte[] getBytes(String url) {
        // On a miss LruCache calls create, which returns null here, so a lookup never inserts
        // anything.
        CacheEntry entry = get(keyOf(url));
        return entry != null ? entry.data : null;
    }

    public synchronized void putBytes(String path, byte[] data) {
        final String key = keyOf(path);
        put(key, new CacheEntry(data));
    }

    @Override
    protected int sizeOf(String key, CacheEntry value) {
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
     * Example: "a" has hashCode 97, giving key "61"; two paths with equal hashCode share one
     * entry.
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

    /**
     * Returns null when the stream cannot be opened or reading throws; the stream is closed in
     * finally either way.
     */
    public byte[] loadAndDecode(String url) {
        byte[] data = null;

        InputStream in = null;
        try {
            in = ResourceStreams.open(url);
            if (in != null) {
                data = StreamUtil.readBytes(in);
            }

            if (data != null) {
                putBytes(url, data);
            }

            return data;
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

    /**
     * Empty hook reached from entryRemoved for evictions, removals and replacements; subclasses
     * can override it.
     */
    protected void onEntryEvicted(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
    }

}
