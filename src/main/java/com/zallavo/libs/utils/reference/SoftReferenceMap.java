/*
 * Wraps each value in a SoftReference inside a ConcurrentHashMap, and get, put and remove all
 * unwrap it. A value the collector reclaimed therefore looks the same as one never stored, and get
 * drops such a stale entry when it meets one.
 */
package com.zallavo.libs.utils.reference;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache whose values the VM may reclaim under memory pressure; a reclaimed value reads as null.
 */
public class SoftReferenceMap<K, V> {

    private final Map<K, SoftReference<V>> map = new ConcurrentHashMap<>();

    public V get(K key) {
        SoftReference<V> ref = map.get(key);
        V value = ref == null ? null : ref.get();
        // Only get purges. An entry reclaimed but never read again stays in the map until it is
        // overwritten or removed.
        if (ref != null && value == null) {
            map.remove(key);
        }
        return value;
    }

    /**
     * ConcurrentHashMap throws NullPointerException for a null key, but a null value is accepted
     * because it is wrapped.
     */
    public V put(K key, V value) {
        SoftReference<V> old = map.put(key, new SoftReference<>(value));
        return old == null ? null : old.get();
    }

    public V remove(K key) {
        SoftReference<V> old = map.remove(key);
        return old == null ? null : old.get();
    }

    public void clear() {
        map.clear();
    }
}
