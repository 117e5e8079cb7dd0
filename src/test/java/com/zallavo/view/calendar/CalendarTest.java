/*
 * Checks the calendar widgets used for picking a day: hit testing and click rules in MonthView,
 * the month list and shared selection in SimpleCalendarView, and blank cells and day keys in
 * WeekItem. Days are built with day() so that only the date fields are set. oddDays stands in for
 * a decorator that decides which days can be tapped.
 */
package com.zallavo.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.model.MonthItem;
import com.zallavo.view.calendar.model.WeekItem;
import com.zallavo.view.calendar.util.CalendarFormats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so two days built here compare equal by date
        // alone.
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }

    /** Highlights the odd days only, as the message-search calendar highlights days with messages. */
    private static DayDecorator oddDays() {
        return new DayDecorator() {
            @Override public boolean isHighlighted(CalendarDay day) {
                // Only odd days count as highlighted, so only those should report a tap.
                return day.getCalendar().get(Calendar.DAY_OF_MONTH) % 2 == 1;
            }
            @Override public void setLabel(String label) { }
        };
    }

    @Test
    public void tapOnAMonthDayReportsItOnlyWhenHighlighted() {
        MonthView view = new MonthView(RuntimeEnvironment.getApplication());
        Calendar may = day(2024, Calendar.MAY, 1);
        // Making Sunday the first day fixes the column layout that the coordinates below depend
        // on.
        may.setFirstDayOfWeek(Calendar.SUNDAY);
        MonthItem month = new MonthItem(may, may, day(2024, Calendar.MAY, 31), day(2024, Calendar.MAY, 20));
        view.setParams(month);
        view.setDayDecorator(oddDays());
        final List<CalendarDay> clicked = new ArrayList<>();
        view.setmOnDayClickListener(new MonthView.OnDayClickListener() {
            @Override public void onDayClick(MonthView v, CalendarDay d) {
                clicked.add(d);
            }
        });
        // A width of 700 gives seven 100-pixel columns, centred at x 50, 150 and so on up to 650.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 700, view.getMeasuredHeight());

        // 1 May 2024 is a Wednesday: 3 blank cells, so row 0 column 3 (x 350) is the 1st and
        // row 1 column 0 (x 50) is the 5th.
        float header = 30 * view.getResources().getDisplayMetrics().density;
        // The 30 dp header and 56 dp rows are converted to pixels so the taps hit cell centres at
        // any screen density.
        float row = 56 * view.getResources().getDisplayMetrics().density;
        // Day texts are zero-padded to two digits.
        assertEquals("01", view.getDayAt(350, header + row / 2).getText());
        assertEquals("05", view.getDayAt(50, header + row * 1.5f).getText());
        // Row 0, column 0 is one of the three blank cells before the 1st.
        assertNull(view.getDayAt(50, header + row / 2));

        tap(view, 50, header + row * 1.5f);   // the 5th: odd, highlighted
        tap(view, 150, header + row * 1.5f);  // the 6th: even, not clickable
        tap(view, 350, header / 3);           // the title band above the 1st: no day
        // Only the 5th is reported, and only once.
        assertEquals(1, clicked.size());
        assertEquals(5, clicked.get(0).getCalendar().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A down and an up at the same spot form one click through dispatchTouchEvent.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void calendarListsEveryMonthLatestFirstAndMovesTheSelectionEverywhere() {
        SimpleCalendarView calendar = new SimpleCalendarView(RuntimeEnvironment.getApplication());
        // 15 Nov 2023 to 10 Feb 2024 spans November, December, January and February, so there are
        // four months even though neither end month is complete.
        calendar.setMinDay(day(2023, Calendar.NOVEMBER, 15));
        calendar.setMaxDay(day(2024, Calendar.FEBRUARY, 10));
        final List<CalendarDay> reported = new ArrayList<>();
        calendar.setOnDayClickLinstener(new MonthView.OnDayClickListener() {
            @Override public void onDayClick(MonthView view, CalendarDay day) {
                reported.add(day);
            }
        });
        calendar.show();

        List<MonthItem> months = calendar.months;
        assertEquals(4, months.size());
        assertEquals(Calendar.FEBRUARY, months.get(0).getDay().get(Calendar.MONTH));
        assertEquals(Calendar.NOVEMBER, months.get(3).getDay().get(Calendar.MONTH));
        // 2024 is a leap year. 1900 is divisible by 100 but not by 400, so it is not a leap year.
        assertEquals(29, MonthItem.getMonthDays(2024, Calendar.FEBRUARY));
        assertEquals(28, MonthItem.getMonthDays(1900, Calendar.FEBRUARY));

        CalendarDay picked = new CalendarDay(day(2023, Calendar.DECEMBER, 24), false);
        // Called directly, as if a month view had reported the tap. The same object is forwarded
        // to the listener, and every month in the list is given the selection.
        calendar.onDayClick(null, picked);
        assertSame(picked, reported.get(0));
        for (MonthItem month : months) {
            assertTrue(month.isSelectedDay(picked));
        }
    }

    @Test
    public void weekHidesDaysBeforeTheFirstAllowedDayAndKeysDaysLikeTheSearch() {
        Calendar tuesday = day(2024, Calendar.MAY, 7);
        WeekItem week = new WeekItem((Calendar) tuesday.clone(), tuesday, day(2024, Calendar.MAY, 31), tuesday);
        week.fillWeek();
        // Index 2 is the Tuesday, so the week runs from Sunday. Sunday 5 and Monday 6 May fall
        // before the first allowed day and stay empty.
        assertNull(week.getDay(0));
        assertNull(week.getDay(1));
        CalendarDay shown = week.getDay(2);
        assertTrue(shown.isToday());
        assertFalse(week.getDay(3).isToday());
        // The message search stores its day counts under DAY_FORMAT and looks them up by toString().
        assertEquals(CalendarFormats.DAY_FORMAT.format(tuesday.getTime()), shown.toString());
        // The key is the zero-padded year-month-day form, which must be identical to the
        // DAY_FORMAT text checked just above.
        assertEquals("2024-05-07", shown.toString());
    }
}
