/*
 * A RelativeLayout that, while setInterruptEvent(true) holds, intercepts and consumes every touch,
 * so neither its children nor views beneath it react; with false it behaves as a plain
 * RelativeLayout.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout whose children can be cut off from touches: while interrupting (the meeting's tool
 * bars are hiding or hidden) every touch stops at the layout.
 */
public class InterruptibleRelativeLayout extends RelativeLayout {
    private boolean interruptEvent;

    public InterruptibleRelativeLayout(Context context) {
        super(context);
    }

    public InterruptibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterruptEvent(boolean interruptEvent) {
        this.interruptEvent = interruptEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting in the middle of a gesture sends the child that held it a cancel, so a
        // press already under way also ends.
        return interruptEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interruptEvent || super.onTouchEvent(event);
    }
}
