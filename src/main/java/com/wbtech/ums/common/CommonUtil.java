/*
 * Static helpers for the analytics code. Network checks go through ConnectivityManager's active
 * network, time stamps through a fresh SimpleDateFormat, and the report policy through a
 * per-package SharedPreferences file. Logs go through Log.d only while UmsConstants.debugEnabled
 * is on.
 */
package com.wbtech.ums.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Network state, time stamps, the stored report policy and debug logging for the analytics
 * classes.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" (or another type name), or "NONE" without a connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Example: a connected network with type name "mobile" gives "MOBILE"; a null type name
        // gives "UNKNOWN".
        return info.getTypeName() == null ? "UNKNOWN" : info.getTypeName().toUpperCase(Locale.US);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no ConnectivityManager counts the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long millis) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * The policy UmsAgent.setReportPolicy stored: 1 sends each record at once, 0 caches records
     * until flush. 0 when none was stored.
     */
    public static int getReportPolicy(Context context) {
        // The file is named SETTINGS_PREFIX plus the package name and is opened with mode 0
        // (private).
        return context.getSharedPreferences(UmsConstants.SETTINGS_PREFIX + context.getPackageName(), 0)
                .getInt(UmsConstants.KEY_REPORT_POLICY, 0);
    }

    public static void printLog(String tag, String msg) {
        if (UmsConstants.debugEnabled) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
