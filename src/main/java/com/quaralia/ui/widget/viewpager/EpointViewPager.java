/*
 * A ViewPager whose touch paging can be switched off: while canSlide is false both touch hooks
 * return false, so the pager neither intercepts touches from its pages nor drags on its own.
 */
package com.quaralia.ui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager支持禁止滑动
 */
public class EpointViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager behaves as a plain ViewPager until setCanSlide(false).
     */
    private boolean canSlide = true;

    public EpointViewPager(Context context) {
        super(context);
    }


    public EpointViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canScroll) {
        canSlide = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canSlide) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canSlide) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
