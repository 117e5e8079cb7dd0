/*
 * Shows a horizontal banner that snaps one item per page, advances by itself every three seconds
 * and loops by jumping from the end items to the matching real page. currentPage holds the adapter
 * position the banner is on. The timer increments it and smooth-scrolls there. When scrolling goes
 * idle, the scroll listener reads the settled position back into currentPage, applies the
 * wrap-around jump, restarts the timer and updates the dot indicator. lifecycleSubject carries
 * attach and detach events so the timer ends when the view leaves the window. The layout manager,
 * snapping and scroll listener are installed in onFinishInflate, so only instances inflated from
 * XML get them.
 */
package com.zallavo.im.view.workportal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zallavo.libs.utils.Logger;
import com.zallavo.view.indicator.DotIndicator;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 横幅轮播控件，PagerSnapHelper逐页吸附，DotIndicator显示当前页，每3秒自动翻页
 */

public class BannerView extends RecyclerView {
    private DotIndicator indicator;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A horizontal linear layout plus PagerSnapHelper makes every scroll come to rest with one
        // item aligned, so one position step equals one page.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(this);
        addOnScrollListener(scrollListener);
    }

    public void setIndicator(DotIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Emits the attach and detach markers; bindUntilEvent completes any stream composed with it
     * once the detach marker arrives.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    String attachEvent = "att";
    String detachEvent = "det";
    /**
     * Starts at 1 because position 0 is a wrap-around item, so page 1 is the first real page.
     */
    int currentPage = 1;

    public interface OnPageSelectListener {
        void onPageSelected(BannerView view, int position);
    }

    OnPageSelectListener pageSelectListener;

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attach marker goes first. The banner then jumps without animation to the saved page,
        // so re-attaching resumes where it left off before the timer restarts.
        lifecycleSubject.onNext(attachEvent);
        scrollToPosition(currentPage);
        setIndicatorNum(currentPage);
        startAutoScroll();
    }

    Disposable autoScrollDisposable;

    private void startAutoScroll() {
        // Disposes any running timer first, so repeated calls leave a single timer.
        if (autoScrollDisposable != null) {
            if (!autoScrollDisposable.isDisposed()) {
                autoScrollDisposable.dispose();
            }
            autoScrollDisposable = null;
        }
        // Ticks every three seconds with the first tick after three seconds. It ends on the detach
        // event and delivers ticks on the main thread because each tick scrolls the view.
        autoScrollDisposable = Observable
                .interval(3, 3, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(detachEvent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Only moves forward; reaching the last item is handled by the idle
                        // listener, which jumps back to page 1 after the smooth scroll settles.
                        currentPage += 1;
                        smoothScrollToPosition(currentPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("onAttachedToWindow: ", throwable);
                    }
                });
    }

    public void setIndicatorNum(int current) {
        if (this.indicator != null) {
            // Converts an adapter position to a dot index by subtracting the leading wrap item and
            // clamping at 0: currentPage 1 selects dot 0, 3 selects dot 2, and 0 or -1 select dot
            // 0.
            indicator.setCurrentSelection(current - 1 < 0 ? 0 : current - 1);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once scrolling has fully stopped, so the snap helper has already aligned a
            // page.
            if (newState == SCROLL_STATE_IDLE) {
                // Can be -1 when no item is fully visible; then neither wrap branch runs and the
                // indicator clamps to dot 0.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                currentPage = position;
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(BannerView.this, position);
                }
                // getAdapter() is used without a null check, so an adapter must be set before any
                // scroll goes idle.
                RecyclerView.Adapter adapter = getAdapter();
                // 首尾两项用于循环，停在上面时跳回对应的真实页
                if (currentPage == 0) {
                    // With 5 items (3 real pages plus the two wrap items), settling on 0 jumps to
                    // 3 and settling on 4 jumps to 1, both without animation.
                    currentPage = adapter.getItemCount() - 2;
                    scrollToPosition(adapter.getItemCount() - 2);
                } else if (currentPage == adapter.getItemCount() - 1) {
                    currentPage = 1;
                    scrollToPosition(1);
                }
                // Restarted after every settle, so after a manual swipe the next automatic step
                // comes a full interval later.
                startAutoScroll();
                setIndicatorNum(currentPage);
            }
        }
    };

    @CheckResult
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull final String event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Emitting detach completes the auto-scroll timer through bindUntilEvent; currentPage is
        // kept, so the next attach restores the same page.
        lifecycleSubject.onNext(detachEvent);
    }
}
