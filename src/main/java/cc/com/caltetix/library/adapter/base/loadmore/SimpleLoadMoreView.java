/*
 * Load-more row that uses the library's own layout and child view ids.
 */
package cc.com.caltetix.library.adapter.base.loadmore;

import cc.com.caltetix.library.adapter.R;

/**
 * The plain load-more row: a progress line, a "tap to retry" line and an end line.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout must contain the three ids below, because convert sets the visibility of
        // each one.
        return R.layout.caltetix_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.caltetix_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.caltetix_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.caltetix_load_more_end;
    }
}
