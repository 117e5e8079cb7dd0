package com.zallavo;

/**
 * Result of login or logout. onError gets the server's login error code, or -12 for a timeout or
 * stream error.
 */
public interface LoginCallback {

    void onSuccess();

    void onError(int errCode);
}
