/*
 * Returns ANDROID_ID when it is usable, and otherwise a UUID kept in private preferences, so
 * repeated calls give the same value until app data is cleared.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this install when the telephony id is not available: the system's ANDROID_ID,
 * or else a random id made once and kept in the app's preferences.
 */
public class DeviceIdUtils {

    private static final String PREFS = "device_id";
    private static final String KEY = "uuid";
    /** The ANDROID_ID that many devices of one old model share. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * Synchronized so that two threads cannot each create and store a different UUID.
     */
    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id and the shared value both fall back to the stored UUID.
        if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background; the id is returned at once.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
