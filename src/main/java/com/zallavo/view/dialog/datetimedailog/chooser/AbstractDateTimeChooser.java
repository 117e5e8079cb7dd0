/*
 * Holds the state of a date-and-time picker: a starting value, lower and upper bounds cut to whole
 * minutes, a switch flag and two button labels. The date part and the time part are kept as
 * separate Calendars that UI code can replace through the setters. getUserChooseDate merges year,
 * month and day from one with hour and minute from the other into a Date with zero seconds.
 * onChoose() and onCancel() pass that merged Date to the abstract overloads that subclasses
 * implement.
 */
package com.zallavo.view.dialog.datetimedailog.chooser;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.view.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AbstractDateTimeChooser {


    private Calendar dateCalendar;
    private Calendar timeCalendar;
    private List<String> buttonLabels = new ArrayList<>();
    private boolean showSwitch = false;
    private boolean switchStatus = false;
    private Calendar minDate;
    private Calendar maxDate;

    /**
     * @param date 当前日期
     * @param minDate 最小日期
     * @param maxDate 最大日期
     * @param buttonLabels 按钮从左到有的排列 第一个按钮标签，第二个按钮标签
     */
    public AbstractDateTimeChooser(Date date, Date minDate, Date maxDate, List<String> buttonLabels) {

        // Bounds are copied into new Calendars with seconds and milliseconds cleared, so they
        // carry minute precision like getUserChooseDate; for example 10:15:42.500 becomes
        // 10:15:00.000.
        Calendar minCal = Calendar.getInstance();
        Calendar maxCal = Calendar.getInstance();
        minCal.setTime(minDate);
        minCal.set(Calendar.SECOND,0);
        minCal.set(Calendar.MILLISECOND,0);
        maxCal.setTime(maxDate);
        maxCal.set(Calendar.SECOND,0);
        maxCal.set(Calendar.MILLISECOND,0);


        this.minDate = minCal;
        this.maxDate = maxCal;
        // A null date falls back to the current moment.
        if(date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Both fields start as the same Calendar instance, so until a setter replaces one of them,
        // a change made through either getter is seen by both.
        setDateCalendar(calendar);
        setTimeCalendar(calendar);
        // Labels are copied into this object's own list, so later changes to the caller's list do
        // not reach it.
        this.buttonLabels.addAll(buttonLabels);
    }

    /**
     * With fewer than two labels the list is cleared and refilled with the confirm and remove
     * strings, in that left-to-right order, so a single supplied label is replaced rather than
     * padded.
     */
    public List<String> getButtonLabels() {
        if(buttonLabels == null || buttonLabels.size() < 2) {
            buttonLabels.clear();
            buttonLabels.add(0, AppContext.context.getString(R.string.confirm));
            buttonLabels.add(1, AppContext.context.getString(R.string.kk_remove));
        }
        return buttonLabels;
    }

    public Date getMaxDate() {
        return maxDate.getTime();
    }

    public Date getMinDate() {
        return minDate.getTime();
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setDateCalendar(Calendar d) {
        this.dateCalendar = d;
    }

    public void setTimeCalendar(Calendar t) {
        this.timeCalendar = t;
    }

    public Calendar getDateCalendar() {
        return dateCalendar;
    }

    public Calendar getTimeCalendar() {
        return timeCalendar;
    }

    /**
     * Starts from the current moment and overwrites only the fields it has sources for; for
     * example, day 5 from dateCalendar and 14:30:27 from timeCalendar give day 5 at 14:30:00.000.
     * A null dateCalendar keeps today's date, and a null timeCalendar keeps the current time,
     * seconds included.
     */
    public Date getUserChooseDate() {
        Calendar calendar = Calendar.getInstance();
        if(dateCalendar != null) {
            calendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH));
        }

        if(timeCalendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar.getTime();
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    /**
     * 点击确认的事件回调
     */
    public void onChoose() {
        onChoose(getUserChooseDate());
    }

    /**
     * 点击取消的事件回调
     */
    public void onCancel() {
        onCancel(getUserChooseDate());
    }


    /**
     * Receives the merged date and time built by getUserChooseDate.
     */
    public abstract void onChoose(Date satetime);

    public abstract void onCancel(Date satetime);

}
