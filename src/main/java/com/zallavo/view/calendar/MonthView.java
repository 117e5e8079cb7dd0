/*
 * Draws one month as a header band with the month name above a seven-column grid of day numbers,
 * and maps taps back to days. setParams must run before the view is measured, drawn or touched. It
 * fills the MonthItem, records the weekday of its Calendar and the week start, and derives the row
 * count that onMeasure uses. drawDays and getDayAt share one placement rule: a day's list index
 * plus the leading blank count gives its grid slot, so the two must change together. A
 * DayDecorator decides which days get full color and accept clicks, and it receives the month
 * label on each layout.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.zallavo.view.calendar.util.CalendarFormats;
import com.zallavo.view.calendar.model.CalendarDay;
import com.zallavo.view.calendar.model.MonthItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 显示一个月中所有日期的视图。包括前面空的日期。
 */
public class MonthView extends View {


    /**
     * Header font size in sp, converted to pixels in init; it is static, so a change affects every
     * MonthView created afterwards.
     */
    protected static int headerTextSpSize = 13; // sp

    /**
     * Pixels subtracted from the computed day-text baseline in drawDays, nudging the numbers
     * slightly upward.
     */
    protected static int baselineOffset = 1;

    public static final int DAYS_PER_WEEK = 7;

    /**
     * Row height in dp; init converts it to pixels into cellHeight, which drawDays, onMeasure and
     * getDayAt all use.
     */
    public static int defaultCellHeight = 56; // dp

    /**
     * Used only for January headers, so the year appears once at the start of each year.
     */
    private static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy MMM", Locale.getDefault());

    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());

    private int primaryColor, secondaryTextColor, primaryTextColor, dividerColor, lineColor;

    private Paint headerPaint, dayPaint, linePaint, todayPaint, selectedCirclePaint;

    private int headerTextSize ; // px

    private int cellHeight = defaultCellHeight;

    private int dayTextSize; // px

    private int circleSize; // px

    /**
     * Header band height in pixels (30 dp); day rows start below it, and getDayAt ignores touches
     * above it.
     */
    protected int mHeadSize;

    private int gridSpacing;

    /**
     * Height of the digit glyphs in pixels, used to center numbers vertically in a row and to
     * place the selection circle.
     */
    private int dayTextHeight;

    private int todayTextHeight;

    private com.zallavo.view.calendar.CalendarDay todayDay;

    private OnDayClickListener dayClickListener;

    /**
     * Calendar.DAY_OF_WEEK values (1 to 7) of the month's Calendar and of its first day of week,
     * plus the number of day entries; all are set in setParams.
     */
    private int firstDayOfMonthWeekday, weekStartDay, dayCount;

    private MonthItem monthData;

    /**
     * Full view width including padding, set in onSizeChanged; it stays 0 until the first size
     * pass, so drawing and hit testing depend on layout having happened.
     */
    private int mWidth;

    /**
     * Grid rows used by onMeasure; setParams computes it, and resetRowCount forces it to
     * defaultRowCount.
     */
    private int mNumRows;

    private String todayText;

    private DayDecorator dayDecorator;

    private int defaultRowCount = 6;


    private com.zallavo.view.calendar.CalendarDay defaultDay;

    private static int initialCellHeight = 40;

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
    }

    public interface OnDayClickListener {
        void onDayClick(MonthView view, CalendarDay day);
    }

    /**
     * Both arguments are ignored; the whole view is redrawn, and highlight state is recomputed
     * from the decorator and the MonthItem.
     */
    public void refreshDay(CalendarDay day, boolean isHighlighted) {
        invalidate();
    }

    public MonthView(Context context) {
        super(context);
        init();
    }

    /**
     * Converts every sp and dp size to pixels with the current display metrics, builds the paints
     * and measures text heights once; none of these are recomputed later.
     */
    private void init() {
        if (defaultDay == null) {
            defaultDay = com.zallavo.view.calendar.CalendarDay.fromDate(new Date());
        }

        headerTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, headerTextSpSize,
                getContext().getResources().getDisplayMetrics());

        mHeadSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());

        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultCellHeight, getContext().getResources().getDisplayMetrics());

        circleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());

        dayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getContext().getResources().getDisplayMetrics());

        int todayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());

        primaryColor = getResources().getColor(R.color.colorPrimary);

        secondaryTextColor = getResources().getColor(R.color.textColorSecondary);

        primaryTextColor = getResources().getColor(R.color.textColorPrimary);

        dividerColor = getResources().getColor(R.color.kkCalendarDividerColor);

        lineColor = getResources().getColor(R.color.lineGray);


        headerPaint = new Paint();
        headerPaint.setFakeBoldText(true);
        headerPaint.setAntiAlias(true);
        headerPaint.setTextSize(headerTextSize);

        headerPaint.setColor(primaryTextColor);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);

        todayPaint = new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setTextSize(todayTextSize);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setFakeBoldText(false);

        selectedCirclePaint = new Paint();
        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setColor(primaryColor);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        // Alpha 128 of 255 makes the selection circle tint the background rather than cover it.
        selectedCirclePaint.setAlpha(128);

        todayDay = com.zallavo.view.calendar.CalendarDay.fromDate(new Date());

        todayText = getContext().getString(R.string.today);

        Rect rect = new Rect();

        // Only the first character of "01" is measured, giving the digit height used for vertical
        // centering.
        dayPaint.getTextBounds("01", 0, 1, rect);
        dayTextHeight = rect.bottom - rect.top;

        todayPaint.getTextBounds(todayText, 0, todayText.length(), rect);

        todayTextHeight = rect.height();

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Passes the formatted month label to the decorator on every layout, so monthData must already
     * be set whenever a decorator is attached.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dayDecorator != null) {
            dayDecorator.setLabel(CalendarFormats.labelFormat.format(monthData.getDay().getTime()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawHeader(canvas);

        drawDays(canvas);
    }

    /**
     * Walks the MonthItem's days in order, starting at the column after the leading blanks, and
     * wraps to the next row every seven slots; hidden days still take a slot so later days stay
     * under the right weekday.
     */
    protected void drawDays(Canvas canvas) {

        // Baseline of the first row: the row middle plus half the glyph height, below the header;
        // e.g. a 56 px cell, 20 px glyphs and a 30 px header give (56 + 20) / 2 - 1 + 30 = 67.
        int y = (cellHeight + dayTextHeight) / 2 - baselineOffset + mHeadSize;

        // Half of one column: the content width is split into fourteen halves so each column
        // center falls on an odd half; for 700 px of content this is 50, and column 2 centers at
        // 50 * 5 = 250 plus left padding.
        final int cellWidth = (mWidth - getPaddingLeft() - getPaddingRight()) / (DAYS_PER_WEEK * 2);

        int dayOfWeek = getLeadingBlankDays();

        List<CalendarDay> days = monthData.getDays();

        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            if (!day.isShown()) {
                if (++dayOfWeek == DAYS_PER_WEEK) {
                    dayOfWeek = 0;
                    y += cellHeight;
                }
                continue;
            }

            int x = cellWidth * (1 + 2 * dayOfWeek) + getPaddingLeft();

            // Without a decorator every day is drawn in the secondary color and never gets the
            // selection circle.
            boolean isHighlighted = dayDecorator != null ? dayDecorator.isHighlighted(day) : false;

            if (!isHighlighted) {
                dayPaint.setColor(secondaryTextColor);
                todayPaint.setColor(secondaryTextColor);
            } else {
                // Only highlighted days can show the selection circle, which is centered about
                // half a glyph above the baseline, near the middle of the digits.
                if (monthData.isSelectedDay(day)) {
                    dayPaint.setColor(Color.WHITE);
                    todayPaint.setColor(primaryColor);
                    canvas.drawCircle(x, (float) (y - dayTextHeight / 2), circleSize / 2, selectedCirclePaint);
                } else {
                    dayPaint.setColor(primaryTextColor);
                    todayPaint.setColor(primaryTextColor);
                }
            }


            String dayText = day.getText();
            canvas.drawText(dayText, x, y, dayPaint);
            if (day.isToday()) {
                // The label sits below the number, past the circle radius, a 4 dp gap and half the
                // label height, so it clears the selection circle.
                int todayTextY = y + DensityUtils.dp2px(4) + todayTextHeight / 2 + circleSize / 2;
                canvas.drawText(todayText, x, todayTextY, todayPaint);
            }

            if (++dayOfWeek == DAYS_PER_WEEK) {
                dayOfWeek = 0;
                y += cellHeight;
            }
        }
    }

    /**
     * Draws a 1 px line at the top padding and another just below the header band, fills the space
     * between with the divider color, then writes the month name 10 dp from the left edge.
     */
    private void drawHeader(Canvas canvas) {

        // Baseline that roughly centers the header text in the band; for a 30 px band and 13 px
        // text, (30 + 13) / 2 = 21.
        int y = (mHeadSize + headerTextSize) / 2;


        linePaint.setColor(lineColor);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), mWidth + getPaddingLeft(), getPaddingTop() + 1, linePaint);
        canvas.drawRect(getPaddingLeft(), mHeadSize + 1, mWidth + getPaddingLeft(), mHeadSize + 2, linePaint);

        linePaint.setColor(dividerColor);
        canvas.drawRect(getPaddingLeft(), getPaddingTop() + 1, mWidth + getPaddingLeft(), mHeadSize + 1, linePaint);

        float x = getPaddingLeft() + DensityUtils.dp2px(10);

        canvas.drawText(getMonthAndYearString(), x, y, headerPaint);
    }

    /**
     * January headers include the year, and every other month shows only its name; both use the
     * default locale.
     */
    private String getMonthAndYearString() {

        Calendar day = monthData.getDay();

        if (day.get(Calendar.MONTH) == 0) {
            return yearMonthFormat.format(day.getTime());
        } else {
            return monthFormat.format(day.getTime());
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
    }

    /**
     * While enabled, returning true for each event keeps the view receiving the rest of the
     * gesture, so the ACTION_UP that triggers a click arrives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            CalendarDay day = getDayAt(event.getX(), event.getY());

            // A click is reported only for a day the decorator marks highlighted, so with no
            // decorator taps never reach the listener; a listener must be set before highlighted
            // days can be tapped.
            if (day != null && dayDecorator != null && dayDecorator.isHighlighted(day)) {
                dayClickListener.onDayClick(this, day);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height covers the header, all rows, vertical padding and one extra today-label height,
        // so the label under the last row is not cut off; width takes whatever the parent offers.
        int dayHeight = mHeadSize + cellHeight * mNumRows + getPaddingTop() + getPaddingBottom() + todayTextHeight;

        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, dayHeight);
    }

    /**
     * Inverse of drawDays: the column is the x fraction of the content width times seven, and the
     * row is the distance below the header divided by cellHeight. The index is row * 7 + column -
     * leading blanks; with 3 blanks, a tap in column 5 of row 0 gives index 2. Blank slots and
     * slots past the last day return null.
     */
    public CalendarDay getDayAt(float x, float y) {

        int padding = getPaddingLeft();
        if (x < padding || x > mWidth - getPaddingLeft() || y < mHeadSize) {
            return null;
        }

        final int row = (int) (y - mHeadSize) / cellHeight;

        int day = (int) (((x - padding) * DAYS_PER_WEEK) / (mWidth - padding - padding)) - getLeadingBlankDays() + 0 + (row * DAYS_PER_WEEK);

        List<CalendarDay> list = monthData.getDays();
        if (day >= list.size() || day < 0) {
            return null;
        }

        return list.get(day);
    }


    /**
     * Fills the month's days and reads the weekday values that decide the leading blanks. It then
     * requests a layout because the row count, and with it the height, can change.
     */
    public void setParams(MonthItem month) {

        monthData = month;
        monthData.fillMonth();

        Calendar calendar = monthData.getDay();

        firstDayOfMonthWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        weekStartDay = calendar.getFirstDayOfWeek();
        dayCount = monthData.getDays().size();

        mNumRows = computeRowCount();

        requestLayout();
        invalidate();
    }

    /**
     * Sets six rows without requesting a layout, so the height changes only at the next measure
     * pass.
     */
    public void resetRowCount() {
        mNumRows = defaultRowCount;
    }

    /**
     * Ceiling of (leading blanks + day count) / 7; e.g. 3 blanks and 31 days give 34 slots, four
     * full weeks plus a partial one, so 5 rows.
     */
    private int computeRowCount() {

        int leadingBlanks = getLeadingBlankDays();
        return (leadingBlanks + dayCount) / DAYS_PER_WEEK + ((leadingBlanks + dayCount) % DAYS_PER_WEEK > 0 ? 1 : 0);
    }

    /**
     * Empty slots before the first day: the weekday's distance from the week start, wrapped into 0
     * to 6; e.g. a Sunday (1) with a Monday (2) week start gives 1 + 7 - 2 = 6.
     */
    private int getLeadingBlankDays() {

        int monthDay = firstDayOfMonthWeekday;

        if (monthDay < weekStartDay) {
            monthDay += DAYS_PER_WEEK;
        }

        return monthDay - weekStartDay;
    }

    public void setmOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    public void setDayDecorator(DayDecorator decorator) {
        dayDecorator = decorator;
    }
}
