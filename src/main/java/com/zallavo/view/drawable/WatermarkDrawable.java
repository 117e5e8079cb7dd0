/*
 * Draws repeating text tiled in rows across its bounds, each row tilted by 15 degrees. The factory
 * returns null for a null context; otherwise it returns a drawable whose paint uses the given
 * color resource and text size. An optional background fill can be chained on. draw walks downward
 * in rows 90 dp apart, starting every other row 90 dp further left and cycling through the given
 * strings along each row. Because of the shift, neighbouring rows are out of step. Alpha and color
 * filter are applied through the same paint that draws the text.
 */
package com.zallavo.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

public class WatermarkDrawable extends Drawable {

    /**
     * Default array, replaced by the text passed to the constructor.
     */
    String[] texts = {
            "CC_Work"
    };
    Context context;
    Paint mPaint;

    private WatermarkDrawable(Context context, @ColorRes int textColor, int textSize, String... text) {
        // Returning here leaves the paint unset; create returns null for this case before reaching
        // the constructor.
        if (context == null) {
            return;
        }
        this.context = context;
        this.texts = text;
        mPaint = new Paint();
        // textColor is a color resource id, resolved here, not a color value.
        mPaint.setColor(context.getResources().getColor(textColor));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Text size is taken as given, in pixels.
        mPaint.setTextSize(textSize);
    }

    public static WatermarkDrawable create(Context context, int textColor, int textSize, String... text) {
        if (context == null) {
            return null;
        }
        return new WatermarkDrawable(context, textColor, textSize, text);
    }

    /**
     * Until a color is set there is no background fill, so the area behind the text is left as it is.
     */
    private int backgroundColor = -1;
    private boolean hasBackgroundColor;

    public WatermarkDrawable setBackgroundColor(int color) {
        backgroundColor = color;
        // The flag, not a sentinel color, records that a fill was requested, so any int is
        // accepted as the color.
        hasBackgroundColor = true;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With no text, nothing is drawn at all, not even the background fill.
        if (texts == null || texts.length == 0) {
            return;
        }
        if (hasBackgroundColor) {
            canvas.drawColor(backgroundColor);
        }
        Rect bounds = getBounds();
        canvas.save();
        // The first baseline sits 10 dp below the top of the bounds.
        int y = bounds.top + dpToPx(10);
        int startX = bounds.left;
        int index = 0;
        int paddingX = dpToPx(70);
        int paddingY = dpToPx(90);
        do {
            index++;
            // Rows whose baseline is above the canvas origin are skipped but still advance y.
            if (y >= 0) {
                // every other row is shifted left to stagger the texts
                int offset = index % 2;
                // The first row and every second row after it (odd index) start paddingY left of
                // the left edge. Rows with an even index start at the edge.
                int x = startX - offset * paddingY;
                canvas.save();
                // Rotates 15 degrees counterclockwise about the row's starting point on the left
                // edge; the matching restore undoes it.
                canvas.rotate(-15, bounds.left, y);
                int i = 0;
                // Texts are placed left to right while the start x is within the right edge; each
                // step advances by the measured text width plus 70 dp.
                while (x <= bounds.right) {
                    // The offset also shifts the cycle: with texts A and B, the first row draws B,
                    // A, B and the next row draws A, B, A.
                    String text = texts[(i + offset) % texts.length];
                    canvas.drawText(text, x, y, mPaint);
                    float frequent = mPaint.measureText(text);
                    x += frequent + paddingX;
                    i++;
                }
                canvas.restore();
            }
            y += paddingY;
        } while (y <= bounds.bottom + paddingY);
        canvas.restore();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives (int) (15 + 0.5) = 15, and 7 dp
        // gives (int) (10.5 + 0.5) = 11.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public int getIntrinsicHeight() {
        // Height is width times sqrt(3) / 3, which is tan 30°, rounded: a 120 px width gives 69.28
        // + 0.5, truncated to 69.
        double value = getIntrinsicWidth() * (Math.sqrt(3) / 3);
        return (int) (value + 0.5);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width comes from measuring a fixed string literal with the paint, not the texts passed
        // in, rounded to whole pixels.
        return (int) (mPaint.measureText("CC_Work") + 0.5f);
    }


    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the text and an optional fill are drawn, leaving other pixels
        // untouched.
        return PixelFormat.TRANSLUCENT;
    }
}
