/*
 * Draws the weekday titles from the week_array resource in one row, each centered in one of seven
 * equal columns of the padded width. Height is fixed from the 13sp text size plus a 10dp gap above
 * and below, while width comes from the parent. Only the text color can be set, from XML or at
 * runtime.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zallavo.view.R;

public class WeekTitleView extends View {
    private String[] weekTitles;
    private int titleTextColor = 0xFF000000;
    private int titleTextSize;
    private int mHeight;
    private int mWidth;
    private int mPadding;
    private Paint mPaint;

    public WeekTitleView(Context context) {
        super(context);
        init(null);
    }

    public WeekTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WeekTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The array must hold at least seven entries, since onDraw reads indexes 0 to 6.
        weekTitles = getResources().getStringArray(R.array.week_array);
        titleTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13, getContext().getResources().getDisplayMetrics());
        mPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WeekTitleView);
            titleTextColor = a.getColor(R.styleable.WeekTitleView_weekTitleTextColor, 0xFF000000);
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setTextSize(titleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(titleTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        mPaint.setColor(titleTextColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec's mode and size; the row is always the text size plus twice the
        // 10dp gap plus the vertical padding.
        mHeight = titleTextSize + mPadding * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is half a column: with 728px of width and no padding it is 52, so titles are
        // centered at x = 52, 156, 260 and so on, the odd multiples of it.
        int width = (mWidth - getPaddingLeft() - getPaddingRight()) / (7 * 2);
        // Centers the text vertically by treating the text size as the glyph height.
        int baseLine = (mHeight + titleTextSize) / 2;
        for (int i = 0, c = 0; i < 7; i++, c += 2) {
            int startX = (c + 1) * width + getPaddingLeft();
            canvas.drawText(weekTitles[i], startX, baseLine, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }
}
