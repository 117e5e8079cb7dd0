/*
 * Describes one day of a month view. It gives the date both as a YYYYMMDD string and as separate
 * year, month, day and weekday numbers, plus the ReminderSection entries for that day. The
 * constructor does not check that the string and the numbers agree, so a string whose day part
 * differs from day is accepted as is.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * 月视图日程操作
*/
public final class ReminderPreview {

    /**
     具体日期,YYYYMMDD
    */
    final String mDate;

    /**
     年
    */
    final int mYear;

    /**
     月
    */
    final int mMonth;

    /**
     日
    */
    final int mDay;

    /**
     星期(1~7)
    */
    final int mWeek;

    /**
     日程section列表
    */
    final ArrayList<ReminderSection> mSections;

    public  ReminderPreview(final String date, int year, int month, int day, int week, final ArrayList<ReminderSection> sections) {
        mDate = date;
        mYear = year;
        mMonth = month;
        mDay = day;
        mWeek = week;
        // The section list is stored by reference, and getSections returns that same list, so
        // changes made through either side are shared.
        mSections = sections;
    }

    /**
     具体日期,YYYYMMDD
    */
    public String getDate() {
        return mDate;
    }

    /**
     年
    */
    public int getYear() {
        return mYear;
    }

    /**
     月
    */
    public int getMonth() {
        return mMonth;
    }

    /**
     日
    */
    public int getDay() {
        return mDay;
    }

    /**
     星期(1~7)
    */
    public int getWeek() {
        // The doc gives 1 to 7, but the value is returned as stored with no range check.
        return mWeek;
    }

    /**
     日程section列表
    */
    public ArrayList<ReminderSection> getSections() {
        return mSections;
    }

    @Override
    public String toString() {
        return  "ReminderPreview{" +
                "mDate=" + mDate +
                ",mYear=" + mYear +
                ",mMonth=" + mMonth +
                ",mDay=" + mDay +
                ",mWeek=" + mWeek +
                ",mSections=" + mSections +
                '}';
    }
}
