package com.zallavo.view.calendar;

import com.zallavo.view.calendar.model.DayOfMonth;

/**
 * Decides which days are drawn highlighted. In WeekView, only highlighted days can appear
 * selected.
 */
public interface DayDecorator {
    boolean isHighlighted(DayOfMonth day);
    void setLabel(String label);
}
