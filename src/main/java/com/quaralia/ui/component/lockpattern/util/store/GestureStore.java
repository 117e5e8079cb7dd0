/*
 * Stores byte values by key in one private SharedPreferences file, each value kept as a
 * single-line Base64 string.
 */
package com.quaralia.ui.component.lockpattern.util.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * 手势图案的存储（应用私有的 SharedPreferences，值以 Base64 保存）
 */
public class GestureStore {

    private final SharedPreferences preferences;

    private GestureStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("frm_gesture_store", Context.MODE_PRIVATE);
    }

    public static GestureStore getInstance(Context context) {
        // Each call makes a new wrapper, but every wrapper opens the same file through the
        // application context, so they all see the same data.
        return new GestureStore(context);
    }

    public void put(String key, byte[] value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    /**
     * 没有时为null
     */
    public byte[] get(String key) {
        String value = preferences.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
