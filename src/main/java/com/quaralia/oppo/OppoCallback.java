/*
 * Receives the five Heytap push SDK results that OppoPush.register forwards unchanged.
 */
package com.quaralia.oppo;

public interface OppoCallback {
    void onRegister(int i, String s);

    void onUnRegister(int i);

    void onSetPushTime(int i, String s);

    void onGetNotificationStatus(int i, int i1);

    void onGetPushStatus(int i, int i1);
}
