package com.drabefen.manager.util;

import java.util.Locale;

/**
 * Builds locale strings two ways. The lower-case underscore form here gives "zh_cn", and "en_"
 * when the locale has no country. The hyphenated tag from AppInfoUtils is the one used for
 * Accept-Language.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** The current locale as lower-case language_country, e.g. "zh_cn" or "en_us". */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ROOT);
    }

    /** Value of the Accept-Language header for the current locale. */
    public static String getAcceptLanguage() {
        return AppInfoUtils.getLanguage();
    }
}
