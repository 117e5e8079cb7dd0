/*
 * Saves, reads and removes typed values in named SharedPreferences files reached through
 * AppContext.context, which must be set before any call. The runtime class of the value being
 * saved, or of the default passed to get, selects the matching editor or getter among String,
 * Integer, Long, Float, Boolean and Set. The global variants pin the file name to tool_preference.
 * Writes go through commit, so they finish on the calling thread.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 配置信息持久化保存
 */

public class PreferenceUtils {

    /** tool 缓存*/
    private static final String TOOL_PREFERENCE_NAME = "tool_preference";


    public static void saveGlobal(String key, Object value) {
        save(TOOL_PREFERENCE_NAME, key, value);
    }

    /**
     * Reads from the same tool_preference file that saveGlobal writes to; the default's type must
     * match the type that was saved.
     */
    public static <T> T getGlobal(String key, T defaultValue) {
        return get(TOOL_PREFERENCE_NAME, key, defaultValue);
    }

    /**
     * SharedPreferences存储数据
     *
     * @param saveKey    存储的key
     * @param saveObject 存储的数据
     */
    public static void save(String saveMap, String saveKey, Object saveObject) {
        SharedPreferences sharedpreferences = AppContext.context.getSharedPreferences(saveMap, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // A value of any other type, or null, matches no branch, so nothing is written, though
        // commit still runs.
        if (saveObject instanceof String) {
            editor.putString(saveKey, saveObject.toString());
        } else if (saveObject instanceof Integer) {
            editor.putInt(saveKey, Integer.parseInt(saveObject.toString()));
        } else if (saveObject instanceof Long) {
            editor.putLong(saveKey, Long.parseLong(saveObject.toString()));
        } else if (saveObject instanceof Float) {
            editor.putFloat(saveKey, Float.parseFloat(saveObject.toString()));
        } else if (saveObject instanceof Boolean) {
            editor.putBoolean(saveKey, Boolean.parseBoolean(saveObject.toString()));
        } else if (saveObject instanceof Set) {
            // The set is stored as String elements; the cast is unchecked.
            editor.putStringSet(saveKey, (Set<String>) saveObject);
        }
        // commit writes synchronously; its success flag is ignored here, unlike in remove.
        editor.commit();
    }

    /**
     * 移除SharedPreferences
     *
     * @param removeKey    存储的key
     */
    public static boolean remove(String saveMap, String removeKey) {
        SharedPreferences sharedpreferences = AppContext.context.getSharedPreferences(saveMap
                , Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(removeKey);
        return editor.commit();
    }


    /**
     * SharedPreferences 获取数据
     *
     * @param getKey      获取的key
     * @param saveDefault 默认值
     * @return 获取到的数据
     */
    public static <T> T get(String myPreference, String getKey, T saveDefault) {
        try {
            SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences(myPreference, Context.MODE_APPEND);
            // The default both supplies the fallback and selects the getter, so a null default or
            // an unsupported type returns the default without reading.
            if (saveDefault instanceof String) {
                return (T) sharedPreferences.getString(getKey, saveDefault.toString());
            } else if (saveDefault instanceof Integer) {
                return (T) Integer.valueOf(sharedPreferences.getInt(getKey, Integer.parseInt(saveDefault.toString())));
            } else if (saveDefault instanceof Long) {
                return (T) Long.valueOf(sharedPreferences.getLong(getKey, Long.parseLong(saveDefault.toString())));
            } else if (saveDefault instanceof Float) {
                return (T) Float.valueOf(sharedPreferences.getFloat(getKey, Float.parseFloat(saveDefault.toString())));
            } else if (saveDefault instanceof Boolean) {
                return (T) Boolean.valueOf(sharedPreferences.getBoolean(getKey, Boolean.parseBoolean(saveDefault.toString())));
            } else if (saveDefault instanceof Set) {
                return (T) sharedPreferences.getStringSet(getKey, (Set<String>) saveDefault);
            } else {
                return saveDefault;
            }
        } catch (Exception ex) {
            // A key stored under a different type makes the typed getter throw ClassCastException,
            // which lands here. For example, a Long saved and then read with an Integer default
            // returns that default.
            ex.printStackTrace();
        }
        return saveDefault;
    }
}
