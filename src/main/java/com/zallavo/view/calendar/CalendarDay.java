package com.zallavo.view.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zallavo.view.calendar.util.CalendarFormats;

import java.util.Calendar;
import java.util.Date;

/**
 * An immutable representation of a Day on a calendar. Keeps track of Year, Month, and Day. Wraps a
 * {@link Calendar}.
 *
 */
public final class CalendarDay {
    /**
     * Calendar and Date are built lazily from the three fields and are left out of equals and
     * hashCode. Changing the Calendar returned by getCalendar changes what later calls return.
     */
    private transient Calendar calendar;

    private transient Date date;

    /**
     * Gets the {@link #CalendarDay} instance for today
     */
    @NonNull
    public static CalendarDay today() {
        return fromCalendar(CalendarFormats.getInstance());
    }

    /**
     * Gets the {@link #CalendarDay} instance for a specific year, month, and day
     *
     * @param year  the year of the day
     * @param month the month of the day. Months begin at 0 (Jan)
     * @param day   the day of the day
     */
    @NonNull
    public static CalendarDay of(int year, int month, int day) {
        // Values are stored as given, with no range check or normalisation. For example, month 12
        // stays 12 and does not roll into the next year.
        return new CalendarDay(year, month, day);
    }

    /**
     * Gets the CalendarDay for a given Calendar
     */
    public static CalendarDay fromCalendar(@Nullable Calendar calendar) {
        // A null input gives null rather than throwing.
        if (calendar == null) return null;
        return CalendarDay.of(CalendarFormats.getYear(calendar), CalendarFormats.getMonth(calendar),
                CalendarFormats.getDay(calendar));
    }

    /**
     * Gets the CalendarDay for a given Date
     */
    public static CalendarDay fromDate(@Nullable Date date) {
        if (date == null) return null;
        return fromCalendar(CalendarFormats.toCalendar(date));
    }


    /**
     * Gets the {@link #CalendarDay} instance for today
     *
     * @deprecated Use {@link #today()}
     */
    @Deprecated
    public CalendarDay() {
        this(CalendarFormats.getInstance());
    }

    /**
     * Initialize from a {@link Calendar} object.
     *
     * @param calendar Calendar
     * @deprecated Use {@link #fromCalendar(Calendar)}
     */
    @Deprecated
    public CalendarDay(Calendar calendar) {
        this(CalendarFormats.getYear(calendar),
                CalendarFormats.getMonth(calendar),
                CalendarFormats.getDay(calendar));
    }

    /**
     * Initialize from a year, month, and day
     *
     * @param year  year
     * @param month month
     * @param day   day
     * @deprecated Use {@link #of(int, int, int)}
     */
    @Deprecated
    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Initialize from a {@link Date} object
     *
     * @param date Date
     * @deprecated Use {@link #fromDate(Date)}
     */
    @Deprecated
    public CalendarDay(Date date) {
        this(CalendarFormats.toCalendar(date));
    }


    private final int year;
    private final int month;
    private final int day;

    /**
     * @return year
     */
    public int getYear() {
        return year;
    }

    /**
     * @return month. January is 0
     */
    public int getMonth() {
        return month;
    }

    /**
     * @return the day of month
     */
    public int getDay() {
        return day;
    }


    /**
     * @return this instance's data as a Date
     */
    @NonNull
    public Date getDate() {
        if (date == null) {
            // Built from the cached Calendar, whose time fields were cleared, so the Date falls at
            // midnight in that Calendar's time zone.
            date = getCalendar().getTime();
        }
        return date;
    }

    /**
     * @return this instance's data as a Calendar
     */
    @NonNull
    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = CalendarFormats.getInstance();
            applyTo(calendar);
        }
        return calendar;
    }

    /**
     * Set a Calendar to the first day of this CalendarDay's month
     *
     * @param calendar Calendar
     */
    void applyMonthStart(@NonNull Calendar calendar) {
        // clear() first so the time-of-day fields are zeroed. Otherwise the current time from
        // getInstance would remain.
        calendar.clear();
        calendar.set(year, month, 1);
    }

    /**
     * Set a Calendar to this CalendarDay
     *
     * @param calendar Calendar
     */
    public void applyTo(@NonNull Calendar calendar) {
        calendar.clear();
        calendar.set(year, month, day);
    }

    /**
     * Helper for checking if a date is in range
     *
     * @param min min, or null
     * @param max max, or null
     * @return true if day if within range, false otherwise
     */
    public boolean isInRange(@Nullable CalendarDay min, @Nullable CalendarDay max) {
        // Both bounds are inclusive, and a null bound leaves that side open.
        return !(min != null && min.isAfter(this)) && !(max != null && max.isBefore(this));
    }

    /**
     * Determine if this day is before another
     *
     * @param other day to compare to
     * @return true if this is before other
     */
    public boolean isBefore(@NonNull CalendarDay other) {
        if (other == null) {
            throw new IllegalArgumentException("other cannot be null");
        }
        // Compares the year first, then the month, then the day.
        return year == other.year
                ? (month == other.month ? day < other.day : month < other.month)
                : this.year < other.year;
    }


    /**
     * Determine if this day is after another
     *
     * @param other day to compare to
     * @return true if this is after other
     */
    public boolean isAfter(@NonNull CalendarDay other) {
        if (other == null) {
            throw new IllegalArgumentException("other cannot be null");
        }
        return year == other.year
                ? (month == other.month ? day > other.day : month > other.month)
                : this.year > other.year;
    }

    /**
     * Determine if this day is in the same month as another
     *
     * @param other day to compare to
     * @return true if this is in the same month
     */
    public boolean isSameMonth(@NonNull CalendarDay other) {
        return year == other.year && month == other.month;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarDay that = (CalendarDay) o;

        // Only the date fields are compared. The cached Calendar and Date play no part.
        return day == that.day
                && month == that.month
                && year == that.year;

    }

    @Override
    public int hashCode() {
        return hashCode(year, month, day);
    }

    @Override
    public String toString() {
        // The month is printed 0-based, as stored.
        return "com.zallavo.view.calendar.CalendarDay{"
                + year + "-" + month + "-" + day
                + "}";
    }


    private static int hashCode(int year, int month, int day) {
        // Packs the fields in decimal: month 11 and day 31 add 1131 to year × 10000. Distinct
        // valid dates give distinct hashes.
        return year * 10000 + month * 100 + day;
    }


}
