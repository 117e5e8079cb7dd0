/*
 * Receives a notification whenever the socket has reconnected.
 */
package com.drabefen.onlinecall.websocket;

/**
 * Socket重连回调接口
 */
public interface ReconnectListener {
    void onSocketReconnect();
}
