/*
 * Process-wide singleton over the default SharedPreferences that holds the debug socket address,
 * the HTTP file address and one last-sync time per key; each save commits synchronously before
 * returning.
 */
package com.uzmap.pkg.a.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DebugPrefs {

    private static DebugPrefs instance;

    private SharedPreferences preferences;

    private DebugPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first context is kept; later calls ignore their argument.
     */
    public static DebugPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new DebugPrefs(context);
        }

        return instance;
    }

    public void saveTcpAddress(String address) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("debug_tcp_address", address);
        ed.commit();
    }

    public String getTcpAddress() {
        return preferences.getString("debug_tcp_address", null);
    }

    public void saveHttpAddress(String address) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString("debug_http_address", address);
        ed.commit();
    }

    public String getHttpAddress() {
        return preferences.getString("debug_http_address", null);
    }

    public void saveLastTime(String key, long time) {
        SharedPreferences.Editor ed = preferences.edit();
        // Keys are prefixed with last_time_, so each app id has its own entry; getLastTime returns
        // 0 for a key never saved, which the handshake then sends as 0.
        ed.putLong("last_time_" + key, time);
        ed.commit();
    }

    public long getLastTime(String key) {
        return preferences.getLong("last_time_" + key, 0);
    }

}
