/*
 * Callbacks for the login and update-check requests made by LoginConfState.
 */
package com.drabefen.nativeapi.interfaces;

public interface LoginConfStateNotify {

    /**
     * Sent when the engine's login returns FAILED.
     */
    void onSessionClosed();

    void onSessionCreateFailed();

    void onNotNeedUpdate();

    void onNeedUpdate(boolean mustUpdate, String upgradeVersion, String[] downloadUrls);

    void onActionResult(int result);
}
