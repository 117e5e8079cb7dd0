/*
 * Wraps content in a FrameLayout whose children can be dragged with ViewDragHelper, shrinking the
 * content and fading a black shade as the child moves down. Each gesture first settles its
 * direction with a 30-pixel threshold, and the child stays at offset 0 until the drag is locked.
 * On release, a child at or above 200 pixels snaps back to the origin. When the helper goes idle
 * with the child 200 or more pixels down, the listener gets onClose. The gesture fields
 * horizontal, vertical, dragDecided and dragLocked are shared by the clamp callbacks and reset
 * both on release and on up or cancel.
 */
package com.zallavo.view.dragable;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavo.libs.utils.sys.DensityUtils;

public class DragablePanel extends FrameLayout {

    private static final String TAG = "DragablePanel";
    private ViewDragHelper mDragHelper;
    /**
     * Last top offset of the dragged child, set in onViewPositionChanged and compared with 200 on
     * release and on idle.
     */
    private int currentTop = 0;
    private View contentView, shadeView;
    private StateListener stateListener;
    /**
     * While false, both clamp methods return 0, so the child does not move.
     */
    private boolean dragLocked = false;
    /**
     * horizontal stores the absolute left offset and vertical the signed top offset, each updated
     * only until dragDecided is set.
     */
    private int horizontal = 0, vertical = 0;
    private boolean dragDecided = false;

    public void setOnStateChangeListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * This constructor does not run init, so no drag helper or shade is created.
     */
    public DragablePanel(Context context) {
        super(context);
    }

    public DragablePanel(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        this.init();
    }


    /**
     * Keeps a settle animation running frame by frame, invalidating until the helper reports that
     * it has finished.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Maps percent 1 to 0 onto scale 1.0 to 0.3; for example, 0.5 gives 0.65.
     */
    private void scaleContent(float percent) {

        float scale = percent * 0.7f + 0.3f;

        contentView.setScaleX(scale);
        contentView.setScaleY(scale);

    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {


        // Any child can be captured, the shade view included.
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                case ViewDragHelper.STATE_IDLE:

                    if (stateListener != null) {
                        stateListener.onDragIdle();
                    }

                    // Fires after onDragIdle, only when the child came to rest 200 or more pixels
                    // down.
                    if (currentTop >= 200 && stateListener != null) {
                        stateListener.onClose();
                    }

                    break;
                case ViewDragHelper.STATE_DRAGGING:
                    if (stateListener != null) {
                        stateListener.onDragging();
                    }
                    break;
                case ViewDragHelper.STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            Log.d(TAG, "onViewCaptured() called with: capturedChild = [" + capturedChild + "], activePointerId = [" + activePointerId + "]");
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            Log.d(TAG, "onViewReleased() called with: releasedChild = [" + releasedChild + "], xvel = [" + xvel + "], yvel = [" + yvel + "]");

            // Only positions up to 200 settle back to (0, 0); below that, the child stays where it
            // was released.
            if (currentTop <= 200) {
                mDragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }

            // Clears the direction decision so the next gesture decides afresh.
            dragLocked = false;
            horizontal = 0;
            vertical = 0;
            dragDecided = false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return DensityUtils.screenWidth;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return DensityUtils.screenHeight;
        }

        // Until a decision is made, horizontal follows abs(left). Once it reaches 30 the gesture
        // is decided, and the drag locks only if vertical already exceeds 30. For example, left 35
        // with vertical 10 decides without locking, so 0 is returned and the child stays put.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            Log.d(TAG, "clampViewPositionHorizontal left" + left);
            if (!dragDecided) {
                horizontal = Math.abs(left);
            }

            if (horizontal >= 30) {//如果水平移动距离足够大
                dragDecided = true;
                dragLocked = vertical > 30;//则锁定该拖动了
            }

            if (!dragLocked) {
                return 0;//锁定无拖动
            }

            return DragablePanel.clamp(left, -DensityUtils.screenHeight, DensityUtils.screenHeight);
        }

        // vertical follows the signed top, so upward moves never reach 30. For example, top 40
        // with horizontal 5 decides and locks, and the method returns 40; negative tops clamp to
        // 0.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            Log.d(TAG, "clampViewPositionVertical left" + top);
            if (!dragDecided) {
                vertical = top;
            }

            if (vertical >= 30) {
                dragDecided = true;
                dragLocked = horizontal < 30;
            }

            if (!dragLocked) {
                return 0;
            }


            return DragablePanel.clamp(top, 0, DensityUtils.screenHeight);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            Log.d(TAG, "onViewPositionChanged() called with: changedView = [" + changedView + "], left = [" + left + "], top = [" + top + "], dx = [" + dx + "], dy = [" + dy + "]");
            // The fraction of the screen still uncovered: top 0 gives 1.0, and a top at half the
            // screen height gives 0.5, which means scale 0.65 and shade alpha 0.55.
            currentTop = top;
            float percent = 1.0f - (float) top / DensityUtils.screenHeight;

            scaleContent(percent);
            setShadeAlpha(percent);

        }

    };

    /**
     * The shade is added before the caller adds content, so it sits at index 0, beneath any child
     * added later.
     */
    private void init() {
        this.mDragHelper = ViewDragHelper.create((ViewGroup) this, this.dragCallback);

        this.shadeView = new View(getContext());
        this.shadeView.setBackgroundColor(Color.BLACK);
        this.shadeView.setAlpha(0.8f);

        addView(this.shadeView);


    }

    /**
     * Bounds value to [min, max]; for example clamp(250, 0, 200) is 200 and clamp(-5, 0, 200) is
     * 0.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Percent 1.0 gives alpha 0.8 and percent 0 gives 0.3.
     */
    public void setShadeAlpha(float percent) {
        this.shadeView.setAlpha(0.5f * percent + 0.3f);//黑色遮罩透明度 30% - 80%
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);

        // An up or cancel resets the gesture state and cancels the helper without intercepting, so
        // the next down starts a new decision.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragLocked = false;
            horizontal = 0;
            vertical = 0;
            dragDecided = false;
            mDragHelper.cancel();
            return false;
        }

        return mDragHelper.shouldInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture's events coming here so the helper can
        // track the whole drag.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     *监听拖动状态
     */
    public interface StateListener {
        /**
         * 空闲状态
         */
        void onDragIdle();//取消释放 或者 拖动结束

        /**
         * 拖动状态
         */
        void onDragging();

        /**
         * 拖动到底部
         */
        void onClose();
    }
}
