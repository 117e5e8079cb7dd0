/*
 * Reads and writes the meeting module's settings in one private SharedPreferences file. Every
 * method opens the file by name on each call, so this class holds no state. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting module's settings, all in one preferences file. The plain and the numbered methods
 * (getBoolean and getBoolean2, putBoolean and putBoolean3 ...) read and write the same values, so
 * a value put under one name is read back under the other.
 */
public final class PreferenceUtil {

    static final String FILE_NAME = "fsmeeting_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // A read right after this call already sees the new value, even before the disk write
        // finishes.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static String getString2(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString3(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt2(Context context, String key, int defValue) {
        // The key must have been written as an int, because SharedPreferences throws
        // ClassCastException for a value stored under another type.
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt3(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Removing a key that is not there does nothing, and later reads of it return their default.
     */
    public static void remove3(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
