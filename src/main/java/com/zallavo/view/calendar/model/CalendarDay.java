/*
 * Represents one calendar date as a wrapped Calendar with a today flag and a shown flag, and
 * delegates equality and hashing to that Calendar. nextDay builds the following date at midnight,
 * so the month and week builders can walk forward one day at a time. getText formats the two-digit
 * day-of-month label lazily.
 */
package com.zallavo.view.calendar.model;

import android.support.annotation.NonNull;

import com.zallavo.view.calendar.util.CalendarFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Model class for a calendar day.
 */
public class CalendarDay {
  /**
   * One static formatter built with the default locale when the class loads; getText is its only
   * user here.
   */
  private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());

  private String text;

  /**
   * Defaults to true; WeekItem clears it for padding days that fall before its lower bound.
   */
  private boolean shown = true;
  @NonNull private final Calendar calendar;

  private boolean today;

  public CalendarDay(@NonNull Calendar calendar, boolean today) {
    this.calendar = calendar;
    this.today = today;
  }

  /**
   * A lenient Calendar rolls an overflowing DAY_OF_MONTH, so 31 January plus one becomes 1
   * February. The time is zeroed, so every day produced here sits at midnight.
   */
  public CalendarDay nextDay(Calendar today) {
    Calendar nextDay = Calendar.getInstance();
    nextDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
    nextDay.set(Calendar.MILLISECOND, 0);
    boolean isToday = CalendarFormats.isSameDay(nextDay, today);
    return new CalendarDay(nextDay, isToday);
  }

  public boolean isShown() {
    return shown;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  @NonNull public Calendar getCalendar() {
    return calendar;
  }

  public boolean isToday() {
    return today;
  }

  /**
   * Calendar.equals also compares settings such as time zone, not only the instant, so two days
   * count as equal only if their Calendars match fully.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CalendarDay that = (CalendarDay) o;
    return calendar.equals(that.calendar);
  }

  @Override public int hashCode() {
    return calendar.hashCode();
  }

  @Override public String toString() {
    return CalendarFormats.DATE_TIME_FORMAT.format(calendar.getTimeInMillis());
  }

  /**
   * Cached on first call, so later changes to the same Calendar object are not reflected in the
   * label.
   */
  @NonNull public String getText() {
    if (text == null) {
      text = DAY_FORMAT.format(calendar.getTimeInMillis());
    }
    return text;
  }
}
