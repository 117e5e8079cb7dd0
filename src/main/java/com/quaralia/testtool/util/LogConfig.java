/*
 * Static accessors over one private preferences file. Level, format and buffer are stored as enum
 * constant names and read back with valueOf, with defaults V, TIME and MAIN. The keyword defaults
 * to an empty string and is the only value with a setter here.
 */
package com.quaralia.testtool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralia.testtool.logcat.Buffer;
import com.quaralia.testtool.logcat.Format;
import com.quaralia.testtool.logcat.Level;

/**
 * 日志查看器的设置：级别、格式、缓冲区与筛选关键字，保存在 SharedPreferences 中
 */
public class LogConfig {

    private static final String PREF_NAME = "EpointTestToolLog";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_BUFFER = "buffer";
    private static final String KEY_KEYWORD = "keyword";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Level getLevel(Context context) {
        // A stored name must match a constant exactly, case included, or valueOf throws
        // IllegalArgumentException.
        return Level.valueOf(prefs(context).getString(KEY_LEVEL, Level.V.name()));
    }

    public static Format getFormat(Context context) {
        return Format.valueOf(prefs(context).getString(KEY_FORMAT, Format.TIME.name()));
    }

    public static Buffer getBuffer(Context context) {
        return Buffer.valueOf(prefs(context).getString(KEY_BUFFER, Buffer.MAIN.name()));
    }

    public static String getKeyword(Context context) {
        return prefs(context).getString(KEY_KEYWORD, "");
    }

    public static void saveKeyword(Context context, String keyword) {
        // apply updates the in-memory copy at once and writes to disk later. A null keyword
        // removes the key, so getKeyword then returns the default.
        prefs(context).edit().putString(KEY_KEYWORD, keyword).apply();
    }
}
