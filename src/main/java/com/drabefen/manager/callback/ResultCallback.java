/*
 * Reports success or failure along with optional typed data, which comes as varargs and may be
 * empty.
 */
package com.drabefen.manager.callback;

/**
 * Result of a config-center request: success, a message (or error code as text), and any data.
 */
public interface ResultCallback<T> {

    @SuppressWarnings("unchecked")
    void onResult(boolean success, String message, T... data);
}
