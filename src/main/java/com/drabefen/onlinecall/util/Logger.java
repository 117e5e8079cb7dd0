/*
 * Static log facade. Each level method fixes the Android priority and the tag ("OnlineCall" unless
 * one is given). println then picks where the line goes, afresh on every call.
 */
package com.drabefen.onlinecall.util;

import android.util.Log;

/**
 * Log lines of the online-call module. They go to the meeting module's log (and so its log files)
 * once com.drabefen.log.Logger has been set up, and to logcat before that.
 */
public final class Logger {

    private static final String TAG = "OnlineCall";

    private Logger() {
    }

    public static void log(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void info(String msg) {
        println(Log.INFO, TAG, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logWarn(String msg) {
        println(Log.WARN, TAG, msg);
    }

    /**
     * The manager is checked on every call and not cached, so lines move to the meeting log as
     * soon as it exists. String.valueOf turns a null message into "null", because Log.println does
     * not accept a null message.
     */
    private static void println(int priority, String tag, String msg) {
        if (com.drabefen.log.Logger.getManager() != null) {
            com.drabefen.log.Logger.println(priority, tag, msg);
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
