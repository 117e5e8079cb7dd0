/*
 * Caches server addresses read from ServerConfig by key, in static fields shared by all callers.
 * Each getter looks its key up on the first call, and again on any later call while the cached
 * value is null or empty, then keeps returning that value.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.text.TextUtils;

import com.drabefen.manager.config.ServerConfig;

public class ServerAddressUtils {

    /**
     * Cached addresses; each stays null until its getter first finds a non-empty value, and this
     * class never clears them.
     */
    private static String serverOuthUrl;
    private static String serverInterfaceUrl;

    private static String outhIdUrl;
    private static String outhValueUrl;

    private static String tryoutRoomIdUrl;
    private static String findAccountUrl;

    private static String configCenterUrl;

    /**
     * The context is used only when a lookup happens; once a value is cached, it is returned
     * whatever context is passed.
     */
    public static String getServerOuthUrl(Context context) {
        // TextUtils.isEmpty covers both null and "", so an empty lookup result is retried on the
        // next call rather than cached for good.
        if (TextUtils.isEmpty(serverOuthUrl)) {
            serverOuthUrl = ServerConfig.getAddress(context, "serverouth");
        }
        return serverOuthUrl;
    }

    public static String getServerInterfaceUrl(Context context) {
        if (TextUtils.isEmpty(serverInterfaceUrl)) {
            serverInterfaceUrl = ServerConfig.getAddress(context, "serverinterface");
        }
        return serverInterfaceUrl;
    }

    public static String getOuthIdUrl(Context context) {
        if (TextUtils.isEmpty(outhIdUrl)) {
            outhIdUrl = ServerConfig.getAddress(context, "outhid");
        }
        return outhIdUrl;
    }

    public static String getOuthValueUrl(Context context) {
        if (TextUtils.isEmpty(outhValueUrl)) {
            outhValueUrl = ServerConfig.getAddress(context, "outhvalue");
        }
        return outhValueUrl;
    }

    public static String getTryoutRoomIdUrl(Context context) {
        if (TextUtils.isEmpty(tryoutRoomIdUrl)) {
            tryoutRoomIdUrl = ServerConfig.getAddress(context, "tryoutRoomId");
        }
        return tryoutRoomIdUrl;
    }

    public static String getFindAccountUrl(Context context) {
        if (TextUtils.isEmpty(findAccountUrl)) {
            findAccountUrl = ServerConfig.getAddress(context, "findAccoutUrl");
        }
        return findAccountUrl;
    }

    public static String getConfigCenterUrl(Context context) {
        if (TextUtils.isEmpty(configCenterUrl)) {
            configCenterUrl = ServerConfig.getAddress(context, "configCenterUrl");
        }
        return configCenterUrl;
    }

}
