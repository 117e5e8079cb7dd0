/*
 * Tells views which days to highlight, and also accepts a text label.
 */
package com.zallavo.view.calendar;

import com.zallavo.view.calendar.model.CalendarDay;

public interface DayDecorator {
    boolean isHighlighted(CalendarDay day);
    void setLabel(String label);
}
