/*
 * Draws one week of days from a WeekItem in seven equal columns and turns taps into day-change
 * callbacks. A day's number is black when the DayDecorator highlights it and gray otherwise. A day
 * that is both selected in the WeekItem and highlighted gets a translucent blue circle, and today
 * gets a small caption under its number. A tap on a day not already selected goes to the
 * DayChangeListener and triggers a redraw; the view never changes the selection itself. setWeek
 * must be called before the view draws or is touched.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.view.R;
import com.zallavo.view.calendar.model.CalendarDay;

import java.util.List;

/**
 * 显示一周的日期
 */
public class WeekView extends View {

    public static final int DAYS_PER_WEEK = 7;

    private DayChangeListener dayChangeListener;

    private DayDecorator dayDecorator;

    private com.zallavo.view.calendar.model.WeekItem week;

    private int titleTextSize;
    private Paint todayPaint;
    protected int todayTextHeight;
    protected String todayText;

    private Paint dayPaint;
    private int dayTextHeight;

    private Paint selectedPaint;

    private int mWidth;
    private int contentHeight;
    private int selectedPosition = -1;

    public WeekView(Context context) {
        super(context);
        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setDayDecorator(DayDecorator dayDecorator) {
        this.dayDecorator = dayDecorator;
    }

    private void init() {
        titleTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, getContext().getResources().getDisplayMetrics());
        int todayTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 8, getContext().getResources().getDisplayMetrics());

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(titleTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);

        todayPaint=new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setTextSize(todayTextSize);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setFakeBoldText(false);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.BLUE);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAlpha(128);

        Rect textBound = new Rect();
        // Measures only the first character, "1", so the height is that of a single digit.
        dayPaint.getTextBounds("10", 0, 1, textBound);
        dayTextHeight = textBound.bottom - textBound.top;

        todayText=getContext().getString(R.string.today);
        todayPaint.getTextBounds(todayText, 0, todayText.length(), textBound);
        todayTextHeight=textBound.bottom-textBound.top;

        // Height in pixels: the caption height, the digit height and a fixed 40px of spacing.
        contentHeight=todayTextHeight+dayTextHeight+40;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int baseLine = (contentHeight + dayTextHeight) / 2;
        // This is half a column: at 700px wide with no padding it is 50, so startX takes 50, 150,
        // 250 up to 650, the middle of each column.
        int dayWidth = (mWidth - getPaddingLeft() - getPaddingRight()) / (2 * DAYS_PER_WEEK);
        //先填充后面的日期
        week.fillWeek();
        //绘制日期
        List<CalendarDay> dayText = week.getDays();
        for (int index = 0, startX = dayWidth; index < dayText.size(); index++) {
            CalendarDay dayOfMonth = dayText.get(index);
            // With no decorator every day is drawn gray and none can show as selected.
            boolean isHighlighted = dayDecorator != null && dayDecorator.isHighlighted(dayOfMonth);
            if (isHighlighted) {
                dayPaint.setColor(Color.BLACK);
                todayPaint.setColor(Color.BLACK);
            } else {
                dayPaint.setColor(Color.GRAY);
                todayPaint.setColor(Color.GRAY);
            }

            // A hidden day keeps its column slot; only its number is skipped, so later days stay
            // aligned.
            if (dayOfMonth.isShown()) {
                //绘制文字
                canvas.drawText(dayOfMonth.getText(), startX, baseLine, dayPaint);
            }
            if (week.isSelectedDay(dayOfMonth) && isHighlighted) {//被选中,并且是高亮显示的日期才有资格成为选中状态呀
                selectedPosition = index;
                dayPaint.setColor(Color.WHITE);
                // Turns the today caption blue when the selected day is also today; the circle is
                // drawn after the number, on top of it.
                todayPaint.setColor(Color.BLUE);
                //绘制背景
                canvas.drawCircle(startX, (float) (baseLine-dayTextHeight/2), 45, selectedPaint);
            }
            if (dayOfMonth.isToday()) {
                canvas.drawText(todayText, startX, (todayTextHeight+20)/2+baseLine, todayPaint);
            }
            startX = startX + dayWidth * 2;
        }
    }

    public void setDayChangeListener(DayChangeListener dayChangeListener) {
        this.dayChangeListener = dayChangeListener;
    }

    private float downX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float delta = downX - event.getX();
            // A horizontal move of more than 100px between down and up is treated as a swipe and
            // selects nothing.
            if (Math.abs(delta) > 100) {
                return true;
            }
            CalendarDay dayText = getDayAt(event.getX(), event.getY());
            if (dayText == null) {
                return true;
            }
            // Tapping the day already selected does nothing; a day need not be highlighted to be
            // reported.
            if (!week.isSelectedDay(dayText)) {
                if (dayChangeListener != null) {
                    dayChangeListener.onDayClicked(dayText);
                }
                invalidate();
            }
        }
        // Always consumes the event so this view receives the whole gesture, including the up
        // event.
        return true;
    }

    @Nullable
    public CalendarDay getDayAt(float x, float y) {
        // Rejects x left of the left padding or beyond the width minus the left padding; y is not
        // checked.
        if (x < getPaddingLeft() || x > mWidth - getPaddingLeft()) {
            return null;
        }
        // Column width is the padded width divided by 7, and the result is capped at 6: at 700px
        // with no padding, x = 690 gives 690 / 100 = column 6.
        int column = Math.min((int) (x / ((mWidth - getPaddingLeft() - getPaddingRight()) / DAYS_PER_WEEK)),
                DAYS_PER_WEEK - 1);
        return week.getDay(column);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec; the height is always the contentHeight computed in init.
        int height = contentHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
    }

    public void setWeek(com.zallavo.view.calendar.model.WeekItem week) {
        this.week = week;
    }
}
