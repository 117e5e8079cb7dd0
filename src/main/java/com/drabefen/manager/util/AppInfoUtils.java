/*
 * Reads the app's label and version from the package manager through the application context and
 * builds a hyphenated locale tag. It also passes the OAuth client settings through from
 * ServerAddressUtils.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drabefen.manager.application.BaseApplication;

import java.util.Locale;

/**
 * The app's name, version and language, and the OAuth client credentials from the server settings.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** versionName of the installed package, or "" when it cannot be read. */
    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = BaseApplication.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        // The label is looked up on each call; nothing is cached.
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** Language tag of the current locale, e.g. "zh-CN". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // A locale without a country gives the bare language, e.g. "en";
        // LanguageUtils.getCurrentLanguage uses an underscore form instead.
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    public static String getClientId(Context context) {
        // Returns whatever ServerAddressUtils.getOuthIdUrl gives for this context; the secret
        // below is read the same way.
        return ServerAddressUtils.getOuthIdUrl(context);
    }

    public static String getClientSecret(Context context) {
        return ServerAddressUtils.getOuthValueUrl(context);
    }
}
