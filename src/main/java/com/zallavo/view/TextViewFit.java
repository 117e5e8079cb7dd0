/*
 * Keeps the text size equal to an unscaled size times the current font scale. appliedScale
 * remembers the factor already in the size, so rescale divides it out before multiplying by the
 * new scale. Because of this, rescale can be called any number of times without the scale
 * compounding.
 */
package com.zallavo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zallavo.view.util.ScaleUtil;

/**
 * A TextView whose text size, as set in XML or by default, is scaled once by the user's font
 * scale, like EditTextFit.
 */
public class TextViewFit extends AppCompatTextView {

    public TextViewFit(Context context) {
        super(context);
        init();
    }

    public TextViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewFit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Applies the scale once at construction, on top of the size from XML or the default. A
     * subclass that overrides init must call super, or the scale is not applied at construction.
     */
    protected void init() {
        rescale();
    }

    /**
     * Starts at 1 because the size from XML is unscaled. Field initializers run after super()
     * returns and before init(), so the value is already 1 when rescale first runs.
     */
    private float appliedScale = 1f;

    /**
     * Sets the text size to its unscaled size times the current font scale, undoing the scale
     * applied before; ViewRefresher calls it when the user changes the scale.
     */
    public void rescale() {
        float scale = ScaleUtil.getFontScale();
        // For example, 14 px set at scale 1.2 becomes 16.8 px, and changing the scale to 1.5 gives
        // 16.8 / 1.2 * 1.5 = 21 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / appliedScale * scale);
        appliedScale = scale;
        requestLayout();
        invalidate();
    }
}
