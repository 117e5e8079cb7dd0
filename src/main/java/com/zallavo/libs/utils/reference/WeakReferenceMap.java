/*
 * Stores each value as a WeakReferenceEntry in the ConcurrentHashMap temp, and get, remove and
 * containsKey unwrap that entry. Entries whose value was collected are swept only by purge at the
 * start of put, so a map that is only read keeps its dead entries.
 */
package com.zallavo.libs.utils.reference;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map that holds its values weakly, so a registered view or listener does not outlive its
 * screen. Subclasses walk temp; entries whose value is gone are dropped on the next put.
 */
public class WeakReferenceMap<K, V> {

    protected final Map<K, WeakReferenceEntry<K, V>> temp = new ConcurrentHashMap<>();

    /** Returns the value that was stored under the key before, or null. */
    public V put(K key, V value) {
        // purge walks every entry, so each put costs time in proportion to the map's size.
        purge();
        WeakReferenceEntry<K, V> old = temp.put(key, new WeakReferenceEntry<>(key, value));
        return old == null ? null : old.get();
    }

    public V get(K key) {
        WeakReferenceEntry<K, V> entry = temp.get(key);
        return entry == null ? null : entry.get();
    }

    public V remove(K key) {
        WeakReferenceEntry<K, V> entry = temp.remove(key);
        return entry == null ? null : entry.get();
    }

    /** True while a live value is stored under the key. */
    public boolean containsKey(K key) {
        return get(key) != null;
    }

    private void purge() {
        Iterator<WeakReferenceEntry<K, V>> it = temp.values().iterator();
        while (it.hasNext()) {
            // Removing through the values iterator is allowed by ConcurrentHashMap and never
            // throws ConcurrentModificationException while other threads write.
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
