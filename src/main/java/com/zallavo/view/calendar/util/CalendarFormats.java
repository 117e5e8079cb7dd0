/*
 * Static helpers over java.util.Calendar in the default time zone and locale: shared
 * SimpleDateFormat instances, field getters and day-level comparisons. The comparisons ignore the
 * time of day. isSameDay matches year and day-of-year, and the ordering checks compare a packed
 * integer key built from the same two fields.
 */
package com.zallavo.view.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and day comparisons shared by the calendar views and their callers.
 * DAY_FORMAT and DATE_TIME_FORMAT give the same "yyyy-MM-dd" key, so a day formatted by one is
 * found by the other (CalendarDay.toString() keys the search results by day). MONTH_FORMAT and
 * labelFormat give the "yyyy-MM" label of a month view.
 */
public final class CalendarFormats {

    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    public static final SimpleDateFormat labelFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    private CalendarFormats() {
    }

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    /**
     * A new Calendar in the default zone, set to the given instant. The date must not be null.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /** Calendar's month, January is 0. */
    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** True when both fall on the same calendar day, whatever the time of day. */
    public static boolean isSameDay(Calendar a, Calendar b) {
        // A null on either side counts as not the same day rather than throwing. isBefore and
        // isNotAfter expect both arguments to be non-null.
        if (a == null || b == null) {
            return false;
        }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when day a comes before day b; the time of day is not compared. */
    public static boolean isBefore(Calendar a, Calendar b) {
        return dayKey(a) < dayKey(b);
    }

    /** True when day a is the same day as b or before it. */
    public static boolean isNotAfter(Calendar a, Calendar b) {
        return dayKey(a) <= dayKey(b);
    }

    /**
     * Packs year and day-of-year into one comparable int. 1 Mar 2024 (day 61 of a leap year) gives
     * 2024 * 1000 + 61 = 2024061, which sorts after 31 Dec 2023 = 2023365. Day-of-year never
     * exceeds 366, so the multiplier keeps years apart.
     */
    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
