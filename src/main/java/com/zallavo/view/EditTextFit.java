package com.zallavo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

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
        getPaint().setTextSize(getPaint().getTextSize() * ScaleUtil.getFontScale());
    }
}
