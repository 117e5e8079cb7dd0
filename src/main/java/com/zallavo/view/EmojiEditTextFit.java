package com.zallavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zallavo.view.util.ScaleUtil;

public class EmojiEditTextFit extends EmojiEditText {


    public EmojiEditTextFit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    public EmojiEditTextFit(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        // Brings the paint's current size, already set by the superclass, to the current font
        // scale.
        rescale();
    }

    // Zero means no scale has been applied yet; left without an initializer so a value set
    // while the superclass constructor runs is kept.
    private float appliedScale;

    /**
     * Sets the text size to its unscaled size times the current font scale, undoing the scale
     * applied before; ViewRefresher calls it when the user changes the scale.
     */
    public void rescale() {
        float scale = ScaleUtil.getFontScale();
        float previous = appliedScale == 0f ? 1f : appliedScale;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / previous * scale);
        appliedScale = scale;
        requestLayout();
        invalidate();
    }
}
