/*
 * Reports the outcome of a connection attempt: connected or failed.
 */
package com.drabefen.onlinecall.websocket;

public interface ConnectionListener {

    void onConnected();
    void onFailure();
}
