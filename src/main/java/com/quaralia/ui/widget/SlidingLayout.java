/*
 * Implements swipe-to-close for an Activity. wrapActivity moves the decor view's first child
 * inside this layout, which then watches for horizontal drags that start in the left tenth of its
 * width. Dragging moves the content right through a negative scrollX. On release, a Scroller
 * animates for 300 ms either back to 0 or fully off screen. computeScroll finishes the activity,
 * with no transition, once the content has moved at least its own width. A shadow strip is drawn
 * just left of the content so it shows as the content slides, and unwrapActivity puts the original
 * content back.
 */
package com.quaralia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.quaralia.ui.R;

/**
 * 滑动返回
 */
public class SlidingLayout extends FrameLayout {
    /**
     * Shadow width in dp; shadowWidth holds the pixel value.
     */
    private static final int SHADOW_WIDTH = 5;

    private Scroller mScroller;

    /**
     * These fields track the gesture for onTouchEvent, and the intercept fields below track it
     * separately for onInterceptTouchEvent.
     */
    private int mLastTouchX;
    private int mLastTouchY;
    private int touchDownX;

    private int interceptDownX;
    private int interceptLastX;
    private int interceptLastY;

    /**
     * Latched once an edge drag qualifies and cleared only on ACTION_UP, so later moves keep
     * dragging even if they turn vertical.
     */
    private boolean scrolling = false;

    private int shadowWidth;
    private Drawable shadowDrawable;

    /**
     * Set by wrapActivity or unwrapActivity; computeScroll finishes it after a full slide-out.
     */
    private Activity mActivity;

    private boolean slideCloseEnabled = true;

    /**
     * Turning sliding off also animates any partial offset back to 0.
     */
    public void setEnableSlidClose(boolean enableSlidClose) {
        slideCloseEnabled = enableSlidClose;
        if (!enableSlidClose) {
            scrollBack();
        }
    }

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mScroller = new Scroller(context);
        // init shadow
        shadowDrawable = getResources().getDrawable(R.drawable.frm_left_shadow);
        // density is cut to an int before multiplying, so 2.75 becomes 2 and the shadow is 10px.
        shadowWidth = SHADOW_WIDTH * (int) getResources().getDisplayMetrics().density;
    }

    /**
     * 胶水代码，容器化，主要用于监听touch事件
     */
    public void wrapActivity(Activity activity) {
        mActivity = activity;

        // The decor's first child is taken as the activity content, so this needs the content view
        // to exist already.
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        View old = decorView.getChildAt(0);
        // The old child is detached first because a view can have only one parent, and this layout
        // then takes its place in the decor.
        decorView.removeView(old);
        addView(old);
        decorView.addView(this);
    }

    public void unwrapActivity(Activity activity) {
        mActivity = activity;

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        View old = decorView.getChildAt(0);

        // Acts only when the decor's first child is a SlidingLayout, and unwraps that instance
        // rather than necessarily this one.
        if (old instanceof SlidingLayout) {
            SlidingLayout layout = (SlidingLayout) old;
            View oldChild = layout.getChildAt(0);
            layout.removeView(oldChild);
            decorView.removeView(old);
            decorView.addView(oldChild);
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideCloseEnabled) {
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();

            boolean intercept = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // do not intercept action down event
                    // if disallow, No following events (including action move, action up) will be received
                    interceptDownX = currentX;
                    interceptLastX = currentX;
                    interceptLastY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = currentX - interceptLastX;
                    int deltaY = currentY - interceptLastY;
                    // Takes over only a mostly horizontal move that began in the left tenth; for
                    // example, a width of 1080 needs a down X below 108.
                    if (interceptDownX < getWidth() / 10 && Math.abs(deltaX) > Math.abs(deltaY)) {
                        intercept = true;
                    }
                    interceptLastX = currentX;
                    interceptLastY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    interceptLastX = interceptLastY = interceptDownX = 0;
                    break;
                default:
                    break;
            }

            // Down is never intercepted, so children still receive the start of each gesture.
            return intercept;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideCloseEnabled) {
            int currentX = (int) event.getX();
            int currentY = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = currentX;
                    mLastTouchX = currentX;
                    mLastTouchY = currentY;

                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = currentX - mLastTouchX;
                    int deltaY = currentY - mLastTouchY;

                    if (!scrolling && touchDownX < getWidth() / 10 && Math.abs(deltaX) > Math.abs(deltaY)) {
                        scrolling = true;
                    }

                    if (scrolling) {
                        // transX is negative when the finger moves right, and scrollBy with
                        // negative x shifts the content right; a 30px rightward move from scrollX
                        // -100 gives -130.
                        int scrollX = getScrollX();
                        int transX = mLastTouchX - (int) event.getX();

                        // Clamps the drag so the content never moves left of its resting place;
                        // any result at 0 or above snaps to 0.
                        if (scrollX + transX >= 0) {
                            scrollTo(0, 0);
                        } else {
                            scrollBy(transX, 0);
                        }
                    }

                    mLastTouchX = currentX;
                    mLastTouchY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    scrolling = false;
                    mLastTouchX = mLastTouchY = touchDownX = 0;
                    // Release past half the width slides out, otherwise the content springs back.
                    // For example, width 1080 and scrollX -600 gives 600, which is not below 540,
                    // so slideOut runs.
                    if (-getScrollX() < getWidth() / 2) {
                        scrollBack();
                    } else {
                        slideOut();
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed while sliding is enabled, so the rest of the gesture stays
            // with this layout.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current x and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else {
            // When the animation has settled at an offset of a full width or more, the activity
            // finishes and its exit transition is disabled.
            if (-getScrollX() >= getWidth()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the strip is not covered.
        drawShadow(canvas);
    }

    /**
     * 滑动返回
     */
    private void scrollBack() {
        int startX = getScrollX();
        // dx cancels the current offset, so the animation ends at scrollX 0.
        int dx = -getScrollX();

        mScroller.startScroll(startX, 0, dx, 0, 300);
        invalidate();
    }

    /**
     * 滑动退出
     */
    private void slideOut() {
        int startX = getScrollX();
        // Adding shadowWidth carries the shadow off screen as well. For example, scrollX -600,
        // width 1080 and shadow 10 give dx -490, ending at -1090.
        int dx = -getScrollX() - getWidth() - shadowWidth;

        mScroller.startScroll(startX, 0, dx, 0, 300);
        invalidate();
    }

    private void drawShadow(final Canvas canvas) {
        // The strip is shadowWidth wide and full height. Shifting it left by its width places it
        // just outside the content's left edge, and it moves with the scrolled content.
        shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        canvas.translate(-shadowWidth, 0);
        shadowDrawable.draw(canvas);
        canvas.restore();
    }

}
