/*
 * Forwards to AppInfoUtils.getAppName, so it returns exactly what AppInfo.getAppName returns.
 */
package com.drabefen.manager.util;

/**
 * The app's name under the name its callers use; AppInfoUtils holds it.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getAppName() {
        return AppInfoUtils.getAppName();
    }
}
