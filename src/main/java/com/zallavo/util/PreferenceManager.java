/*
 * Reads and writes single values and JSON-encoded lists in Android SharedPreferences files named
 * by pace. The global variants fix the file to NotifySettings.SP_FILE_NAME. save and get choose
 * the SharedPreferences call by the runtime type of the value or default, and lists go through
 * Gson as one JSON string.
 */
package com.zallavo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallavo.commonData.NotifySettings;
import com.zallavo.libs.utils.AppContext;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Keep
public class PreferenceManager {

    public static void saveGlobal(String key, Object value) {
        save(NotifySettings.SP_FILE_NAME, key, value);
    }

    public static <T> T getGlobal(String key, T def) {
        return get(NotifySettings.SP_FILE_NAME, key, def);
    }

    public static boolean removeGlobal(String key) {
        return remove(NotifySettings.SP_FILE_NAME, key);
    }

    public static <T> void saveList(String pace,String key, List<T> list) {
        // A null list is stored as an empty JSON array, so getList later yields an empty list for
        // it.
        if (list == null)
            list = new ArrayList<>();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        save(pace,key, json);
    }

    public static <T> List<T> getList(String pace,String key, Class<T> cls) {
        // Gson needs the full List<cls> type, which generics erase at runtime, so listTypeOf
        // builds that type by hand.
        Type typeOfT = listTypeOf(cls);
        // The default "[]" gives an empty list when the key is missing.
        String json = get(pace,key, "[]");
        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }

    private static Type listTypeOf(final Class<?> cls) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{cls};
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public static void save(String pace,String key, Object value) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(pace,
                Context.MODE_PRIVATE).edit();
        // A value of any other type, such as a Double or null, matches no branch, so nothing is
        // stored for it although commit still runs.
        if (value instanceof String)
            editor.putString(key, value.toString());
        else if (value instanceof Integer)
            editor.putInt(key, Integer.parseInt(value.toString()));
        else if (value instanceof Long)
            editor.putLong(key, Long.parseLong(value.toString()));
        else if (value instanceof Float)
            editor.putFloat(key, Float.parseFloat(value.toString()));
        else if (value instanceof Boolean)
            editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
        else if (value instanceof Set)
            editor.putStringSet(key, (Set<String>) value);
        // commit writes synchronously on the calling thread and waits for the result.
        editor.commit();
    }

    public static boolean remove(String pace,String key) {
        SharedPreferences.Editor editor = AppContext.context.getSharedPreferences(pace,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        return editor.commit();
    }

    public static <T> T get(String pace,String key, T def) {
        try {
            SharedPreferences sp = AppContext.context.getSharedPreferences(pace,
                    Context.MODE_PRIVATE);

            // The default's runtime type chooses the read call, so a null def returns null without
            // reading anything. A stored value of a different type raises ClassCastException,
            // which the catch turns into def.
            Object t = def;

            if (def instanceof String)
                t = sp.getString(key, def.toString());
            else if (def instanceof Integer)
                t = sp.getInt(key, Integer.parseInt(def.toString()));
            else if (def instanceof Long)
                t = sp.getLong(key, Long.parseLong(def.toString()));
            else if (def instanceof Float)
                t = sp.getFloat(key, Float.parseFloat(def.toString()));
            else if (def instanceof Boolean)
                t = sp.getBoolean(key, Boolean.parseBoolean(def.toString()));
            else if (def instanceof Set)
                t = sp.getStringSet(key, (Set<String>) def);

            return (T) t;
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
