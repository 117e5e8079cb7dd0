/*
 * Draws an image span centred vertically on the font's glyph height rather than sitting on the
 * line's baseline.
 */
package com.zallavo.view.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon drawn in a line of text, centred on the text.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of ascent and descent relative to baseline y, minus half the drawable's height;
        // e.g. ascent -40, descent 10, bounds bottom 30 gives y + (-15) - 15 = y - 30.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep this translation from affecting later text drawn on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
