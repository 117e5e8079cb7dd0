/*
 * Draws a battery: a stroked body, a small solid head on the right, and an inner bar whose length
 * follows the level, all scaled to the view's current size on each draw.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the given level (0 to 100), red when low.
 */
public class BatteryView extends View {
    private static final int LOW_BATTERY = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int battery = 100;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamps to 0..100, so -5 stores 0 and 150 stores 100, then asks for a redraw.
     */
    public void setBattery(int battery) {
        this.battery = Math.max(0, Math.min(100, battery));
        invalidate();
    }

    public int getBattery() {
        return battery;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float headWidth = width / 12f;
        // Example at 120x40: the head is 10 wide and the stroke is max(2, 4) = 4. The body outline
        // runs from 2,2 to 108,38, since half-stroke insets keep the line inside the view. The
        // head spans 110 to 120 between heights 13.3 and 26.7. At level 50 the fill is
        // (120-10-8)*0.5 = 51 wide, from x 4 to 55.
        float stroke = Math.max(2f, height / 10f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(stroke / 2, stroke / 2, width - headWidth - stroke / 2, height - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(width - headWidth, height / 3f, width, height * 2f / 3f, paint);
        // Level 20 and below draws red, above it green; the outline and head stay dark grey.
        paint.setColor(battery <= LOW_BATTERY ? Color.RED : Color.rgb(0x3c, 0xb3, 0x71));
        float inner = (width - headWidth - 2 * stroke) * battery / 100f;
        canvas.drawRect(stroke, stroke, stroke + inner, height - stroke, paint);
    }
}
