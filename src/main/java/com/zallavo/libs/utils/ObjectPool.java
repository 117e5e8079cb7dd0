/*
 * Fixed-capacity, array-backed stack of reusable objects: push stores an item on top, and get
 * removes and returns the most recently pushed one. topIndex is the only cursor, and get and push
 * are synchronized on the pool. Neither grows the pool: get returns null when empty and push
 * returns false when full.
 */
package com.zallavo.libs.utils;

/**
 * 对象池
 */
public class ObjectPool<T> {
    private T[] items;
    private int size;
    /**
     * Index of the top filled slot; -1 means empty.
     */
    private int topIndex = -1;

    public ObjectPool(int size) {
        this.size = size;
        items = (T[]) new Object[size];
    }

    public synchronized T get() {
        if (topIndex == -1) {
            return null;
        }
        if (topIndex > items.length) {
            return null;
        }
        T t = items[topIndex];
        // Clearing the slot drops the pool's reference, so a taken object is held only by its
        // caller.
        items[topIndex] = null;
        topIndex--;
        return t;
    }

    public synchronized boolean push(T item) {
        // Full when the top is the last slot; e.g. with size 2 the pushes fill slots 0 and 1, and
        // a third returns false.
        if (topIndex != -1 && topIndex >= items.length - 1) {
            return false;
        }
        topIndex++;
        items[topIndex] = item;
        return true;
    }

    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
        topIndex = -1;
    }
}
