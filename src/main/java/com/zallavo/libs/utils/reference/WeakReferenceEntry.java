/*
 * Pairs a weakly held value with its map key, which stays strongly held, so that WeakReferenceMap
 * keeps both in one entry.
 */
package com.zallavo.libs.utils.reference;

import java.lang.ref.WeakReference;

/**
 * A weakly held value with the key it is stored under.
 */
public class WeakReferenceEntry<K, V> extends WeakReference<V> {

    private final K key;

    public WeakReferenceEntry(K key, V value) {
        super(value);
        this.key = key;
    }

    public K getKey() {
        return key;
    }
}
