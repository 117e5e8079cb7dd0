package com.zallavo.view;

import android.content.Context;
import android.util.AttributeSet;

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
        // Multiplies the paint's current size, already set by the superclass, by the font scale
        // once more.
        rescale();
    }

    private float appliedScale = 1f;

    /**
     * Sets the text size to its unscaled size times the current font scale, undoing the scale
     * applied before; ViewRefresher calls it when the user changes the scale.
     */
    public void rescale() {
        float scale = ScaleUtil.getFontScale();
        getPaint().setTextSize(getPaint().getTextSize() / appliedScale * scale);
        appliedScale = scale;
        requestLayout();
        invalidate();
    }
}
