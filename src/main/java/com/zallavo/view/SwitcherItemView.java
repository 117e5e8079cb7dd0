/*
 * Turns the BaseItemView row into a label that takes the free width, followed by a switch, and
 * hides the right-hand text.
 */
package com.zallavo.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A settings row with a label and an on/off switch in place of the value.
 */
public class SwitcherItemView extends BaseItemView {

    private final SwitchCompat switcher;

    public SwitcherItemView(Context context) {
        this(context, null);
    }

    public SwitcherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightText.setVisibility(GONE);
        // A width of 0 with weight 1 lets the label take whatever width is left after the switch.
        leftText.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switcher = new SwitchCompat(context);
        // The switch is appended after the row's existing children, so it sits at the row's end.
        row.addView(switcher, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void toggle(boolean on) {
        switcher.setChecked(on);
    }

    public boolean isToggle() {
        return switcher.isChecked();
    }
}
