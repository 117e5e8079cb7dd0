/*
 * Describes the load-more row: its layout, the ids of its loading, fail and end child views, and
 * the current status. convert shows the child view that matches the status and hides the others.
 */
package cc.com.caltetix.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

/**
 * The row a {@link cc.com.caltetix.library.adapter.base.BaseQuickAdapter} shows after its data
 * while more can be loaded. It holds the load state and shows the one child view that matches it.
 */
public abstract class LoadMoreView {

    /** Waiting: the next bind of the row asks for more. */
    public static final int STATUS_DEFAULT = 1;
    /**
     * A load is in progress; the row shows its loading view.
     */
    public static final int STATUS_LOADING = 2;
    /** The last load failed; a tap on the row retries. */
    public static final int STATUS_FAIL = 3;
    /** Nothing more to load. */
    public static final int STATUS_END = 4;

    /**
     * Starts as STATUS_DEFAULT.
     */
    private int loadMoreStatus = STATUS_DEFAULT;
    /**
     * convert does not read this flag; callers read it through isLoadEndGone.
     */
    private boolean loadMoreEndGone = false;

    /**
     * Any int is accepted; a value outside the four constants hides all three child views.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * true: at the end the row goes away instead of showing the end view.
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    /**
     * Shows the child view of the current state and hides the others.
     */
    public void convert(BaseViewHolder holder) {
        // In STATUS_DEFAULT all three tests are false, so the row shows none of these child views.
        holder.setGone(getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        holder.setGone(getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
