/*
 * Static date helpers for formatting Dates with patterns, parsing strings back, giving Chinese
 * weekday names (one character, full name, or HTML with red weekends), counting month days and
 * week numbers, and labelling recent dates as today, yesterday or the day before. Each call
 * creates its own SimpleDateFormat or Calendar, so no formatter state is shared between calls.
 * Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. getWeekdayShort takes that
 * value directly, while getWeekdayLong and getWeekdayHtmlOf take it minus one. Most string inputs
 * are read as "yyyy-MM-dd" or "yyyy/MM/dd".
 */
package com.quaralia.core.util.common;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * These patterns are public and not final, so any caller can change them. "hh" is a 12-hour
     * clock with no AM/PM field, so 1 am and 1 pm format the same.
     */
    public static String DATE_TIME_12H_PATTERN = "yyyy-MM-dd hh:mm:ss";
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Pads by string length only: 5 gives "05" and 12 gives "12", but 123 gives "0123", and -5
     * stays "-5".
     */
    public static String padTwoDigits(int i) {
        String s = i + "";
        if (s.length() == 2) {
            return s;
        }
        return "0" + s;
    }

    public static String format(Date date, String dateFormat) {
        // A null date gives "". The English locale fixes month and day names, and the default time
        // zone applies.
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            return simpleDateFormat.format(date);
        }
        return "";
    }

    public static String getCurrentYearMonth() {
        return format(new Date(), "yyyy-MM");
    }

    public static String getCurrentTime() {
        return format(new Date(), DATE_TIME_PATTERN);
    }

    public static String getCurrentHourMinute() {
        return format(new Date(), "HH:mm");
    }

    /**
     * 获取当月最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here and converted to Calendar's 0-based months.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so going back from the 1st
        // lands on the last day without changing the month. For example, 2024 and 2 give 29.
        cal.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return cal.get(Calendar.DATE);
    }


    /**
     * Maps the raw 1 to 7 DAY_OF_WEEK to one Chinese character; other values give "".
     */
    public static String getWeekdayChar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week_index = cal.get(Calendar.DAY_OF_WEEK);

        String dayForWeek = "";
        switch (week_index) {
            case 1:
                dayForWeek = "日";//星期天
                break;
            case 2:
                dayForWeek = "一";
                break;
            case 3:
                dayForWeek = "二";
                break;
            case 4:
                dayForWeek = "三";
                break;
            case 5:
                dayForWeek = "四";
                break;
            case 6:
                dayForWeek = "五";
                break;
            case 7:
                dayForWeek = "六";//星期六
                break;
        }
        return dayForWeek;
    }

    @Nullable
    public static Date parseDate(String time, String pattern) {
        Date date_ = null;
        // Returns null instead of throwing when the text does not match the pattern, so callers
        // must check the result.
        DateFormat sdf2 = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            date_ = sdf2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_;
    }

    public static String getWeekdayName(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        // Subtracting one turns Sunday's 1 into 0, which getWeekdayLong maps to "星期日".
        return getWeekdayLong(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getWeekdayShortName(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        // Passes the raw 1 to 7 value, because getWeekdayShort expects Calendar numbering.
        return getWeekdayShort(cal.get(Calendar.DAY_OF_WEEK));
    }

    public static int getWeekdayIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;//减一为weekdayIndex
    }

    public static String getWeekdayNameByDate(String date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Works only for text that parseDate can read as "yyyy-MM-dd"; otherwise setTime receives
        // null.
        cal.setTime(DateUtil.parseDate(date, "yyyy-MM-dd"));
        return getWeekdayLong(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getWeekdayHtml(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        return getWeekdayHtmlOf(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getWeekdayNameByParts(String dateStr) {
        Calendar cal = Calendar.getInstance();
        String[] tmpArr = dateStr.split("-");
        // Splits "y-M-d" and converts the month to 0-based, so unpadded input such as "2024-3-5"
        // works. The time of day stays the current one, and fewer than three parts throws.
        cal.set(Integer.parseInt(tmpArr[0]), Integer.parseInt(tmpArr[1]) - 1, Integer.parseInt(tmpArr[2]));
        return DateUtil.getWeekdayName(cal.getTime());
    }

    public static String getWeekdayHtmlByParts(String dateStr) {
        Calendar cal = Calendar.getInstance();
        String[] tmpArr = dateStr.split("-");
        cal.set(Integer.parseInt(tmpArr[0]), Integer.parseInt(tmpArr[1]) - 1, Integer.parseInt(tmpArr[2]));
        return DateUtil.getWeekdayHtml(cal.getTime());
    }

    public static int getCurrentMonthDays() {
        Calendar ca = Calendar.getInstance();
        return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getTodayWeekdayName() {
        return getWeekdayLong(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static int getMonthDays(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getActualMaximum(Calendar.DATE);
    }

    public static int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() resets the day to 1 before the month is set. Without it, today's day (say the
        // 31st) would push February into March, and March's length would be returned.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DATE);
    }

    public static String padNumber(int n) {
        // Only 0 to 9 gain a leading zero; negatives and values of 10 or more are returned as they
        // are.
        if (n >= 0 && n <= 9) {
            return "0" + n;
        }
        return String.valueOf(n);
    }

    public static String normalizeDate(String date, String sep) {
        // sep is a regular expression for split, so "." would need escaping. For example,
        // "2024/3/5" with "/" gives "2024-03-05"; the year is not padded.
        String[] dateStrArr = date.split(sep);
        String dateStr = dateStrArr[0] + "-" + padTwoDigits(Integer.parseInt(dateStrArr[1]))
                + "-" + padTwoDigits(Integer.parseInt(dateStrArr[2]));
        return dateStr;
    }

    public static String getCurrentTimeSlash() {
        return format(new Date(), "yyyy/MM/dd HH:mm:ss");
    }

    /**
     * 获取当前年份第几周
     *
     * @return
     */
    public static int getCurrentWeekOfYear() {
        //获取当前年份
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int year = c.get(c.YEAR);
        // The week number of today under the default locale's week rules is taken here, before the
        // date is changed below.
        int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
        try {
            //当前时间的年的最后一天
            c.setTime(sdf.parse(year + "-12-31"));
            //当前年的最后一天的天数
            c.setTime(sdf.parse(year + "-12-" + (31 - c.get(Calendar.DAY_OF_WEEK))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentWeek;
    }

    /**
     * 获取指定年份的周数
     *
     * @param year
     * @return
     */
    public static int getWeekOfYear(int year) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            //当前时间的年的最后一天
            c.setTime(sdf.parse(year + "-12-31"));
            //当前年的最后一天的天数
            c.setTime(sdf.parse(year + "-12-" + (31 - c.get(Calendar.DAY_OF_WEEK))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c.get(Calendar.WEEK_OF_YEAR);
    }


    public static String getCurrentMonthDayTime() {
        Date date = new Date(System.currentTimeMillis());
        // Uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    public static int getDaysFromNow(String endTime) {
        SimpleDateFormat sdf;
        // The pattern is chosen by whether the input contains "/".
        if (endTime.contains("/")) {
            sdf = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }

        long endTimeStamp = 0;
        try {
            Date endDate = sdf.parse(endTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            endTimeStamp = cal.getTimeInMillis();
            // Today at midnight is obtained by formatting the current time and reading back only
            // its date part; the trailing time text is ignored by parse.
            cal.setTime(DateUtil.parseDate(DateUtil.getCurrentTime(), "yyyy-MM-dd"));
            long subDaysTimeStamp = cal.getTimeInMillis() - endTimeStamp;
            // Positive when endTime is in the past: today 2024-03-10 with "2024-03-07" gives 3.
            // The division truncates toward zero. A parse failure returns 0, the same as for
            // today.
            return Integer.parseInt(subDaysTimeStamp / (1000 * 60 * 60 * 24) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 格式化快速显示时间/日期
     *
     * @param time
     * @return
     */
    public static String formatRelativeDate(String time) {
        if (TextUtils.isEmpty(time))
            return "";
        String[] args0 = time.split(" ");
        String dateStr = args0[0];
        String timeStr = args0.length > 1 ? args0[1] : "";
        // Drops seconds: "10:20:30" becomes "10:20".
        if (timeStr.length() > 5) {//如果字符串的长度大于5则去掉秒
            timeStr = timeStr.substring(0, timeStr.lastIndexOf(":"));
        }

        String[] currentTime = DateUtil.getCurrentTime().split(" ");
        String currentDay = currentTime[0];
        String yesterdayDay = DateUtil.getPreviousDay(currentDay);
        String yesyesterdayDay = DateUtil.getPreviousDay(yesterdayDay);

        // Comparisons are textual, so the date part must be zero-padded "yyyy-MM-dd" to match. For
        // example, with today as 2024-03-10, "2024-03-09 08:00" gives "昨天".
        if (dateStr.equals(currentDay)) {//今天的话只返回时间
            return timeStr;
        } else if (yesterdayDay.equals(dateStr)) {
            return "昨天";
        } else if (yesyesterdayDay.equals(dateStr)) {
            return "前天";
        } else {//否则只返回日期
            return dateStr;
        }
    }

    public static String getPreviousDay(String currentDay) {
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        try {
            d1 = df.parse(currentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ca.setTime(d1);
        //给ca设置时间
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) - 1);//把日期往前移动一天
        return df.format(ca.getTime());
    }

    /**
     * 比较两个时间
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long compareDates(String date1, String date2) {
        // Lexicographic comparison of the strings, meaningful only for identically formatted,
        // zero-padded values. The result can be any negative or positive number, not just -1 or 1.
        return date1.compareTo(date2);
    }

    /**
     * 从日期时间中获取时间， date time => time
     *
     * @param dateTime
     * @return
     */
    public static String getTimeOfDay(String dateTime) {
        // The input must be "yyyy/MM/dd HH:mm:ss"; "2024/03/10 08:05:09" gives "08:05", and a
        // mismatch gives "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        Date date_ = null;
        String timeStr = "";
        try {
            date_ = sdf.parse(dateTime);
            timeStr = sdf2.format(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 从日期时间中获取日期， date time => date
     *
     * @param dateTime
     * @return
     */
    public static String getDatePart(String dateTime) {
        // Same input rule as getTimeOfDay, but keeps the date part, giving "2024/03/10"; a
        // mismatch gives "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        Date date_ = null;
        String timeStr = "";
        try {
            date_ = sdf.parse(dateTime);
            timeStr = sdf2.format(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Takes Calendar's 1 (Sunday) to 7 (Saturday); any other value gives "".
     */
    public static String getWeekdayShort(int weekIndex) {
        String dayForWeek = "";
        switch (weekIndex) {
            case 1:
                dayForWeek = "日";//星期天
                break;
            case 2:
                dayForWeek = "一";
                break;
            case 3:
                dayForWeek = "二";
                break;
            case 4:
                dayForWeek = "三";
                break;
            case 5:
                dayForWeek = "四";
                break;
            case 6:
                dayForWeek = "五";
                break;
            case 7:
                dayForWeek = "六";//星期六
                break;
        }
        return dayForWeek;
    }

    /**
     * Takes a 0 (Sunday) to 6 (Saturday) index; any other value gives "".
     */
    public static String getWeekdayLong(int weekIndex) {
        String dayForWeek = "";
        switch (weekIndex) {
            case 0:
                dayForWeek = "星期日";//星期天
                return dayForWeek;
            case 1:
                dayForWeek = "星期一";
                return dayForWeek;
            case 2:
                dayForWeek = "星期二";
                return dayForWeek;
            case 3:
                dayForWeek = "星期三";
                return dayForWeek;
            case 4:
                dayForWeek = "星期四";
                return dayForWeek;
            case 5:
                dayForWeek = "星期五";
                return dayForWeek;
            case 6:
                dayForWeek = "星期六";//星期六
                return dayForWeek;
        }
        return dayForWeek;
    }

    /**
     * Same 0 to 6 index as getWeekdayLong, but Sunday and Saturday are wrapped in a red font tag
     * for HTML rendering.
     */
    public static String getWeekdayHtmlOf(int weekIndex) {
        String dayForWeek = "";
        switch (weekIndex) {
            case 0:
                dayForWeek = "<font color=red>星期日</font>";//星期天
                return dayForWeek;
            case 1:
                dayForWeek = "星期一";
                return dayForWeek;
            case 2:
                dayForWeek = "星期二";
                return dayForWeek;
            case 3:
                dayForWeek = "星期三";
                return dayForWeek;
            case 4:
                dayForWeek = "星期四";
                return dayForWeek;
            case 5:
                dayForWeek = "星期五";
                return dayForWeek;
            case 6:
                dayForWeek = "<font color=red>星期六</font>";//星期六
                return dayForWeek;
        }
        return dayForWeek;
    }

}
