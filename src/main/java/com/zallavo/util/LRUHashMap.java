/*
 * A LinkedHashMap capped at maxCapacity entries that drops the least recently accessed entry. The
 * access-order flag makes each get move its entry to the tail, and removeEldestEntry evicts the
 * head after a put. Only get and put are overridden to run under the write lock.
 */
package com.zallavo.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LRUHashMap<K, V> extends LinkedHashMap<K, V> {

    private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private Lock lock=new ReentrantLock();
    
    private final int maxCapacity;

    private ReentrantReadWriteLock globeLock;

    private Lock writeLock;

    private Lock readLock;


    public LRUHashMap(int maxCapacity) {
        // true selects access order. For example, with capacity 2, put a, put b, get a, then put c
        // evicts b.
        super(maxCapacity, DEFAULT_LOAD_FACTOR, true);
        this.maxCapacity = maxCapacity;
        globeLock=new ReentrantReadWriteLock();
        writeLock=globeLock.writeLock();
        readLock=globeLock.readLock();
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxCapacity;
    }

    @Override
    public V get(Object key) {
        try {
            // get takes the write lock rather than the read lock because an access-ordered get
            // relinks the entry it reads.
            writeLock.lock();
            return super.get(key);
        }finally {
            writeLock.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            writeLock.lock();
            return super.put(key,value);
        }finally {
            writeLock.unlock();
        }
    }
}
