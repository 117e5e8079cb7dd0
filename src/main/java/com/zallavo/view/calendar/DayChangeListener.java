/*
 * Receives a day tapped in a WeekView that was not already selected.
 */
package com.zallavo.view.calendar;

import com.zallavo.view.calendar.model.CalendarDay;

/**
 * 日期改变的监听器
 */
public interface DayChangeListener {
    void onDayClicked(CalendarDay positiveDay);
}
