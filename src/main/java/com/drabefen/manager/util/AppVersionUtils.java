/*
 * Forwards to AppInfoUtils.getVersionName, giving the installed versionName or an empty string.
 */
package com.drabefen.manager.util;

/**
 * The app's version under the name its callers use; AppInfoUtils holds it.
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getVersionName() {
        return AppInfoUtils.getVersionName();
    }
}
