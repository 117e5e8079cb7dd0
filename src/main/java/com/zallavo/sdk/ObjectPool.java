/*
 * Per-class pools of reusable objects kept in a map from class to list; acquire reuses a pooled
 * instance or creates one through the no-argument constructor, and release returns one, keeping at
 * most 100 per class. Each pool is guarded by locking on its class object.
 */
package com.zallavo.sdk;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectPool<T> {
    public static final int MAX_POOL_SIZE = 100;

    private Map<Class, LinkedList> poolMap = new ConcurrentHashMap<>();

    public <E extends T> E acquire(Class<E> tClass) {
        synchronized (tClass) {
            E object = (E) getPool(tClass).poll();
            if (object == null && tClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; if creation fails
                    // the error is printed and null is returned.
                    object = tClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return object;
        }
    }

    public void release(T obj) {
        synchronized (obj.getClass()) {
            LinkedList linkedList = poolMap.get(obj.getClass());
            if (linkedList == null) {
                linkedList = new LinkedList();
                poolMap.put(obj.getClass(), linkedList);
            }
            // A full pool drops the released object instead of storing it.
            if (linkedList.size() < MAX_POOL_SIZE) {
                linkedList.add(obj);
            }
        }
    }

    private LinkedList getPool(Class tClass) {
        synchronized (tClass) {
            LinkedList linkedList = poolMap.get(tClass);
            if (linkedList == null) {
                linkedList = new LinkedList();
                poolMap.put(tClass, linkedList);
            }
            return linkedList;
        }
    }

    public void clearPool(T t) {
        LinkedList linkedList = getPool(t.getClass());
        linkedList.clear();
    }

    public static void clearAll() {
    }

}
