package com.zallavo.libs.utils.reference;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map whose values are held weakly: a value that nothing else holds any more disappears from
 * the map. Subclasses walk the live entries through temp.
 */
public class WeakReferenceMap<K, V> {

    protected final Map<K, WeakReferenceEntry<K, V>> temp = new LinkedHashMap<>();

    private final ReferenceQueue<V> queue = new ReferenceQueue<>();

    /** Stores the value under the key and returns it. */
    public V put(K key, V value) {
        purge();
        temp.put(key, new WeakReferenceEntry<>(key, value, queue));
        return value;
    }

    public V get(K key) {
        purge();
        WeakReferenceEntry<K, V> entry = temp.get(key);
        return entry == null ? null : entry.get();
    }

    public boolean containsKey(K key) {
        return get(key) != null;
    }

    public V remove(K key) {
        purge();
        WeakReferenceEntry<K, V> entry = temp.remove(key);
        return entry == null ? null : entry.get();
    }

    public int size() {
        purge();
        return temp.size();
    }

    @SuppressWarnings("unchecked")
    private void purge() {
        Reference<? extends V> ref;
        while ((ref = queue.poll()) != null) {
            K key = ((WeakReferenceEntry<K, V>) ref).getKey();
            if (temp.get(key) == ref) {
                temp.remove(key);
            }
        }
    }
}
