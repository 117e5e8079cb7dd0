/*
 * A ScrollView that reports scroll and over-scroll changes to optional listeners and can be told
 * to ignore one touch event. It also cooperates with an enclosing ScrollView set through
 * setParentScrollView. onInterceptTouchEvent marks the view scrollable once its first child is
 * taller than it, records the down Y and stops the parent from intercepting. onTouchEvent then
 * follows the drag direction. When this view is already at its top or bottom edge, it lets the
 * parent intercept again and declines the event.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * scrollview监听事件
 */

public class ObservableScrollView extends ScrollView {
    private ScrollChangedListener scrollViewListener = null;
    private OverScrolledListener overScrolledListener = null;
    private ScrollView parentScrollView;// 上级scrollView
    /**
     * Only ever set to true, so once the child has been taller than the view it stays true.
     */
    private boolean scrollable = false;
    /**
     * Y of the last handled event in this view's coordinates, used to tell drag direction; it is
     * set on down in onInterceptTouchEvent.
     */
    private int lastTouchY;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, the next onTouchEvent returns false and then sets it back to true, so only one
     * event is skipped.
     */
    private Boolean touchEnabled = true;

    public void setTouch(Boolean flag) {
        this.touchEnabled = flag;
    }

    public void setParentScrollView(ScrollView view) {

        this.parentScrollView = view;
    }

    public void setScrollViewListener(ScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setOverScrolledListener(OverScrolledListener overScrolledListener) {
        this.overScrolledListener = overScrolledListener;
    }

    /**
     * 监测scrollview的滚动事件监听
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 监测scrollview滑动越界的事件监听
     */
    @Override
    protected void onOverScrolled(int l, int t, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(l, t, clampedX, clampedY);
        if (overScrolledListener != null) {
            overScrolledListener.onOverScrolled(this, l, t, clampedX, clampedY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (touchEnabled) {
            View child = this.getChildAt(0);
            if (parentScrollView != null && scrollable) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    // Largest scroll offset; for example, a 1500px child in a 1000px view gives
                    // 500.
                    int maxHeight = child.getMeasuredHeight() - getMeasuredHeight();
                    int scrollY = getScrollY();
                    int currentTouchY = (int) ev.getY();
                    // A finger moving down scrolls toward the top. At scrollY 0 the parent is
                    // allowed to intercept and this event is declined.
                    if (lastTouchY < currentTouchY) {
                        if (scrollY <= 0) {
                            setParentScrollAble(true);
                            return false;
                        } else {
                            setParentScrollAble(false);
                        }
                    } else if (lastTouchY > currentTouchY) {
                        // A finger moving up while already at maxHeight or beyond hands the
                        // gesture to the parent in the same way.
                        if (scrollY >= maxHeight) {
                            setParentScrollAble(true);
                            return false;
                        } else {
                            setParentScrollAble(false);
                        }
                    }
                    // The early returns skip this update, so the next move is compared with the
                    // last event this view kept.
                    lastTouchY = currentTouchY;
                }
            }
            return super.onTouchEvent(ev);

        } else {
            touchEnabled = true;
            return false;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        View child = this.getChildAt(0);
        // Laid-out heights are 0 before the first layout, so the view is not marked scrollable
        // until layout has run.
        if (child != null && child.getHeight() > this.getHeight()) {
            scrollable = true;
        }
        if (parentScrollView != null && scrollable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int) ev.getY();
                // Blocking the parent on down keeps the gesture here until onTouchEvent decides to
                // release it at an edge.
                setParentScrollAble(false);
                return super.onInterceptTouchEvent(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger lets the parent intercept again for the next gesture.
                setParentScrollAble(true);
            } else {
                ev.getAction();
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    private void setParentScrollAble(boolean flag) {
        if (parentScrollView != null) {
            // flag true means the parent may scroll, so it is inverted for the disallow request.
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    /**
     * ScrollView 滑动监听
     */
    public interface ScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * ScrollView 滑动越界监听
     */
    public interface OverScrolledListener {
        void onOverScrolled(ObservableScrollView scrollView, int l, int t, boolean clampedX, boolean clampedY);
    }


}
