/*
 * Classifies and tests the active network through the application's ConnectivityManager. isWifi
 * and isMobile compare the code from getNetType, and the availability helpers wrap isConnected.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabefen.manager.application.BaseApplication;

public class NetworkUtils {

    /**
     * Codes returned by getNetType; NONE means there is no active network or that it is not
     * available.
     */
    public interface NetworkType {
        int NONE = -1;
        int MOBILE = 0;
        int WIFI = 1;
        int OTHER = 2;
    }

    public static boolean isWifi() {
        return NetworkType.WIFI == getNetType();
    }
    public static boolean isMobile() {
        return NetworkType.MOBILE == getNetType();
    }

    /**
     * Needs an active network that reports isAvailable. Wifi and mobile map to their own codes,
     * and every other transport type maps to OTHER.
     */
    public static int getNetType() {
        ConnectivityManager mConnectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                return NetworkType.MOBILE;
            } else {
                return NetworkType.OTHER;
            }
        }
        return NetworkType.NONE;
    }

    /**
     * Tests isConnected rather than isAvailable, so getNetType can report a type while this method
     * still returns false.
     */
    public static boolean isConnected() {
        ConnectivityManager mConnectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The callers' name for isConnected. */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkUnavailable() {
        return !isConnected();
    }

    /**
     * Fetched on every call from BaseApplication's context.
     */
    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
