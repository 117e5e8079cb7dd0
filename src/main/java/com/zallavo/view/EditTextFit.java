package com.zallavo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zallavo.view.util.ScaleUtil;

public class EditTextFit extends AppCompatEditText {
    public EditTextFit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextFit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init() {
        // Scales the size set from attributes once, at construction, e.g. 14px × 1.15 gives
        // 16.1px.
        rescale();
    }

    private float appliedScale = 1f;

    /**
     * Sets the text size to its unscaled size times the current font scale, undoing the scale
     * applied before; ViewRefresher calls it when the user changes the scale.
     */
    public void rescale() {
        float scale = ScaleUtil.getFontScale();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / appliedScale * scale);
        appliedScale = scale;
        requestLayout();
        invalidate();
    }
}
