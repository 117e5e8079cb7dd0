/*
 * Lists months vertically in a RecyclerView, with the newest month at the bottom, and keeps one
 * selected day in sync across all of them. show() normalizes the min and max days to whole months,
 * builds one MonthItem per month from min to max and hands them to the adapter. The range,
 * decorator and listener should therefore be set before show() runs. Day clicks from any MonthView
 * come back through onDayClick, which moves the shared selection in every MonthItem before
 * forwarding the click.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.model.MonthItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SimpleCalendarView extends RecyclerView implements MonthView.OnDayClickListener {

    private LinearLayoutManager layoutManager;

    protected List<MonthItem> months;

    private CalendarAdapter adapter;

    private Calendar minDay, maxDay;

    private Calendar selectedDay;

    protected Calendar today;

    protected MonthView.OnDayClickListener dayClickListener;


    public SimpleCalendarView(Context context) {
        super(context);
        init();
    }

    public SimpleCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleCalendarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        adapter = new CalendarAdapter();

        adapter.setOnDayClickLinstener(this);
        setAdapter(adapter);
        // Reverse layout with stack-from-end puts adapter position 0 at the bottom, so the list
        // reversed in buildMonths shows the latest month lowest and older months above it.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        setLayoutManager(layoutManager);

        setVerticalScrollBarEnabled(false);

        setFadingEdgeLength(0);

        today = Calendar.getInstance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
    }

    /**
     * The adapter is dropped on detach and restored in onAttachedToWindow, so the list holds no
     * adapter while off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAdapter(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        adapter.setEnable(enabled);
    }

    /**
     * Run after the range setters. The stored Calendars are changed in place, so a Calendar passed
     * to setMinDay or setMaxDay is modified by this call.
     */
    public void show() {

        if (maxDay == null) {
            maxDay = (Calendar) today.clone();
        }
        maxDay.set(maxDay.get(Calendar.YEAR), maxDay.get(Calendar.MONTH), 1, 0, 0, 0);
        // Moves max to the last day of its month at midnight by adding the month's day count minus
        // one to the 1st, e.g. 29 days for a 30-day month.
        maxDay.add(Calendar.DAY_OF_MONTH, MonthItem.getMonthDays(maxDay.get(Calendar.YEAR), maxDay.get(Calendar.MONTH)) - 1);

        if (minDay == null) {
            // With no minimum set, only max's month is shown.
            minDay = (Calendar) maxDay.clone();
        }
        minDay.set(minDay.get(Calendar.YEAR), minDay.get(Calendar.MONTH), 1);

        // The selection resets to today on every call.
        selectedDay = (Calendar) today.clone();

        buildMonths();

        adapter.setNewData(months);

        layoutManager.scrollToPositionWithOffset(0, 0);

    }

    /**
     * Walks forward from min's month with nextMonth until it returns null, then reverses so index
     * 0 is the latest month, matching the reversed layout.
     */
    private void buildMonths() {

        months = new ArrayList<>();

        Calendar calendar = (Calendar) minDay.clone();
        calendar.set(minDay.get(Calendar.YEAR), minDay.get(Calendar.MONTH), 1, 0, 0, 0);

        MonthItem iMonth = new MonthItem(calendar, minDay, maxDay, today);

        do {
            iMonth.setSelected(selectedDay);
            months.add(iMonth);

        } while ((iMonth = iMonth.nextMonth()) != null);
        Collections.reverse(months);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every finger lift redraws all visible MonthViews, so a selection made in one month
        // clears from the others on screen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i);
                if (view instanceof MonthView) {
                    view.invalidate();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnDayClickLinstener(MonthView.OnDayClickListener listener) {
        dayClickListener = listener;
    }


    /**
     * Both arguments are ignored; every item is rebound.
     */
    public void onDataChanged(Calendar day, List<Integer> list) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the Calendar itself, which show() later modifies.
     */
    public void setMinDay(Calendar minDate) {
        minDay = minDate;
        adapter.setMinDate(com.zallavo.view.calendar.CalendarDay.fromCalendar(minDate));
    }

    public void setMaxDay(Calendar maxDate) {
        maxDay = maxDate;
        adapter.setMaxDate(com.zallavo.view.calendar.CalendarDay.fromCalendar(maxDate));
    }

    public void setDayDecorator(DayDecorator decorator) {
        adapter.setDayDecorator(decorator);
    }

    @Override
    public void onDayClick(MonthView view, CalendarDay day) {

        // The same selection is written into every MonthItem, so only one day in the whole list is
        // marked.
        for (MonthItem iMonth : months) {
            Calendar calendar = day.getCalendar();
            selectedDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            iMonth.setSelected(selectedDay);
        }

        if (dayClickListener != null) {
            dayClickListener.onDayClick(view, day);
        }
    }

}
