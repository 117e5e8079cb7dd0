/*
 * Adds nothing to KPSwitchPanelLinearLayout: all three constructors pass straight to the parent,
 * so it sizes and toggles exactly like it, including the refreshHeight calls from
 * KeyboardVisibility.
 */
package com.zallavo.view.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-switch panel for screens that keep their size while the keyboard shows (full
 * screen, translucent status bar, SOFT_INPUT_ADJUST_NOTHING); it behaves as KPSwitchPanelLinearLayout.
 */
public class KPSwitchFSPanelLinearLayout extends KPSwitchPanelLinearLayout {

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
