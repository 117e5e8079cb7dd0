/*
 * Draws a string, such as an icon-font glyph, as a square Drawable with a centered baseline. The
 * setSize methods set the bounds to size by size, and draw scales the text to the bounds height
 * each time. The first character's bounds place it vertically in the middle. As a stateful
 * drawable it halves its alpha whenever the state set lacks enabled, and its color starts from the
 * theme default.
 */
package com.zallavo.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zallavo.view.colorful.ColorfulTheme;

public class IconTextDrawable extends Drawable {

    public static final int DEFAULT_SIZE = 24;

    /**
     * Stays -1 until a setSize call, so both intrinsic dimensions report -1 until then; only the
     * string-resource constructor sets a size itself.
     */
    private int size = -1;
    /**
     * Base alpha; the paint may carry half of it while disabled.
     */
    private int alpha = 255;
    private TextPaint paint;
    private Context context;
    private String text;

    public IconTextDrawable(@NonNull Context context, String text, Typeface typeface) {
        this.context = context;
        this.text = text;
        paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(false);
        paint.setColor(ColorfulTheme.getDefaultColor(context));
        paint.setAntiAlias(true);
    }

    public IconTextDrawable(@NonNull Context context, String text) {
        this(context, text, Typeface.createFromAsset(context.getAssets(), IconFontConfig.FONT_PATH));
    }

    public IconTextDrawable(@NonNull Context context, @StringRes int resId) {
        this(context, context.getString(resId));
        setDefaultSize();
    }

    public IconTextDrawable setDefaultSize() {
        return setSizeDp(DEFAULT_SIZE);
    }

    public IconTextDrawable setSizeRes(int resId) {
        return setSize(context.getResources().getDimensionPixelSize(resId));
    }

    public IconTextDrawable setSizeDp(int dp) {
        return setSize(dpToPx(context, dp));
    }

    /**
     * Setters return this so calls can be chained.
     */
    public IconTextDrawable setSize(int pxSize) {
        size = pxSize;
        setBounds(0, 0, size, size);
        invalidateSelf();
        return this;
    }

    public IconTextDrawable setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public IconTextDrawable setColorRes(int colorResId) {
        paint.setColor(context.getResources().getColor(colorResId));
        invalidateSelf();
        return this;
    }

    public IconTextDrawable setOpacityValue(int alpha) {
        setAlpha(alpha);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int boundsHeight = bounds.height();
        // The text size equals the bounds height in pixels, so the glyph fills the square.
        paint.setTextSize(boundsHeight);
        Rect r = new Rect();
        // String.valueOf turns a null text into the string "null"; the bounds call below measures
        // only the first character, so the text needs at least one.
        String text = String.valueOf(this.text);
        paint.getTextBounds(text, 0, 1, r);
        final int rHeight = r.height();
        // baseline that centers the first glyph vertically within the bounds
        float y = bounds.top + (boundsHeight - rHeight) / 2.0f + rHeight - r.bottom;
        // Example: top 0, height 48, glyph bounds top -40 and bottom 2 give rHeight 42 and y = 0 +
        // 3 + 42 - 2 = 43, so the glyph spans 3 to 45 with 3 pixels free above and below.
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean setState(int[] stateSet) {
        int oldAlpha = paint.getAlpha();
        // half the alpha when not enabled
        int newAlpha = hasEnabledState(stateSet) ? alpha : alpha / 2;

        // For example, a base alpha of 255 becomes 127 while disabled.
        paint.setAlpha(newAlpha);
        // Reports true only when the alpha actually changed, which tells the host to redraw.
        return oldAlpha != newAlpha;
    }

    @Override
    public void setAlpha(int alpha) {
        // Sets the paint alpha directly; the enabled-state halving is applied again only on the
        // next setState.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void clearColorFilter() {
        paint.setColorFilter(null);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return alpha;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * Linear scan for the enabled attribute in the current state set.
     */
    private boolean hasEnabledState(int[] stateSet) {
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                return true;
            }
        }
        return false;
    }

    private int dpToPx(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpValue, displayMetrics);
    }
}
