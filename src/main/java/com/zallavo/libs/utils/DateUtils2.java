/*
 * Formats Joda-Time instants into display strings: clock durations, spelled-out durations,
 * relative dates and styled year or month-day spans. Pattern strings and the shared Android
 * context live in static fields that init (or its alias initialize) fills from string resources.
 * Until init runs, the text helpers that read appContext fail and the patterns keep their field
 * defaults. The relative and label formatters take seconds since the epoch and multiply by 1000.
 * They pick a case by comparing the instant with the current time, then delegate to the
 * millisecond format helpers, which render with LocaleUtil's locale.
 */
package com.zallavo.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.zallavo.libs.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Utilities for formatting date strings in a standardized way.
 */
public class DateUtils2 {

    /**
     * 默认日期格式，init 时从资源中读取
     */
    public static String yearMonthDayPattern ="yyyy-MM-dd";
    /**
     * Like the other pattern fields, this is public and mutable and is read on each format call,
     * so assigning it after init changes all later output of the matching helper.
     */
    public static String  yearMonthDayHourMinutePattern ="yyyy /MM /dd / HH:mm";
    public static String weekPattern = "EEEE";
    public static String monthDayPattern= "";
    public static String timePattern = "HH:mm";
    public static String yearMonthDayHourMinuteSecondPattern="";

    //毫秒时间戳原为13位
    public static boolean isMillisecondTimestamp(long timestamp) {
        // Counts decimal digits: a 13-digit millisecond value such as 1,700,000,000,000 gives
        // true, and a 10-digit seconds value such as 1,700,000,000 gives false. A minus sign
        // counts as one character.
        return String.valueOf(timestamp).length() > 12;
    }
    /**
     * Format used for durations that include hours.
     */
    public static final String DURATION_HMS_FORMAT = "%2d:%2d:%2d";
    /**
     * %2d pads to width two with spaces, not zeros, so 5 minutes 7 seconds renders as " 5: 7".
     */
    public static final String DURATION_HM_FORMAT = "%2d:%2d";

    /**
     * Set by init and read by getTodayText, getYesterdayText, buildYearSpan and formatTimeAgo,
     * which throw NullPointerException if init has not run.
     */
    public static Context appContext;
    public static void init(Context context) {
        appContext = context;
        Resources res = context.getResources() ;
        yearMonthDayPattern =res.getString(R.string.kk_year_month_day_pattern);
        weekPattern = res.getString(R.string.kk_week_pattern);
        timePattern = res.getString(R.string.kk_time_pattern);
        monthDayPattern = res.getString(R.string.kk_month_day_pattern);
        yearMonthDayHourMinutePattern = res.getString(R.string.kk_ymdhm_pattern);
        yearMonthDayHourMinuteSecondPattern = context.getString(R.string.kk_ymdhms_date);
    }


    /**
     * Zero or negative input yields " 0: 0". Under an hour only minutes and seconds are shown,
     * e.g. 125 becomes " 2: 5". 3725 seconds peel off as 1 hour, 2 minutes, 5 seconds and become "
     * 1: 2: 5". More than 99 hours is clamped to 99:59:59.
     */
    public static String formatSecondsAsClock(int timeInSeconds) {
        if (timeInSeconds <= 0) {
            return String.format(Locale.CHINA, DURATION_HM_FORMAT, 0, 0);
        }
        Duration d = Duration.standardSeconds(timeInSeconds);
        long hours = d.getStandardHours();
        // Subtracting each whole unit before reading the next leaves only the remainder, so
        // minutes and seconds both stay below 60.
        d = d.minus(Duration.standardHours(hours));
        long minutes = d.getStandardMinutes();
        d = d.minus(Duration.standardMinutes(minutes));
        long seconds = d.getStandardSeconds();  // rounded down from timeInSeconds

        if (hours > 99) {
            // Too big.
            return String.format(Locale.CHINA, DURATION_HMS_FORMAT, 99, 59, 59);
        } else if (hours > 0) {
            return String.format(Locale.CHINA, DURATION_HMS_FORMAT, hours, minutes, seconds);
        } else {
            return String.format(Locale.CHINA, DURATION_HM_FORMAT, minutes, seconds);
        }
    }

    //格式化一段时间  2周1天2小时2分钟2秒
    public static String formatDuration(@NonNull Context context, long timeInSeconds) {
        // Splits into weeks, days, hours, minutes and seconds by subtracting each whole unit in
        // turn. For example, 694925 s is 8 days plus 3725 s, giving 1 week, 1 day, 1 hour, 2
        // minutes and 5 seconds, each followed by its resource unit. Zero parts are skipped, so 0
        // returns an empty string. Math.abs drops the sign, so -60 and 60 both give one minute.
        Duration d = new Duration(timeInSeconds * 1000);
        long weeks = d.getStandardDays() / 7;
        d = d.minus(Duration.standardDays(weeks * 7));
        long days = d.getStandardDays();
        d = d.minus(Duration.standardDays(days));
        long hours = d.getStandardHours();
        d = d.minus(Duration.standardHours(hours));
        long minutes = d.getStandardMinutes();
        d = d.minus(Duration.standardMinutes(minutes));
        long seconds = d.getStandardSeconds();
        StringBuilder stringBuilder = new StringBuilder();

        if (weeks != 0) {
            stringBuilder.append(Math.abs(weeks)).append(context.getString(R.string.kk_simple_weeks));
        }

        if (days != 0) {
            stringBuilder.append(Math.abs(days)).append(context.getString(R.string.kk_simple_days));
        }

        if (hours != 0) {
            stringBuilder.append(Math.abs(hours)).append(context.getString(R.string.kk_simple_hours));
        }

        if (minutes != 0) {
            stringBuilder.append(Math.abs(minutes)).append(context.getString(R.string.kk_simple_minutes));
        }

        if (seconds != 0) {
            stringBuilder.append(Math.abs(seconds)).append(context.getString(R.string.kk_simple_seconds));
        }
        return stringBuilder.toString();
    }

    /**
     * Format the time relative to today: a time for today, "yesterday", a weekday,
     * a month and day, or a full date.
     * @param timestamp The time to translate, in seconds from the UNIX epoch.
     * @return The relative time.
     */
    public static String formatRelativeDate(long timestamp) {
        // Zero means no timestamp and yields an empty string; the other seconds-based formatters
        // below do the same.
        if (timestamp == 0) {
            return "";
        }

        long timestampMillis=timestamp;
         timestampMillis = timestamp * 1000;
        final DateTime time = new DateTime(timestampMillis);
        final DateTime now = DateTime.now();
        // This is 23:59:00 today. Any instant after it, including the last minute of today and
        // every future time, gets the full date.
        DateTime lastValidMoment = new DateTime(now.getYear(), now.getMonthOfYear(),
                now.getDayOfMonth(), 23, 59);

        if (lastValidMoment.isBefore(time)) {
            return formatDate(timestampMillis);
        }

        // Rewind to the first moment of today.
        if (lastValidMoment.withMillisOfDay(0).isBefore(time)) {
            return formatTime(timestampMillis);
        }

        // Yesterday is matched by calendar day, not by a 24-hour window, so any time on
        // yesterday's date qualifies.
        if (isSameDay(lastValidMoment.minusDays(1), time)) {
            return getYesterdayText();
        }

        // Earlier days in the current ISO week (same year and same week number) show the weekday
        // name.
        if (isSameWeek(lastValidMoment, time)) {
            // The date is in the same week
            return formatWeekday(timestampMillis);
        }
        // Older dates within the calendar year show month and day; anything else falls back to the
        // full date.
        if (isSameYear(lastValidMoment, time)) {
            return formatMonthDay(timestampMillis);
        }
        return formatDate(timestampMillis);
    }

    /**
     * Format timestamp to show a whole date and time with a pattern like dd hh:mm,
     * @param timestamp The time to translate, in seconds from the UNIX epoch.
     * @return The relative date.
     */
    public static String formatRelativeDateTime(long timestamp) {

        if (timestamp == 0) return "";

        long timestampMillis = timestamp * 1000;

        final DateTime time = new DateTime(timestampMillis);
        final DateTime now = DateTime.now();

        // Rewind to the first moment of today.
        final DateTime firstDayOfToday = now.withMillisOfDay(0);

        // Unlike formatRelativeDate, future instants are not split off here: anything after
        // midnight today, including later dates, shows only its clock time.
        if (firstDayOfToday.isBefore(time)) {
            // return text for today with -> hh mm
            return formatTime(timestampMillis);
        }

        // Go back to the first moment of yesterday.
        final DateTime firstDayOfYesterday = firstDayOfToday.minusDays(1);
        // An instant after midnight yesterday that failed the first test lies on yesterday's date
        // and gets the yesterday text plus its time.
        if (firstDayOfYesterday.isBefore(time)) {
            // return text for yesterday with  ->"hh:mm"
            return getYesterdayText()+" "+formatTime(timestampMillis);
        }

        // This is today's midnight; isSameWeek uses only its year and week number.
        final DateTime lastWeekFirstDay = firstDayOfToday;

        if (isSameWeek(lastWeekFirstDay, time)) {
            // the time is in the same week: weekday and time
            return formatWeekday(timestampMillis)+" "+formatTime(timestampMillis);
        }

        // Go back to the first moment of the year.
        final DateTime firstDayOfTheYear = lastWeekFirstDay.minusDays(lastWeekFirstDay.getDayOfYear() - 1);

        // output a string date with examples like : MM DD, hh:mm
        if (isSameYear(firstDayOfTheYear, time)) {
            return formatMonthDay(timestampMillis)+" "+formatTime(timestampMillis);
        }

        // return text  with examples,including the year -> yyyy MM DD hh:mm
        return formatDate(timestampMillis)+" "+formatTime(timestampMillis);
    }
    public static String getTodayText() {
        return appContext.getString(R.string.time_today);
    }


    public static String getYesterdayText() {
        return appContext.getString(R.string.time_yesterday);
    }

    /**
     * The format helpers below take milliseconds, not seconds. They render in Joda's default time
     * zone with LocaleUtil's locale and read the current value of their pattern field.
     */
    public static String formatWeekday(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale= LocaleUtil.getDefault();
        DateTime time = new DateTime(timestamp);
        return time.toString(weekPattern, locale);
    }

    public static String formatMonthDay(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale = LocaleUtil.getDefault();
        DateTime time = new DateTime(timestamp);
        return time.toString(monthDayPattern, locale);
    }

    public static String formatDate(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale = LocaleUtil.getDefault();
        DateTime time = new DateTime(timestamp);
        return time.toString(yearMonthDayPattern, locale);
    }
    public static String formatYmdhm(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale = LocaleUtil.getDefault();
        DateTime time = new DateTime(timestamp);
        return time.toString(yearMonthDayHourMinutePattern, locale);
    }


    public static String formatYmdhms(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale= LocaleUtil.getDefault();
        DateTime time=new DateTime(timestamp);
        return time.toString(yearMonthDayHourMinuteSecondPattern, locale);
    }

    public static String formatTime(long timestamp) {
        @SuppressLint("DefaultLocale") Locale locale = LocaleUtil.getDefault();
        DateTime time = new DateTime(timestamp);
        return time.toString(timePattern, locale);
    }

    /**
     * Takes seconds and renders the year with the pattern yyyy. Only those digits get the fontSize
     * span, which this AbsoluteSizeSpan constructor reads as pixels; the resource year suffix
     * keeps the surrounding size.
     */
    public static SpannableStringBuilder buildYearSpan(long timestamp, int fontSize) {
        String year = appContext.getString(R.string.kk_date_year_suffix);
        DateTime time = new DateTime(timestamp * 1000);
        String d = time.toString("yyyy");
        int yearTextSize = d.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(d);
        sb.append(year);
        sb.setSpan(new AbsoluteSizeSpan(fontSize), 0, yearTextSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * Takes seconds, and both resource strings are themselves Joda patterns. The formatted day
     * text comes first, then the month text, and only the day part gets the fontSize span. It
     * reads the given context, not appContext, so it does not depend on init.
     */
    public static SpannableStringBuilder buildMonthDaySpan(Context context, long timestamp, int fontSize) {
        DateTime time = new DateTime(timestamp * 1000);
        String month = context.getString(R.string.kk_month_date);
        month = time.toString(month);
        String day = context.getString(R.string.kk_day_date);
        day = time.toString(day);
        int dayTextPos = day.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(day).append(month);
        sb.setSpan(new AbsoluteSizeSpan(fontSize), 0, dayTextPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * Seconds in. Today gives only the today text; yesterday gives the yesterday text plus month
     * and day. Other days this year give month and day, and older ones the full date.
     */
    public static String formatDayLabel(long timestamp) {
        if (timestamp == 0) {
            return "";
        }

        long timestampMillis = timestamp * 1000;
        final DateTime time = new DateTime(timestampMillis);
        final DateTime today = DateTime.now();

        if (isSameDay(time, today)) {
            return getTodayText();
        }

        if (isSameDay(time, today.minusDays(1))) {
            return getYesterdayText()+" "+formatMonthDay(timestampMillis);
        }

        if (isSameYear(time, today)) {
            return  formatMonthDay(timestampMillis);
        }
        return formatDate(timestampMillis);
    }
    /**
     * 格式化为相对当前时间的描述
     */
    public static String formatTimeAgo(long timestamp) {
        if (timestamp == 0) {
            return "";
        }


        // The difference is now minus the timestamp in milliseconds, so past instants are
        // positive. The buckets below are tested in order and the first match wins.
        long timestampMillis = timestamp * 1000;
        // 当前时间与时间戳的毫秒差
        long timeKey = System.currentTimeMillis() - timestampMillis;
        final Duration duration = Duration.millis(timeKey);

        Resources res = appContext.getResources();

        // A timestamp ahead of the current clock is reported with a quantity of one instead of its
        // real distance.
        if(timeKey<0){
            final String format;
            if(duration.getStandardDays()>1){
                 format = res.getQuantityString(R.plurals.kk_duration_days_relative, 1);
                return String.format(format,1);
            }
                 format = res.getQuantityString(R.plurals.kk_duration_minutes_relative, 1);

            return String.format(format, 1);
        }

        final DateTime time = new DateTime(timestampMillis);
        final DateTime today = DateTime.now();

        long minutes = duration.getStandardMinutes();
        // Anything under 120 s (getStandardMinutes truncates to 0 or 1) returns the fixed
        // format_time_sec string.
        if (minutes <= 1) {
            return res.getString(R.string.format_time_sec);
        }
        if (minutes < 59) {//hh < 59分钟，显示分钟，分钟单位
            return String.format(res.getQuantityString(R.plurals.kk_duration_minutes_relative, (int) minutes),
                    (int) minutes);
        }
        long hours = duration.getStandardHours();//hours < 24 小时，显示小时，小时单位
        // Truncated hours below 24, e.g. 150 minutes becomes 2 hours.
        if (hours < 24) {
            return String.format(res.getQuantityString(R.plurals.kk_duration_hours_relative, (int) hours),
                    (int) hours);
        }
        DateTime yesterday = today.minusDays(1);
        // Beyond 24 hours but still on yesterday's calendar date, e.g. 25 hours ago when it is now
        // 23:00, this shows the yesterday text.
        if (isSameDay(time, yesterday)) {//大于24小时若为昨天,文字显示 Yesterday
            return getYesterdayText();
        }

        long days = duration.getStandardDays();//大于24小时,小于28天,显示天,日期单位
        // Whole days, truncated, up to and including 28, e.g. 49 hours becomes 2 days.
        if (days <= 28) {
            return String.format(res.getQuantityString(R.plurals.kk_duration_days_relative, (int) days),
                    (int) days);
        }

        if (isSameYear(time, today)) {//大于28天,若为今年,显示月,日,必须时月日,比如,4月4日
            return formatMonthDay(timestampMillis);
        }

        // Counts the calendar-year difference, not elapsed time: a date in the previous December
        // seen 45 days later in January gives 1.
        long years = Math.abs(today.getYear() - time.getYear());//大于28天,若不是今年,显示年,年代单位
        return String.format(res.getQuantityString(R.plurals.kk_duration_years_relative, (int) years),
                (int) years);
    }


    /**
     * Compares year and day of year, each taken in that DateTime's own zone.
     */
    public static boolean isSameDay(DateTime dt1, DateTime dt2) {
        return isSameYear(dt1, dt2) && dt1.getDayOfYear() == dt2.getDayOfYear();
    }

    /**
     * Requires the same calendar year and the same ISO week number, with weeks starting on Monday.
     */
    public static boolean isSameWeek(DateTime dt1, DateTime dt2) {
        return isSameYear(dt1, dt2) && dt1.getWeekOfWeekyear() == dt2.getWeekOfWeekyear();
    }

    public static boolean isSameYear(DateTime dt1, DateTime dt2) {
        return dt1.getYear() == dt2.getYear();
    }

    /**
     * Takes milliseconds, unlike isToday, which takes seconds.
     */
    public static boolean isSameYearMillis(long timestamp1, long timestamp2) {
        return isSameYear(new DateTime(timestamp1), new DateTime(timestamp2));
    }

    public static boolean isToday(long timestamp) {
        return isSameDay(DateTime.now(), new DateTime(timestamp * 1000));
    }

    /**
     * Alias of init.
     */
    public static void initialize(Context context) {
        init(context);
    }
}
