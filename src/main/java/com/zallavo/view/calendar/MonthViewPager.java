/*
 * Pages through months in a ViewPager whose positions are offsets from the month the pager was
 * created in, with the middle page showing that base month. Pages are FlatMonthView instances
 * recycled through a queue as the pager destroys and recreates them. When a page becomes primary,
 * the pager records it as currentView and routes its day clicks through itself to the outside
 * listener. It then updates currentMonth and notifies the month-change listener. Tips are kept for
 * one year and month at a time and applied to the current page and to later-created pages for that
 * month.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class MonthViewPager extends ViewPager implements FlatMonthView.OnDayClickListener {

    /**
     * Month of the primary page, updated in setPrimaryItem; starts as baseMonth.
     */
    private DateTime currentMonth;//当前月

    /**
     * Page index of baseMonth; the page at position p shows baseMonth plus (p - centerPosition)
     * months.
     */
    private int centerPosition;//基准位置

    private int pageCount; //总页数

    private DateTime baseMonth;

    private OnMonthChangeListener monthChangeListener;

    private FlatMonthView.OnDayClickListener onDayClickListener;

    private FlatMonthView currentView;

    /**
     * Last position handled by setPrimaryItem, used to suppress repeat notifications for the same
     * page; -1 lets the next one through.
     */
    private int currentPosition;

    private List<FlatMonthView.Tip> tips;

    /**
     * Rewritten on each instantiateItem, so it holds the offset of the most recently created page,
     * which need not be the visible one.
     */
    private int monthOffset;

    private String tipsKey;

    public DateTime getCurrentData() {
        return currentMonth;
    }

    /**
     * Start of a six-week grid. Joda numbers Monday 1 to Sunday 7; Sunday maps to 0, and that many
     * days are subtracted from the 1st, so a month starting on Wednesday (3) steps back three days
     * to the preceding Sunday.
     */
    public DateTime getFirstDay() {
        int dayOfWeek = currentMonth.withDayOfMonth(1).getDayOfWeek();
        if (dayOfWeek == 7) {
            dayOfWeek = 0;
        }
        return currentMonth.withDayOfMonth(1).minusDays(dayOfWeek);
    }

    public DateTime getLastDay() {
        // Forty-two days after getFirstDay, the day just past a six-week grid.
        return getFirstDay().plusDays(7 * 6);
    }

    public void setOnDayClickListener(FlatMonthView.OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * Replaces the stored tips and key; month must use Joda's 1 to 12 numbering for later pages to
     * match the key.
     */
    public void setTips(int year, int month, List<FlatMonthView.Tip> list) {
        tips = list;
        if (currentView != null) {
            currentView.setTips(list);
        }
        tipsKey = year + " " + month;
    }

    @Override
    public void onClick(DateTime time, List<Long> list) {
        if (onDayClickListener != null) {
            onDayClickListener.onClick(time, list);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(DateTime month);
    }


    public MonthViewPager(Context context) {
        super(context);
        init();
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnMonthChange(OnMonthChangeListener changeListener) {
        monthChangeListener = changeListener;
    }

    private void init() {

        // Days from the start of 1970 to the end of 2070 divided by 30 give about 1229 pages,
        // leaving roughly 614 months reachable on each side of the base month.
        pageCount = (int) (new Duration(new DateTime(1970, 1, 1, 0, 0), new DateTime(2070, 12, 31, 0, 0)).getStandardDays() / 30);

        centerPosition = pageCount / 2;

        baseMonth = DateTime.now().withDayOfMonth(1);

        currentMonth = baseMonth;

        setAdapter(new PagerAdapter() {

            Queue<FlatMonthView> recycledViews = new ArrayDeque<>();

            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Reuses a view queued by destroyItem when one exists; otherwise a new one is
                // built.
                FlatMonthView dayView = recycledViews.poll();

                if (dayView == null) {
                    dayView = new FlatMonthView(getContext());
                }

                monthOffset = position - centerPosition;

                DateTime current = baseMonth.plusMonths(monthOffset);

                dayView.setMonth(current.getYear(), current.getMonthOfYear());

                // Stored tips are applied only to a page for the same year and month as the last
                // setTips call.
                if (TextUtils.equals(tipsKey, current.getYear() + " " + current.getMonthOfYear())) {
                    dayView.setTips(tips);
                }

                container.addView(dayView);
                return dayView;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);

                // The pager calls this repeatedly for the same page; the guard limits listener
                // notification to once per page change.
                if (currentPosition == position) {
                    return;
                }

                currentPosition = position;

                currentView = (FlatMonthView) object;
                currentView.setOnDayClickListener(MonthViewPager.this);
                int month = position - centerPosition;
                currentMonth = baseMonth.plusMonths(month);

                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChanged(currentMonth);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                container.removeView((View) object);

                // Detached views are queued for reuse by instantiateItem.
                recycledViews.add((FlatMonthView) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Opens on the base month without animation.
        setCurrentItem(centerPosition, false);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Forgetting the position makes the next setPrimaryItem notify again, even if the same
        // page is shown when the pager reappears.
        if (visibility == GONE) {
            currentPosition = -1;
        }
    }

    /**
     * Counts whole months between the requested year and month and the base month by stepping
     * toward the base one month at a time, then moves that many pages from the center. A target
     * two months after the base steps back twice and lands on centerPosition + 2. month is 1 to
     * 12.
     */
    public void setMonth(int year, int month) {

        DateTime toDay = DateTime.now();

        DateTime toDateTime = toDay.withYear(year).withMonthOfYear(month);

        // 目标月在基准月之后时向前逐月回退，否则向后逐月前进
        int offset = baseMonth.isBefore(toDateTime) ? -1 : 1;

        int realOffset = 0;

        while (toDateTime.getMonthOfYear() != baseMonth.getMonthOfYear() || toDateTime.getYear() != baseMonth.getYear()) {
            toDateTime = toDateTime.plusMonths(offset);
            realOffset++;
        }

        int destPosition = centerPosition + (offset == -1 ? realOffset : -realOffset);

        setCurrentItem(destPosition);

    }


}
