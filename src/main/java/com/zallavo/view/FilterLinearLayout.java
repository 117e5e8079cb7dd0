/*
 * Linear layout that, while needEvent is true, intercepts down, move and up events so they reach
 * its own onTouchEvent instead of its children; while it is false, every event passes through.
 */
package com.zallavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FilterLinearLayout extends LinearLayout {
    public FilterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False by default, so children get touches until setNeedEvent(true) is called.
     */
    private boolean needEvent = false;

    public void setNeedEvent(boolean needEvent) {
        this.needEvent = needEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!needEvent)
                    return false;
                break;
            case MotionEvent.ACTION_UP:
                if (!needEvent)
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!needEvent)
                    return false;
                break;
            // Other actions, cancel included, are never intercepted, whatever needEvent holds.
            default:
                return false;
        }
        return true;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);
    }
}
