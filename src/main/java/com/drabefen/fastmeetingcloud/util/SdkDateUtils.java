/*
 * Gives dates relative to today in the device's time zone, formatted yyyy-MM-dd.
 */
package com.drabefen.fastmeetingcloud.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the crash log files name them.
 */
public class SdkDateUtils {

    private SdkDateUtils() {
    }

    /**
     * The date that many days from today (negative for the past), as yyyy-MM-dd.
     */
    public static String getOtherDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across months and years: -1 on 1 March gives the last day of
        // February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
