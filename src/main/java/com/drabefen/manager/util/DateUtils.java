package com.drabefen.manager.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current moment as an eight-digit yyyyMMdd string in the default time zone; Locale.US
 * keeps the digits ASCII.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
