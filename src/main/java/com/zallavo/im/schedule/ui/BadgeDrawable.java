/*
 * Drawable that paints a fixed background bitmap centred in the canvas clip area, with optional
 * white centred text on top. setText only stores the string; the host must redraw before the
 * change shows.
 */
package com.zallavo.im.schedule.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;

import com.zallavo.R;
import com.zallavo.libs.utils.sys.DensityUtils;

public class BadgeDrawable extends Drawable {
    private Bitmap background;
    private Paint paint;
    private String text;
    private TextPaint textPaint;

    public BadgeDrawable(Context context) {
        // The bitmap is decoded once per instance and drawn at its own pixel size, never scaled to
        // the bounds.
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_schedule_date);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint();
        // Text size is 13 dp converted to pixels.
        textPaint.setTextSize(DensityUtils.dp2px(13));
        textPaint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Centring uses the canvas clip bounds, not the drawable's own bounds, so the result
        // follows whatever clip the caller set.
        Rect bounds = canvas.getClipBounds();
        int xOffset = (bounds.width() - background.getWidth()) / 2;
        int yOffset = (bounds.height() - background.getHeight()) / 2;
        canvas.drawBitmap(background, bounds.left + xOffset, bounds.top + yOffset, paint);
        if(text!=null){
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // The baseline centres the text box vertically using the metrics of paint, not
            // textPaint. Example: bounds top 0 and bottom 100, metrics top -30 and bottom 8, give
            // (100 - 8 + 30) / 2 = 61; the text is then drawn 10 px lower, at 71.
            int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, bounds.centerX(), baseline + 10, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so views behind it are still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
