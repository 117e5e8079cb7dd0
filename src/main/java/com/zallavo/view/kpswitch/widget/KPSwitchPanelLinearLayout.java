/*
 * A LinearLayout whose only addition is refreshHeight. KeyboardVisibility calls it with the
 * measured keyboard height on every layout pass while the keyboard is shown.
 */
package com.zallavo.view.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that takes the soft keyboard's place below an input (emoji, more actions).
 * KeyboardVisibility gives it the keyboard's height, so switching between keyboard and panel
 * does not move the content above. It starts hidden unless the layout says otherwise.
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the panel's height to the last keyboard height; heights of 0 or less are ignored.
     */
    public void refreshHeight(int panelHeight) {
        // Null layout params mean the view is not in a parent yet. An unchanged height is skipped,
        // because requestLayout would start another layout pass and with it another call here.
        if (panelHeight <= 0 || getLayoutParams() == null || getLayoutParams().height == panelHeight) {
            return;
        }
        // The existing params are edited in place, so requestLayout is needed for the new height
        // to take effect.
        getLayoutParams().height = panelHeight;
        requestLayout();
    }
}
