/*
 * A static table from names to callbacks: register stores or replaces an entry, and dispatch finds
 * one by name and calls it.
 */
package com.uzmap.pkg.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands request events to the callbacks registered under their names.
 */
public final class CallbackDispatcher {

    public interface Callback {
        void onCallback(String name, Object arg);
    }

    private static final Map<String, Callback> CALLBACKS = new HashMap<String, Callback>();

    private CallbackDispatcher() {
    }

    public static synchronized void register(String name, Callback callback) {
        // A second register under the same name replaces the first.
        CALLBACKS.put(name, callback);
    }

    /**
     * Returns false when no callback has that name.
     */
    public static boolean dispatch(String name, Object arg) {
        Callback callback;
        synchronized (CallbackDispatcher.class) {
            callback = CALLBACKS.get(name);
        }
        if (callback == null) {
            return false;
        }
        // Called outside the lock, so a callback may register others, and a slow callback does not
        // block lookups.
        callback.onCallback(name, arg);
        return true;
    }
}
