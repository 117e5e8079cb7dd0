/*
 * Callback receiving a socket event code, a status and an optional payload.
 */
package com.drabefen.onlinecall.websocket;

import android.support.annotation.Nullable;

public interface SocketEventCallback {

    /**
     * Socket 事件回调
     */
    void onSocketEvent(int what, int status, @Nullable Object object);
}
