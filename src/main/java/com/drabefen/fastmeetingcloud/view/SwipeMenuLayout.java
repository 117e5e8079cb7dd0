/*
 * Lays its children side by side in one row: the first fills the width and sets the height, and
 * the rest sit beyond the right edge. Opening is horizontal scrolling of the whole layout, from 0
 * (closed) to menuWidth (all menu buttons shown). A horizontal drag past the touch slop is taken
 * from the children, and the scroll follows the finger within that range. On release the row snaps
 * fully open or closed, and the listener is told only when the state really changes.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;

/**
 * A list row whose first child is its content and whose other children are menu buttons hidden
 * on its right; swiping the row left reveals them, swiping right or quickClose hides them.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean open;
    private OnMenuStateChangeListener menuStateChangeListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateChangeListener = listener;
    }

    /**
     * Hides the menu at once, without a slide.
     */
    public void quickClose() {
        scrollTo(0, 0);
        setOpen(false);
    }

    public boolean isMenuOpen() {
        return open;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Rebuilt on each pass from the visible menu children, so hiding a button shrinks the
        // reveal distance.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The first child is measured first because its height fixes the row height, which
                // each menu button is then given exactly; a GONE first child leaves the height at
                // 0.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu buttons take their natural width.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu buttons start at x = width, off screen until the layout is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested. Once it passes the slop, the row takes the
                // gesture and asks its parent, such as a list, not to intercept it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down keeps the move and up events coming to the row when no child
                // took them.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: with menuWidth 200, scrollX 0, lastX 300
                // and x 250, scrollX becomes 50. The clamp keeps it within 0..200.
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with menuWidth 200, a release at 101 opens fully and
                // one at 100 closes. A cancel snaps the same way as a release.
                boolean toOpen = getScrollX() > menuWidth / 2;
                scrollTo(toOpen ? menuWidth : 0, 0);
                setOpen(toOpen);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setOpen(boolean newOpen) {
        // Notifies only on an actual change, so quickClose on a closed row, or a release that
        // leaves an open row open, stays silent.
        if (open != newOpen) {
            open = newOpen;
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onStateChange(newOpen);
            }
        }
    }
}
