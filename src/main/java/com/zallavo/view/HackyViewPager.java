/*
 * Routes ViewPager touch handling through one locked flag. While it is set, both interception and
 * touch handling return false, so no paging gesture is taken. toggleLock, setLocked and isLocked
 * all work on that same flag.
 */
package com.zallavo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can be locked against swiping and that ignores
 * IllegalArgumentException thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

    private boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            try {
                // An IllegalArgumentException from the superclass is logged and treated as not
                // intercepting.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return false;
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits, so while locked the superclass never sees the event.
        return !locked && super.onTouchEvent(ev);
    }

    public void toggleLock() {
        locked = !locked;
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    public boolean isLocked() {
        return locked;
    }
}
