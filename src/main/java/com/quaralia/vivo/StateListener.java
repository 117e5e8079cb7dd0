/*
 * Callback that receives an integer status code from a push operation.
 */
package com.quaralia.vivo;

public interface StateListener {
    public void onStateChanged(int code);
}
