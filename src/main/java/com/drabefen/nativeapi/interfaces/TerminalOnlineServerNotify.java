/*
 * Receiver for TerminalOnlineServer. A successful connect reports errorCode 0, and updates without
 * a connection report ERROR_NO_SERVER.
 */
package com.drabefen.nativeapi.interfaces;

public interface TerminalOnlineServerNotify {

    void onConnectToTerminalServer(int errorCode);

    void onUpdateTerminalState(int errorCode);

    void onQueryBind(String bindState, String bindInfo);

    void onSessionCreateFailed();

    void onSessionClosed();
}
