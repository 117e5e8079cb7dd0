/*
 * Keeps a class-to-Converter registry and routes converted values to cache listeners. bindToView
 * looks up the converter for the item class and passes a non-null result to onBindData. It then
 * puts the listener into ViewCachePool under its key in every case, including when no converter is
 * registered or the converter returns null. notifyDataChanged forwards a data key to the pool.
 */
package com.zallavo.kkbizbase.adapter.bindData;

import com.zallavo.view.cache.CacheViewListener;
import com.zallavo.view.cache.ViewCachePool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataBinder {
    public static void unregister(Class itemClass) {
        itemsByClass.remove(itemClass);
    }

    /**
     * ConcurrentHashMap allows register, unregister and lookups from different threads;
     * registering a class again replaces its converter.
     */
    static Map<Class<?>, Converter> itemsByClass = new ConcurrentHashMap<Class<?>, Converter>();

    public static void register(Class<?> itemClass, Converter role) {
        itemsByClass.put(itemClass, role);
    }

    public interface Converter {
        Object convert(Object key);
    }

    public static Object bindValue(Class<?> itemClass, Object key) {
        Converter role = itemsByClass.get(itemClass);
        if (role == null) {
            return null;
        }
        return role.convert(key);
    }

    public static void bindToView(Class<?> itemClass, CacheViewListener listener, Object keyObj) {
        Object value = bindValue(itemClass, keyObj);
        if (value != null)
            listener.onBindData(value);
        putInCache(listener);
    }


    public static void putInCache(CacheViewListener listener) {
        ViewCachePool.getInstance().put(listener, listener.getKey());
    }

    public static void notifyDataChanged(Object key) {
        ViewCachePool.getInstance().dataChanges(key);
    }

}
