/*
 * Paints a filled circle or rounded rectangle in one color with white text centered on it. draw
 * sizes the font from the bounds width and the text length, then lays the text out with a cached
 * StaticLayout. It translates the canvas so the measured text block sits at the center. A radius
 * of -1 selects the circle; any other value is the rectangle's corner radius.
 */
package com.zallavo.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class TextAvatarDrawable extends Drawable {


    private String text;
    private int color;
    private TextPaint textPaint;
    private Paint mPaint;
    RectF bounds;
    /**
     * Cached layout, reused until the layout width or the text changes.
     */
    StaticLayout layout;

    private int radius = 0;


    public TextAvatarDrawable(int color, String text, int radius) {
        this.color = color;
        this.text = text;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        this.radius = radius;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    @Override
    public void draw(Canvas canvas) {
        if (text == null) {
            text = "";
        }
        Rect bounds = getBounds();
        // The RectF is allocated once and then refreshed from the bounds on every draw.
        if (this.bounds == null) {
            this.bounds = new RectF(bounds);
        }
        this.bounds.set(bounds);

        int viewWidth = bounds.width();
        int viewHeight = bounds.height();
        if (viewWidth > 0 && viewHeight > 0) {

            if (radius == -1) {
                // The radius is half the width, so in non-square bounds the circle's size follows
                // the width.
                canvas.drawCircle(bounds.left + viewWidth / 2, bounds.top + viewHeight / 2, viewWidth/2, mPaint);

            } else {
                canvas.drawRoundRect(this.bounds, radius, radius, mPaint);
            }



            // Integer division happens before the 0.9 factor: a 90-pixel width with two characters
            // gives 80/2 = 40, then 36. Empty text divides by 1.
            textPaint.setTextSize((viewWidth - 10) / (text.length() == 0 ? 1 : text.length()) * 0.9f);
            StaticLayout layout = buildLayout(viewWidth, text);
            float textWidth = measureText(textPaint, text);
            float textHeight = getTextHeight(textPaint);

            int saveCount = canvas.save();
            canvas.translate(bounds.left + (viewWidth - textWidth) / 2, bounds.top + (viewHeight - textHeight) / 2);

            layout.draw(canvas);
            canvas.restoreToCount(saveCount);

        }


    }


    public StaticLayout buildLayout(int viewWidth, String text) {

        // The layout is 8 pixels narrower than the view, clamped at 0 for tiny bounds.
        int calculated = viewWidth - 8;
        if (calculated < 0) calculated = 0;
        if (layout == null || layout.getWidth() != calculated || !TextUtils.equals(text, layout.getText())) {
            layout = new StaticLayout(text, textPaint, calculated, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        }
        return layout;
    }

    public float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }


    public float getTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Descent minus ascent gives the full line height, which is used to center the text
        // vertically.
        return fm.descent - fm.ascent;

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
