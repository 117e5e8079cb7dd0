/*
 * Hosts a two-state panel above a scrolling content view. The panel is a full grid of tab groups
 * (headerLayout holding a TabViewPage) plus a single pinned tab row (tabLayout holding a
 * SimpleTabRow); the first inflated child becomes contentView. Vertical drags arrive either as
 * nested pre-scrolls from the nested-scrolling child inside contentView or as intercepted touches
 * that start on the panel. consumeScroll moves header and content with offsetTopAndBottom, within
 * bounds set by the measured heights and maxOffset. When the drag ends, settleToState animates
 * both to the expanded rest (header top 0, content top expandedHeight) or the collapsed rest
 * (header top -maxOffset, content top collapsedHeight), and state then drives layout, visibility
 * and the live touch region.
 */
package com.zallavo.im.view.workportal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.workportal.section.ItemGroup;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.colorful.view.SkinLinearLayout;

import java.util.List;

/**
 * 中间可伸缩布局
 */
public class ExpandTabView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, NestedScrollingParent {
    public static final int INIT = 0;
    public static final int STATE_PARTIAL = 100;
    public static final int STATE_FULL = 200;
    /**
     * INIT means no data: both panels are gone and touches and nested scrolls are ignored.
     * STATE_PARTIAL is collapsed with the pinned row showing; STATE_FULL is expanded.
     */
    private static int state = INIT;

    /**
     * Measured heights of tabLayout and headerLayout, set in onMeasure; contentView's top rests at
     * one of these two values.
     */
    private int collapsedHeight;
    private int expandedHeight;

    private TabViewPage tabViewPage;
    private SimpleTabRow tabRow;
    private SkinLinearLayout tabLayout;
    private SkinLinearLayout headerLayout;

    private ValueAnimator heightAnimator;
    private ValueAnimator offsetAnimator;

    /**
     * Working copies of the header and content tops, reread at the start of each method that uses
     * them.
     */
    private int headerTop;
    private int contentTop;

    private View contentView;
    private int duration;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTabView(Context cxt, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(cxt, attrs, defStyleAttr);
        // Stops a second finger from being dispatched to a different child than the first, so drag
        // tracking sees one gesture.
        setMotionEventSplittingEnabled(false);
        tabViewPage = new TabViewPage(getContext(), attrs);
        tabRow = new SimpleTabRow(getContext(), attrs);
        duration = 200;
        tabViewPage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout = new SkinLinearLayout(getContext());
        headerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout.addView(tabViewPage);
        tabLayout = new SkinLinearLayout(getContext());
        tabLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabLayout.addView(tabRow);
        addView(headerLayout);
        addView(tabLayout);
        headerLayout.setId(View.generateViewId());
        tabLayout.setId(View.generateViewId());
        tabViewPage.setId(View.generateViewId());
        tabRow.setId(View.generateViewId());

        // Deferred with post so that visibility is applied and the touch rects are taken from the
        // panels once the view is attached, rather than from their zero sizes during construction.
        post(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
                expandedRect = new Rect(0, headerLayout.getTop(), headerLayout.getWidth(), headerLayout.getHeight());
                collapsedRect = new Rect(0, tabLayout.getTop(), tabLayout.getWidth(), tabLayout.getHeight());
            }
        });

        // Changing grid pages can change the value maxOffset is built from, so it is recomputed on
        // every page change.
        tabViewPage.setOnPageChangeListener(new TabViewPage.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                getPageOffset();
            }
        });


        offsetAnimator = new ValueAnimator();
        heightAnimator = new ValueAnimator();
        offsetAnimator.addUpdateListener(this);
        heightAnimator.addUpdateListener(this);
        heightAnimator.addListener(new Animator.AnimatorListener() {
            // Set by cancel, which a new drag triggers in onNestedPreScroll, so an interrupted
            // settle does not overwrite state in its end callback.
            boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animator) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!cancelled) {
                    // The final content top decides the outcome: exactly expandedHeight means
                    // expanded, and any other top counts as collapsed.
                    state = contentView.getTop() == expandedHeight ? STATE_FULL : STATE_PARTIAL;
                    updateVisibility();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // One listener serves both the full grid and the pinned row; the clicked adapter item is
        // forwarded as an ItemSpec.
        BaseQuickAdapter.OnItemClickListener selectListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (tabItemSelectListener != null) {
                    tabItemSelectListener.onTabItemSelected((ItemSpec) adapter.getItem(position));
                }
            }
        };
        tabViewPage.setOnItemChildClickListener(selectListener);
        tabRow.setOnItemChildClickListener(selectListener);
    }

    /**
     * 根据状态设置组件可见性
     */
    private void updateVisibility() {
        if (state == STATE_FULL) {
            tabLayout.setVisibility(View.INVISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_PARTIAL) {
            tabLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            // Each call made in the collapsed state resets the grid pager to its first page.
            tabViewPage.contentPager.setCurrentItem(0);
        } else {
            tabLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
    }




    private TabItemClickListener tabItemSelectListener;
    public void setOnTabItemClickListener(TabItemClickListener listener) {
        this.tabItemSelectListener = listener;
    }
    public interface TabItemClickListener {
        void onTabItemSelected(ItemSpec item);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll; direction and state are filtered in onNestedPreScroll.
        return true;
    }



    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only mostly-vertical scrolls are taken, and none while there is no data.
        if (Math.abs(dy) > Math.abs(dx) && state != INIT) {
            // Cancels any settle animation so the finger takes over from the current positions.
            if (offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            if (heightAnimator.isRunning()) {
                heightAnimator.cancel();
            }
            // isScroll true makes consumeScroll mark the move as consumed, so the child does not
            // also scroll the same distance.
            consumeScroll(dy, true, consumed);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {

    }

    @Override
    public void onStopNestedScroll(View target) {
        // Snaps to a rest position when the nested scroll ends and rearms the pull-down vibration
        // for the next gesture.
        settleToState();
        canVibrate = true;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        contentTop = contentView.getTop();
        // Swallows the fling while contentView's top is below collapsedHeight, that is, whenever
        // the panel is not fully collapsed.
        if (contentTop > collapsedHeight) {
            return true;
        }
        return false;
    }

    /**
     * Allows one vibration per gesture when the pull reaches expandedHeight; it is reset in
     * onStopNestedScroll.
     */
    private boolean canVibrate = true;

    /**
     * 处理滑动拖动
     *
     * @param disY     移动距离
     * @param isScroll 是否是滚动
     */
    private void consumeScroll(int disY, boolean isScroll, int[] consumed) {
        // disY > 0 means the finger moves up. The branches run in priority order: scroll the
        // header away, close the content onto the pinned row, bring the header back, then pull the
        // content down with damping.
        headerTop = headerLayout.getTop();
        contentTop = contentView.getTop();
        if (disY > 0 && Math.abs(headerTop) < maxOffset) {
            // Bounded by the remaining header travel: maxOffset 240, headerTop -200 and disY 60
            // give d = 40, leaving the header at -maxOffset.
            int d = clampDelta(disY, maxOffset - Math.abs(headerTop));
            headerLayout.offsetTopAndBottom(-d);
            contentView.offsetTopAndBottom(-d);
            if (isScroll) {
                consumed[1] = disY;
            }
        } else if (disY > 0 && contentTop > collapsedHeight) {
            int d = clampDelta(disY, contentTop - collapsedHeight);
            contentView.offsetTopAndBottom(-d);
            if (isScroll) {
                consumed[1] = disY;
            }
        } else if (disY < 0 && headerTop != 0 && !targetView.canScrollVertically(-1)) {
            int d = clampDelta(Math.abs(disY), Math.abs(headerTop));
            headerLayout.offsetTopAndBottom(d);
            contentView.offsetTopAndBottom(d);
            if (isScroll) {
                consumed[1] = disY;
            }
        } else if (disY < 0 && headerTop == 0 && !targetView.canScrollVertically(-1)) {
            // Damped pull: on a 2000 px screen with contentTop 1000 the factor is (1 - ln 5) * 0.5
            // ≈ -0.30, so a 20 px pull becomes 6 and the content moves 6 px down, since only the
            // magnitude is applied.
            disY = (int) (disY * (1 - Math.log((DensityUtils.screenHeight - contentTop - 0f) * 10 / DensityUtils.screenHeight)) * 0.5);
            int d = clampDelta(Math.abs(disY), Math.abs(disY));
            contentView.offsetTopAndBottom(d);
            if (isScroll) {
                consumed[1] = disY;
            }
            // contentTop was read before this move, so the vibration fires on the first move after
            // the content has reached expandedHeight.
            if (contentTop >= expandedHeight && canVibrate) {
                try {
                    Vibrator vibrate = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrate.vibrate(VibrationEffect.createOneShot(35, VibrationEffect.DEFAULT_AMPLITUDE));
                    }else {
                        vibrate.vibrate(35);
                    }
                }catch (Exception e){

                }
                canVibrate = false;
            }
        }

        // These checks also use the top read before this call's offset; visibility then follows
        // the resulting state.
        if (contentTop == collapsedHeight) {
            state = STATE_PARTIAL;
        }
        if (contentTop == expandedHeight) {
            state = STATE_FULL;
        }
        updateVisibility();
    }

    /**
     * 控制状态量
     */
    private void settleToState() {
        // Picks a rest position from the current tops and state and animates there; a panel
        // already at a rest position is left alone.
        headerTop = headerLayout.getTop();
        contentTop = contentView.getTop();
        if (headerTop == 0 && contentTop == expandedHeight) {
            //全展开
        } else if (headerTop == -maxOffset && contentTop == collapsedHeight) {
            //全关闭

        } else if (contentTop > expandedHeight) {
            // Pulled past the expanded top: spring back to expandedHeight.
            animateTo(headerTop, 0, contentTop, expandedHeight);
        } else if (state == STATE_PARTIAL) {
            // From collapsed, the panel opens only if it is within one row of fully open. With
            // expanded 600 and collapsed 120, it opens at contentTop 500 (gap 100) and closes
            // again at 400 (gap 200).
            if ((expandedHeight - contentTop) < collapsedHeight) {
                animateTo(headerTop, 0, contentTop, expandedHeight);
            } else {
                animateTo(headerTop, -maxOffset, contentTop, collapsedHeight);
            }
        } else {
            // From expanded, the panel closes only if the content was pushed up to within two rows
            // of the top: with collapsed 120 it closes at contentTop 230 and reopens at 260.
            if (contentTop < collapsedHeight * 2) {
                animateTo(headerTop, -maxOffset, contentTop, collapsedHeight);
            } else {
                animateTo(headerTop, 0, contentTop, expandedHeight);
            }
        }
    }

    private int clampDelta(int delta, int maxDelta) {
        return delta > maxDelta ? maxDelta : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both rest heights come from the children's measured sizes. contentView's height is set
        // to fill everything under the pinned row, e.g. 1800 - 120 = 1680, and onLayout uses that
        // height directly.
        expandedHeight = headerLayout.getMeasuredHeight();
        collapsedHeight = tabLayout.getMeasuredHeight();
        getPageOffset();
        contentView.getLayoutParams().height = getMeasuredHeight() - collapsedHeight;
    }

    private View targetView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 2 is the first inflated child, after the two panels the constructor added. A
        // NestedScrollingChild inside it is required, because consumeScroll calls
        // canScrollVertically on it.
        contentView = getChildAt(2);
        if (contentView instanceof NestedScrollingChild) {
            targetView = contentView;
        } else {
            targetView = findNestedScrollChild(contentView);
        }
        if (null == targetView) {
            throw new RuntimeException("NCalendar中的子类中必须要有NestedScrollingChild的实现类！");
        }
    }

    /**
     * Searches depth-first in child order: a child's subtree is searched before its later
     * siblings, and the first NestedScrollingChild found wins.
     */
    private View findNestedScrollChild(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NestedScrollingChild) {
                    return child;
                } else {
                    View found = findNestedScrollChild(viewGroup.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        } else return null;
    }

    private int maxOffset; //最大滚动距离

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout puts the children at the rest position of the current state, replacing any
        // drag offset. When expanded, the header keeps its current top; otherwise it sits at
        // -maxOffset and the content at collapsedHeight.
        if (state == STATE_FULL) {
            headerTop = headerLayout.getTop();
            contentTop = expandedHeight;
        } else {
            headerTop = -maxOffset;
            contentTop = collapsedHeight;
        }
        headerLayout.layout(0, headerTop, r, headerTop + expandedHeight);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        contentView.layout(0, contentTop, r, contentTop + lp.height);
        // The pinned row always sits at the top; it was added after the header, so it draws above
        // it.
        tabLayout.layout(0, 0, r, collapsedHeight);
        // Touch regions follow the current child sizes, which change when data is set.
        expandedRect = new Rect(0, headerLayout.getTop(), headerLayout.getWidth(), headerLayout.getHeight());
        collapsedRect = new Rect(0, tabLayout.getTop(), tabLayout.getWidth(), tabLayout.getHeight());
    }

    /**
     * 联动动画
     */
    private void animateTo(int fromOffset, int toOffset, int fromContent, int toContent) {
        // Both animators share one duration and start together, keeping header and content moving
        // in step.
        offsetAnimator.setIntValues(fromOffset, toOffset);
        offsetAnimator.setDuration(duration);
        offsetAnimator.start();
        heightAnimator.setIntValues(fromContent, toContent);
        heightAnimator.setDuration(duration);
        heightAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Animated values are absolute tops, so each step offsets by the difference from the
        // current top, because offsetTopAndBottom is relative.
        if (valueAnimator == offsetAnimator) {
            int val = (int) valueAnimator.getAnimatedValue();
            int d = val - headerLayout.getTop();
            headerLayout.offsetTopAndBottom(d);
        } else {
            int val = (int) valueAnimator.getAnimatedValue();
            int d = val - contentView.getTop();
            contentView.offsetTopAndBottom(d);
        }
    }

    private int downY;
    private int downX;
    private int lastTouchY;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                downX = (int) ev.getX();
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getY();
                int disY = Math.abs(downY - moveY);
                boolean rangeY = isInRange(downX, downY);
                // Takes over a gesture only after more than touchSlop of vertical travel from a
                // down point inside the live panel region.
                if (disY > touchSlop && rangeY) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A fixed pixel count, not scaled by density.
     */
    private int touchSlop = 100;

    private boolean isInRange(int downX, int downY) {
        // When collapsed, only the pinned row accepts drags; otherwise the full header area does.
        if (state == STATE_PARTIAL) {
            return collapsedRect.contains(downX, downY);
        }
        return expandedRect.contains(downX, downY);
    }

    private Rect expandedRect;
    private Rect collapsedRect;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no data lets the touch go elsewhere.
        if (state == INIT) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int disY = lastTouchY - moveY;
                // The intercept already let the finger travel past touchSlop, so the first move
                // drops that amount: a first delta of 130 becomes 30, keeping the panel from
                // jumping.
                if (firstMove) {
                    if (disY > touchSlop) {
                        disY = disY - touchSlop;
                    } else if (disY < -touchSlop) {
                        disY = disY + touchSlop;
                    }
                    firstMove = false;
                }
                // Touch moves have no child to report to, and isScroll false keeps the null array
                // from being written.
                consumeScroll(disY, false, null);
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rearms the slop removal for the next gesture and snaps to a rest position.
                firstMove = true;
                settleToState();
                break;
        }
        return true;
    }

    private boolean firstMove = true;


    /**
     * 设置数据源
     *
     * @param tabDatas
     */
    public void setDatas(List<ItemGroup> tabDatas) {
        // An empty list switches to INIT, hiding both panels; a null list throws here.
        if (tabDatas.size() <= 0) {
            state = INIT;
        } else {
            state = STATE_PARTIAL;
            // The full list feeds the grid pager and the first group feeds the pinned row; the
            // relayout remeasures both rest heights for the new content.
            tabViewPage.setData(tabDatas);
            tabRow.setDatas(tabDatas.get(0));
            requestLayout();
        }
        updateVisibility();
    }

    //获取最大滑动距离
    public void getPageOffset() {
        // maxOffset is how far the header scrolls up before the content stops moving with it:
        // collapsedHeight times the value getRowPosition returns, e.g. 120 × 2 = 240.
        int pageOffset = tabViewPage.getRowPosition(tabRow);
        maxOffset = collapsedHeight * pageOffset;
    }
}
