package com.zallavo.libs.utils.reference;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weakly held value that remembers its key, so that the map can drop the entry once the value
 * has been collected.
 */
public class WeakReferenceEntry<K, V> extends WeakReference<V> {

    private final K key;

    public WeakReferenceEntry(K key, V value, ReferenceQueue<? super V> queue) {
        super(value, queue);
        this.key = key;
    }

    public K getKey() {
        return key;
    }
}
