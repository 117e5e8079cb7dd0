/*
 * Four no-argument callbacks an implementer receives, one per login outcome.
 */
package com.drabefen.onlinecall;

public interface OnlineLoginListener {
    void onLoginOnlineSuccess();

    void onLoginOnlineFailed();

    void onLoginOnlineTimeOut();

    void onOtnerDeviceLogin();
}
