/*
 * Static wrapper around one private SharedPreferences file. init stores the reference, and every
 * getter and setter uses it.
 */
package com.drabefen.onlinecall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The online-call module's own settings file (call records by account, reminder flags). init must
 * run first; CallModel.init does it.
 */
public final class PreferenceUtils {

    private static final String FILE_NAME = "online_call";

    /**
     * Null until init runs. Any get or put before that throws NullPointerException.
     */
    private static SharedPreferences preferences;

    private PreferenceUtils() {
    }

    public static void init(Context context) {
        // The application context keeps the prefs from holding an activity. Calling init again
        // only replaces the reference to the same file.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
