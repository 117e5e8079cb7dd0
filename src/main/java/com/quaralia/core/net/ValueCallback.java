/*
 * Single-method callback that receives an untyped result as a plain Object.
 */
package com.quaralia.core.net;

public interface ValueCallback {
    void onValue(Object result);
}
