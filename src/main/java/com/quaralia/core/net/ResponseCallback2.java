/*
 * Single-method callback that receives only a result, with no failure path.
 */
package com.quaralia.core.net;

public interface ResponseCallback2<T> {
    void onResponse(T result);
}
