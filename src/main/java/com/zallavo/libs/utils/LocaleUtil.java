/*
 * Holds the app's display language and pushes it into the app's Resources. A language fixed by
 * updateLocale, or chosen through applyLanguageMode, is kept in current and also made the JVM
 * default, until onConfigurationChanged clears it and goes back to the system language.
 * getLocalizedValue reads the same state to pick a translation from a map.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;
import java.util.Map;

/**
 * The app's display language. updateLocale fixes a language for the app's resources; until then
 * the system language is used.
 */
public class LocaleUtil {

    /** Language mode that fixes the app to simplified Chinese. */
    public static final int MODE_CHINESE = 1;

    /**
     * The fixed language; null means the system language is followed.
     */
    private static Locale current;

    public static Locale getDefault() {
        return current != null ? current : Locale.getDefault();
    }

    public static void updateLocale(Locale locale, Context context) {
        current = locale;
        // Also changing the JVM default lets locale-aware code outside Resources, such as
        // formatters, follow the fixed language.
        Locale.setDefault(locale);
        apply(context, locale);
    }

    /** Mode MODE_CHINESE fixes simplified Chinese; any other mode follows the system language. */
    public static void applyLanguageMode(int mode, Context context) {
        if (mode == MODE_CHINESE) {
            updateLocale(Locale.SIMPLIFIED_CHINESE, context);
        } else {
            onConfigurationChanged(context);
        }
    }

    /** Drops the fixed language and applies the system's language again. */
    public static void onConfigurationChanged(Context context) {
        current = null;
        // The system Resources' configuration is read here, since Locale.getDefault may still hold
        // the language set by updateLocale.
        Locale.setDefault(Resources.getSystem().getConfiguration().locale);
        apply(context, Locale.getDefault());
    }

    /**
     * Picks the entry for the current language from a map keyed by locale ("zh_CN") or language
     * ("zh"); without one, any entry; null for an empty map.
     */
    public static String getLocalizedValue(Map<String, String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        Locale locale = getDefault();
        // The full locale comes first, then the language alone: for Locale.SIMPLIFIED_CHINESE the
        // keys tried are "zh_CN" and then "zh".
        String value = values.get(locale.toString());
        if (value == null) {
            value = values.get(locale.getLanguage());
        }
        // Which entry comes first depends on the map's own order.
        return value != null ? value : values.values().iterator().next();
    }

    private static void apply(Context context, Locale locale) {
        Resources res = context.getResources();
        // Changes a copy of the configuration, and the copy is handed back through
        // updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
