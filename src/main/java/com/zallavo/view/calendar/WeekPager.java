/*
 * Pages through weeks between a min and a max day, one WeekView per page, starting on the last
 * page. setMaxAndMinDay must be called before anything else: it computes the page count, clears
 * the caches and installs a fresh adapter. WeekPager is also the decorator and day listener of
 * each page it creates. Clicks and selectDay therefore update the selected day in all cached
 * WeekItems, and enableDays decides which days are clickable.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.view.calendar.util.CalendarFormats;
import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.model.WeekItem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示多个星期的视图
 */
public class WeekPager extends ViewPager implements DayDecorator, DayChangeListener {

    protected Calendar today, selectedDay;

    private Calendar maxDay, minDay;

    protected WeekPagerAdapter pagerAdapter;

    private DayChangeListener dayChangeListener;

    /**
     * Page caches keyed by position; they are cleared only when the range is set again.
     */
    private Map<Integer, WeekItem> weekDataByPosition = new HashMap<>();

    private Map<Integer, WeekView> weekViewByPosition = new HashMap<>();

    /**
     * Keyed by CalendarDay.toString(); a day missing from the map counts as enabled.
     */
    private Map<String, Boolean> enableDays = new HashMap<>();

    protected int count;

    public WeekPager(Context context) {
        super(context);
    }

    public WeekPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDayChangeListener(DayChangeListener listener) {
        dayChangeListener = listener;
    }

    /**
     * Needs minDay and maxDay set; the selection starts on the max day rather than today.
     */
    private void init() {

        today = Calendar.getInstance();
        selectedDay = (Calendar) maxDay.clone();

        count = countWeeks(minDay, maxDay);
        weekDataByPosition.clear();
        weekViewByPosition.clear();
        pagerAdapter = new WeekPagerAdapter(count);
        setAdapter(pagerAdapter);

        setCurrentItem(count - 1, false);
    }

    /**
     * Moves from min back to the Sunday of its week, then steps forward a week at a time until
     * CalendarFormats.isBefore(max, date) holds; the do-while always counts at least one week.
     */
    private int countWeeks(Calendar min, Calendar max) {

        int count = 0;
        Calendar date = (Calendar) min.clone();
        date.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - minDay.get(Calendar.DAY_OF_WEEK)); // 定位到本星期的星期日

        do {
            count++;
            date.add(Calendar.DAY_OF_MONTH, MonthView.DAYS_PER_WEEK);
        } while (!CalendarFormats.isBefore(max, date));

        return count;
    }

    public void setEnableDays(Map<String, Boolean> enableDays) {
        this.enableDays = enableDays;
    }

    public void setMaxAndMinDay(Calendar min, Calendar max) {
        minDay = min;
        maxDay = max;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the first child's natural height with a floor of 105 pixels, and the same
        // 105 is used before any page exists.
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            if (height <= 15 + 90) {
                height = 15 + 90;
            }
        } else {
            height = 15 + 90;// 默认高度
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Days outside the range are ignored. The page index is the week count from min to the day
     * minus one, so a day in min's own week goes to page 0.
     */
    public void selectDay(Calendar calendar) {

        if (CalendarFormats.isBefore(calendar, minDay)) {
            return;
        }
        if (CalendarFormats.isBefore(maxDay, calendar)) {
            return;
        }
        int oldIndex = getCurrentItem();
        int position = countWeeks(minDay, calendar) - 1;
        selectedDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        for (WeekItem weekData : weekDataByPosition.values()) {
            weekData.setSelected(selectedDay);
        }
        setCurrentItem(position, true);
        // setCurrentItem does not rebuild the page already shown, so when the week is unchanged
        // the cached view is redrawn directly to show the new selection.
        if (position == oldIndex) {
            weekViewByPosition.get(position).invalidate();
        }
    }

    /**
     * 根据EnableDays来判断日期是否是可点的
     */
    @Override
    public boolean isHighlighted(CalendarDay day) {

        Boolean isEnable = enableDays.get(day.toString());

        if (isEnable == null) {
            return true;
        }

        return isEnable;
    }


    /**
     * 选中某一天时触发
     */
    @Override
    public void onDayClicked(CalendarDay day) {

        // Every cached week gets the same selection, so only one day is marked across all pages.
        for (WeekItem weekData : weekDataByPosition.values()) {
            Calendar calendar = day.getCalendar();
            selectedDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            weekData.setSelected(selectedDay);
        }

        if (dayChangeListener != null) {
            dayChangeListener.onDayClicked(day);
        }
    }

    @Override
    public void setLabel(String label) {
    }

    private class WeekPagerAdapter extends PagerAdapter {

        private int count;

        public WeekPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // WeekItem and WeekView are cached per position until the range is set again. destroyItem
            // only detaches the view, so a revisited page reuses both.
            WeekItem weekData = weekDataByPosition.get(position);

            // 星期数据
            if (weekData == null) {
                // A page's week data starts position * 7 days after the min day.
                Calendar day = (Calendar) minDay.clone();
                day.add(Calendar.DAY_OF_MONTH, position * MonthView.DAYS_PER_WEEK);
                weekData = new WeekItem(day, minDay, maxDay, today);
                weekDataByPosition.put(position, weekData);
            }

            // The selection is reapplied each time a page is attached, since it may have changed
            // while the page was off screen.
            weekData.setSelected(selectedDay);

            WeekView ret = weekViewByPosition.get(position);
            if (ret == null) {
                ret = new WeekView(getContext());
                ret.setDayChangeListener(WeekPager.this);
                weekViewByPosition.put(position, ret);
                ret.setDayDecorator(WeekPager.this);
            }
            ret.setWeek(weekData);
            container.addView(ret);

            return ret;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
