/*
 * Holds the state shared by a month or week view: the anchor day, the min and max bounds, today,
 * and an optional selected date. Subclasses read these through the getters to build their day
 * lists. isSelectedDay lets a renderer test any CalendarDay against the current selection.
 */
package com.zallavo.view.calendar.model;

import com.zallavo.view.calendar.util.CalendarFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This is the base of {@link WeekItem} and {@link MonthItem}.
 *
 */
public class CalendarItem {

  public static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  /**
   * Null until setSelected or setSelectedDate is called; the two setters store the value in the
   * same way.
   */
  private Calendar selected;
  private Calendar day;
  private Calendar maxDay;
  private final Calendar today;
  private Calendar minDay;

  public CalendarItem(Calendar day, Calendar minDay, Calendar maxDay, Calendar today) {
    this.day = day;
    this.maxDay = maxDay;
    this.today = today;
    this.minDay = minDay;
  }

  public Calendar getDay() {
    return day;
  }

  public void setDay(Calendar day) {
    this.day = day;
  }

  public Calendar getMaxDay() {
    return maxDay;
  }

  public Calendar getMinDay() {
    return minDay;
  }

  public Calendar getToday() {
    return today;
  }

  public void setSelected(Calendar selected) {
    this.selected = selected;
  }

  public void setSelectedDate(Calendar selected) {
    this.selected = selected;
  }


  public Calendar getSelected() {
    return selected;
  }


  /**
   * Returns false while nothing is selected; otherwise CalendarFormats.isSameDay decides, so only
   * the calendar day matters, not the exact instant.
   */
  public boolean isSelectedDay(CalendarDay calendarDay) {
    if (selected == null) {
      return false;
    }
    return CalendarFormats.isSameDay(calendarDay.getCalendar(), selected);
  }

  /**
   * Formats each of today, day, maxDay and minDay directly, so all four must be non-null or this
   * throws.
   */
  @Override public String toString() {
    return "CalendarItem{" +
        "today=" + DATE_FORMAT.format(today.getTime()) +
        ", day=" + DATE_FORMAT.format(day.getTime()) +
        ", maxDay=" + DATE_FORMAT.format(maxDay.getTime()) +
        ", minDay=" + DATE_FORMAT.format(minDay.getTime()) +
        '}';
  }
}
