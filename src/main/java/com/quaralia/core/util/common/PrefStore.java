/*
 * Keeps one wrapper per SharedPreferences file name in a static map and forwards typed reads and
 * writes to that file. Instances come only from getInstance and its shortcuts, and an empty name
 * maps to "Frame_SP". The constructor opens the file through AppContext.getAppInstance(), so that
 * instance must be available before the first lookup. Each write opens its own editor and applies
 * it in the background, or writes synchronously when commit is true; the short put overloads
 * always apply.
 */
package com.quaralia.core.util.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 存取SharedPreferences
 */
@SuppressLint("ApplySharedPref")
public final class PrefStore {
	/**
	 * Cache keyed by the resolved file name only; the mode is used once, when an entry is first
	 * created.
	 */
	private final static Map<String, PrefStore> instances = new HashMap<String, PrefStore>();

	public final static PrefStore getDefault() {
		return getInstance("", 0);
	}

	/**
	 * 根据mode得到存储实例，mode是 android.content.Context.MODE_PRIVATE 默认为0
	 *
	 * @param mode mode 0: MODE_PRIVATE 本应用私有存储， 1:MODE_WORLD_READABLE 可被其他应用读不可写，2:
	 *             MODE_WORLD_WRITEABLE 可被其他应用读取和写入
	 * @return PrefStore 实例
	 */
	public final static PrefStore getByMode(int mode) {
		return getInstance("", mode);
	}

	/**
	 * 根据name得到存储实例
	 *
	 * @param name store的名字
	 * @return PrefStore 实例
	 */
	public final static PrefStore getByName(String name) {
		return getInstance(name, 0);
	}

	/**
	 * A later call with the same name but a different mode returns the existing instance, e.g.
	 * getByMode(1) after getDefault() still uses the file opened with mode 0. The second get
	 * inside the lock stops two threads that both missed from each creating an instance.
	 */
	public final static PrefStore getInstance(String name, int mode) {
		if (TextUtils.isEmpty(name)) {
			name = "Frame_SP";
		}
		PrefStore instance = instances.get(name);
		if (instance == null) {
			synchronized (PrefStore.class) {
				instance = instances.get(name);
				if (instance == null) {
					instance = new PrefStore(name, mode);
					instances.put(name, instance);
				}
			}
		}
		return instance;
	}

	private SharedPreferences preferences;

	private PrefStore(String name, int mode) {
		preferences = AppContext.getAppInstance().getSharedPreferences(name, mode);
	}

	// read write
	public void put(@NonNull String key, String value) {
		putString(key, value, false);
	}

	/**
	 * commit() blocks until the write is stored, and its boolean result is discarded; apply()
	 * updates memory at once and writes in the background. Two consecutive puts are separate
	 * edits, not one atomic write.
	 */
	public void putString(@NonNull String key, String value, boolean commit) {
		if (commit) {
			preferences.edit().putString(key, value).commit();
		} else {
			preferences.edit().putString(key, value).apply();
		}
	}

	/**
	 * Missing keys read as "" for strings, -1 for int, long and float, and false for booleans. A
	 * stored -1 therefore cannot be told apart from an absent key without contains.
	 */
	public String getString(@NonNull String key) {
		return getString(key, "");
	}

	public String getString(@NonNull String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	// read write
	public void put(@NonNull String key, int value) {
		putInt(key, value, false);
	}

	public void putInt(@NonNull String key, int value, boolean commit) {
		if (commit) {
			preferences.edit().putInt(key, value).commit();
		} else {
			preferences.edit().putInt(key, value).apply();
		}
	}

	public int getInt(@NonNull String key) {
		return getInt(key, -1);
	}

	public int getInt(@NonNull String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	// read write
	public void put(@NonNull String key, long value) {
		putLong(key, value, false);
	}

	public void putLong(@NonNull String key, long value, boolean commit) {
		if (commit) {
			preferences.edit().putLong(key, value).commit();
		} else {
			preferences.edit().putLong(key, value).apply();
		}
	}

	public long getLong(@NonNull String key) {
		return getLong(key, -1);
	}

	public long getLong(@NonNull String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	// read write
	public void put(@NonNull String key, float value) {
		putFloat(key, value, false);
	}

	public void putFloat(@NonNull String key, float value, boolean commit) {
		if (commit) {
			preferences.edit().putFloat(key, value).commit();
		} else {
			preferences.edit().putFloat(key, value).apply();
		}
	}

	public float getFloat(@NonNull String key) {
		return getFloat(key, -1);
	}

	public float getFloat(@NonNull String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	// read write
	public void put(@NonNull String key, boolean value) {
		putBoolean(key, value, false);
	}

	public void putBoolean(@NonNull String key, boolean value, boolean commit) {
		if (commit) {
			preferences.edit().putBoolean(key, value).commit();
		} else {
			preferences.edit().putBoolean(key, value).apply();
		}
	}

	public boolean getBoolean(@NonNull String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(@NonNull String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Set 相关
	 *
	 * @param key
	 * @param values
	 */
	public void putStringSet(@NonNull String key, Set<String> values) {
		putStringSet(key, values, false);
	}

	// read write
	public void putStringSet(@NonNull String key, Set<String> values, boolean commit) {
		if (commit) {
			preferences.edit().putStringSet(key, values).commit();
		} else {
			preferences.edit().putStringSet(key, values).apply();
		}
	}

	public Set<String> getStringSet(@NonNull String key) {
		// The default is the immutable empty set, so adding to the result for a missing key throws
		// UnsupportedOperationException.
		return getStringSet(key, Collections.<String>emptySet());
	}

	public Set<String> getStringSet(@NonNull String key, Set<String> defValues) {
		return preferences.getStringSet(key, defValues);
	}

	/**
	 * Returns every entry of this file with values in their stored types, for example an Integer
	 * for an int written by put.
	 */
	public Map<String, ?> getAll() {
		return preferences.getAll();
	}

	public boolean contains(@NonNull String key) {
		return preferences.contains(key);
	}

	public void remove(@NonNull String key) {
		removeKey(key, false);
	}

	public void removeKey(@NonNull String key, boolean commit) {
		if (commit) {
			preferences.edit().remove(key).commit();
		} else {
			preferences.edit().remove(key).apply();
		}
	}

	public void clear() {
		clear(false);
	}

	/**
	 * Removes every key of this file only; other names in the cache keep their data.
	 */
	public void clear(boolean commit) {
		if (commit) {
			preferences.edit().clear().commit();
		} else {
			preferences.edit().clear().apply();
		}
	}
}
