/*
 * Shows a chat's message dates on a calendar and jumps into the chat from a day. onCreate builds
 * the calendar and asks the presenter for the chat's date range. showDateRange bounds the calendar
 * and requests every month in that range, and showDateResult feeds the days back to the view.
 * Highlighting and clicks both ask presenter.hasMessages, and a click on a marked day asks for
 * that day's first message, which showFirstMessage opens in ChatActivity.
 */
package com.zallavo.im.ui.search.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallavo.R;
import com.zallavo.im.net.http.response.search.SearchByDateResponse.Data.DateBucket;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.search.SearchContract;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.view.calendar.DayDecorator;
import com.zallavo.view.calendar.MonthView;
import com.zallavo.view.calendar.SimpleCalendarView;
import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.util.CalendarFormats;

import java.util.Calendar;
import java.util.List;

/**
 * The messages of one chat by date: a calendar from the chat's first message to its last, with
 * the days that have messages marked; a marked day opens the chat at its first message.
 */
public class CalendarSearchActivity extends BaseActivity implements SearchContract.SearchView2 {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CHAT_TYPE = "chatType";

    private SearchContract.SearchPresenter presenter;
    private SimpleCalendarView calendarView;
    private long chatId;
    private int chatType;

    public static void start(Context context, long chatId, int chatType) {
        Intent intent = new Intent(context, CalendarSearchActivity.class);
        intent.putExtra(EXTRA_ID, chatId);
        intent.putExtra(EXTRA_CHAT_TYPE, chatType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_by_date);
        chatId = getIntent().getLongExtra(EXTRA_ID, -1);
        // The type travels as an EConvType ordinal; showFirstMessage turns the convType it gets
        // back into the enum by that ordinal.
        chatType = getIntent().getIntExtra(EXTRA_CHAT_TYPE, EConvType.ECONV_TYPE_SINGLE.ordinal());
        calendarView = new SimpleCalendarView(this);
        setContentView(calendarView);
        // presenter stays null until setPresenter runs; the decorator, the click listener and
        // searchDateRange below all call it, so it must be set by then.
        new CalendarSearchPresenter(this);
        calendarView.setDayDecorator(new DayDecorator() {
            @Override
            public boolean isHighlighted(CalendarDay day) {
                return presenter.hasMessages(day);
            }

            @Override
            public void setLabel(String label) {
            }
        });
        calendarView.setOnDayClickLinstener(new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(MonthView view, CalendarDay day) {
                if (!presenter.hasMessages(day)) {
                    return;
                }
                // Cloned so that zeroing the time leaves the day's own calendar unchanged.
                Calendar start = (Calendar) day.getCalendar().clone();
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                long startSeconds = start.getTimeInMillis() / 1000;
                // The window is the whole day in epoch seconds: a day starting at S ends at S +
                // 86399, the last second before the next midnight.
                presenter.searchFirstMessage(chatType, chatId, startSeconds, startSeconds + 24 * 3600 - 1);
            }
        });
        calendarView.show();
        presenter.searchDateRange(chatType, chatId);
    }

    @Override
    public void setPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDateRange(long[] range) {
        // The range comes in epoch seconds, hence the times 1000 for Calendar's milliseconds.
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(range[0] * 1000);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(range[1] * 1000);
        calendarView.setMinDay(min);
        calendarView.setMaxDay(max);
        calendarView.show();
        // Starts at the first of min's month so the loop covers every month that touches the
        // range. With min on 15 March and max on 2 May it loads March, April and May, then stops
        // at 1 June, which is after max.
        Calendar month = (Calendar) min.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        while (!month.after(max)) {
            presenter.loadMonth(CalendarFormats.MONTH_FORMAT.format(month.getTime()), chatType, chatId);
            month.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public void showDateResult(Calendar earliest, List<Integer> days, List<DateBucket> hits) {
        // Only the earliest day and the day numbers go to the view; hits is not used here.
        calendarView.onDataChanged(earliest, days);
    }

    @Override
    public void showLatestMessageTime(long timeMillis) {
        Calendar max = Calendar.getInstance();
        // Unlike showDateRange, this time arrives in milliseconds.
        max.setTimeInMillis(timeMillis);
        calendarView.setMaxDay(max);
        calendarView.show();
    }

    @Override
    public void showFirstMessage(long msgId, int convType, String name) {
        ChatActivity.startAtMessageWithRange(this, chatId, EConvType.values()[convType], name, msgId, 0, 0, 20);
    }
}
