/*
 * Relative layout that, while needEvent is true, takes down, move and up events from its children
 * and handles them in its own onTouchEvent; while it is false, every event passes through.
 */
package com.zallavo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class FilterRelativeLayout extends RelativeLayout {
    public FilterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean needEvent = false;

    public void setNeedEvent(boolean needEvent) {
        this.needEvent = needEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            // Intercepting the down event sends the rest of that gesture straight to this layout,
            // so the children receive none of it.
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
            // Any other action, cancel included, is never intercepted.
            default:
                return false;
        }
        return true;
    }

}
