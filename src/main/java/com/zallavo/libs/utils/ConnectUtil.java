/*
 * Each check asks ConnectivityManager for the active network and answers false when there is none.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks of the active network.
 */
public class ConnectUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager reads as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnected excludes a network that is still connecting.
        return info != null && info.isConnected();
    }

    /** Connected, and not on a roaming mobile network. */
    public static boolean isNetworkAvailableNotRoaming(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && !info.isRoaming();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_WIFI passes; any other connected type, such as mobile, answers false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
