package com.quaralia.oppo;

/**
 * Receives the codes and strings relayed by OppoPush.register, passed through unchanged.
 */
public interface OppoCallback {
    void onRegister(int i, String s);

    void onUnRegister(int i);

    void onGetRegistrationId(int i, String s);

    void onSetPushTime(int i, int i1);

    void onGetPushStatus(int i, int i1);
}
