/*
 * Builds the list of days for the month that contains the anchor day, and steps to the next month
 * within the max bound. fillMonth must run before getDays returns anything. nextMonth returns a
 * new, unfilled MonthItem that shares the same bounds and today.
 */
package com.zallavo.view.calendar.model;

import android.util.Log;

import com.zallavo.view.calendar.util.CalendarFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthItem extends CalendarItem {
  private List<CalendarDay> days = new ArrayList<>();
  /**
   * Non-leap month lengths indexed by Calendar.MONTH, which is zero-based, so index 0 is January
   * and index 1 is February.
   */
  private static final int[] DAYS_IN_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

  public MonthItem(Calendar day, Calendar minDay, Calendar maxDay, Calendar today) {
    super(day, minDay, maxDay, today);
  }

  public void fillMonth() {
    // Makes filling idempotent: a second call keeps the list it already has.
    if (!days.isEmpty()) {
      return;
    }
    final int monthDay = getMonthDays(getDay().get(Calendar.YEAR), getDay().get(Calendar.MONTH));
    Calendar firstDay = getDay();
    // The clone is reset to the 1st, so the anchor day returned by getDay() is left unchanged.
    Calendar calendar = (Calendar) firstDay.clone();
    Log.e("Month", "month:" +firstDay.get(Calendar.MONTH));
    Log.e("Month", "calendar.get(Calendar.YEAR):" +firstDay.get(Calendar.YEAR));
    Log.e("Month", "monthDay:" +monthDay);
    calendar.set(firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH), 1, 0, 0, 0);
    CalendarDay calendarDay =
        new CalendarDay(calendar, CalendarFormats.isSameDay(calendar, getToday()));
    for (int i = 0; i < monthDay; i++) {
      days.add(calendarDay);
      // Each nextDay call makes a new Calendar, so list entries never share one mutable instance.
      calendarDay = calendarDay.nextDay(getToday());
    }
  }

  public MonthItem nextMonth() {
    Calendar calendar = (Calendar) getDay().clone();
    final int monthDays = getMonthDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    // Adding the current month's length keeps the day of month, so 15 January plus 31 days is 15
    // February. The method returns null once that date is past maxDay according to isBefore.
    calendar.add(Calendar.DATE, monthDays);
    if (CalendarFormats.isBefore(getMaxDay(), calendar)) {
      return null;
    }
    return new MonthItem(calendar, getMinDay(), getMaxDay(), getToday());
  }

  public static int getMonthDays(int year, int month) {
    int result = DAYS_IN_MONTH[month];
    // Adds one day to February (index 1) in Gregorian leap years: 2024 and 2000 give 29, 1900
    // gives 28.
    if (month == 1 && (((year % 4) == 0) && ((year % 100) != 0) || (year % 400) == 0)) {
      result += 1;
    }
    return result;
  }

  public List<CalendarDay> getDays() {
    return days;
  }
}
