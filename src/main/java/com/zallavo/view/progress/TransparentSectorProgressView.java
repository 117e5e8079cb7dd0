/*
 * Draws a pie slice of translucent black over the part of the transfer not yet done. setPercent
 * clamps the value to 0–100 and invalidates the view. onDraw covers the remaining angle, so the
 * clear sector grows clockwise from 12 o'clock.
 */
package com.zallavo.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark veil over a file icon with a clear sector that opens clockwise as the transfer goes from
 * 0 to 100 percent.
 */
public class TransparentSectorProgressView extends View {

    private final Paint veilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public TransparentSectorProgressView(Context context) {
        this(context, null);
    }

    public TransparentSectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veilPaint.setColor(0x88000000);
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval's radius is 0.75 times the longer side, more than the 0.707 needed to reach a
        // corner, so the slice covers the whole view; clipRect trims the overflow.
        float size = Math.max(getWidth(), getHeight()) * 1.5f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float done = 360f * percent / 100;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // The veil starts where the done part ends. At 25 percent, done is 90, so the veil runs
        // from 3 o'clock for 270 degrees back to 12 o'clock and the top-right quarter stays clear;
        // at 100 the sweep is 0 and nothing is drawn.
        canvas.drawArc(oval, -90 + done, 360 - done, true, veilPaint);
        canvas.restore();
    }
}
