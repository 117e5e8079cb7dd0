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
        this.getPaint().setTextSize(this.getPaint().getTextSize() * ScaleUtil.getFontScale());
    }
}
