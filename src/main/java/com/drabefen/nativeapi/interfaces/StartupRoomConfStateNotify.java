/*
 * Receiver for StartupRoomConfState; StartupRoomConfState does not call onUserCancel or
 * onNeedUpdate.
 */
package com.drabefen.nativeapi.interfaces;

public interface StartupRoomConfStateNotify {

    void onUserCancel();

    void onSessionClosed();

    void onSessionCreateFailed();

    void onState(int state);

    void inputRoomPassword(String message);

    void onNeedUpdate(boolean mustUpdate, String upgradeVersion, String[] downloadUrls);

    void onActionResult(int resultCode);
}
