/*
 * Builds the row of up to seven days for the week that contains the anchor day, starting from
 * DAY_OF_WEEK 1. Leading days before the lower bound are marked hidden, and the row stops early at
 * the max day. getDay(int) then returns only the entries that are shown.
 */
package com.zallavo.view.calendar.model;

import android.support.annotation.Nullable;

import com.zallavo.view.calendar.util.CalendarFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekItem extends CalendarItem {

  private List<CalendarDay> days = new ArrayList<>();

  public WeekItem(Calendar day, Calendar minDay, Calendar maxDay, Calendar today) {
    super(day, minDay, maxDay, today);
  }

  public void fillWeek() {
    if (!days.isEmpty()) {
      return;
    }
    Calendar calendar = getDay();
    // Moves the anchor back to the first day of its week; for example DAY_OF_WEEK 4 shifts it by
    // -3. This changes the Calendar returned by getDay() in place.
    calendar.add(Calendar.DATE, 1 - calendar.get(Calendar.DAY_OF_WEEK));
    Calendar minDay = getMinDay();
    // When CalendarFormats.isNotAfter(minDay, calendar) holds, the week start replaces minDay,
    // showCount becomes 1 and no day is hidden.
    if (CalendarFormats.isNotAfter(minDay, calendar)) {
      minDay = calendar;
    }
    CalendarDay calendarDay =
        new CalendarDay(calendar, CalendarFormats.isSameDay(calendar, getToday()));
    // Days whose index is below showCount - 1 are hidden, so a minDay on DAY_OF_WEEK 3 hides
    // indexes 0 and 1.
    final int showCount = minDay.get(Calendar.DAY_OF_WEEK);
    for (int i = 0; i < 7; i++) {
      days.add(calendarDay);
      if (i < showCount - 1) {
        calendarDay.setShown(false);
      }
      // Stops right after adding the max day, so the last week in range can hold fewer than seven
      // entries.
      if (CalendarFormats.isSameDay(getMaxDay(), calendarDay.getCalendar())) {
        break;
      }
      calendarDay = calendarDay.nextDay(getToday());
    }
  }

  public List<CalendarDay> getDays() {
    return days;
  }

  /**
   * Returns null both for an index past the end and for a hidden padding day.
   */
  @Nullable public CalendarDay getDay(int index) {
    if (index < days.size()) {
      final CalendarDay day = days.get(index);
      if (day.isShown()) {
        return day;
      }
    }
    return null;
  }
}
