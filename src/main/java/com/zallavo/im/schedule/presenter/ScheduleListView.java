/*
 * View side that the presenter drives: it gets the sorted reminders for the selected day, or null
 * when there are none, and the year-month-day keys of days that have reminders.
 */
package com.zallavo.im.schedule.presenter;

import com.zallavo.presentation.view.BaseView;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface ScheduleListView extends BaseView<SchedulePresenter> {
    void showReminders(@Nullable List<KKReminder> reminders);
    void showDateMarks(List<String> dateMarks);
}
