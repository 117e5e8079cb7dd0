/*
 * Contract that every pull-to-refresh header implements: a view factory and size queries,
 * callbacks for the pull (progress, state, release, refresh), style input through applyStyle, and
 * visibility and teardown hooks.
 */
package com.uzmap.pkg.uzcore.refresh;

import android.content.Context;
import android.view.View;

/**
 * A pull-to-refresh header: its view and the pull events of the page above which it shows.
 */
public abstract class RefreshHeader {

    public abstract View createView(Context context);

    public abstract int getHeaderHeight(Context context);

    /**
     * How far the page must be pulled before a release refreshes.
     */
    public abstract int getRefreshDistance(Context context);

    /**
     * 1 when a release now refreshes, 0 otherwise.
     */
    public abstract void onStateChanged(int state);

    public abstract void onPullProgress(int pulledDistance);

    public abstract void onRelease();

    public abstract void onRefresh();

    /**
     * The argument is a RefreshData subclass; which kind a header accepts is up to that header.
     */
    public abstract void applyStyle(RefreshData data);

    public abstract void showHeader();

    public abstract void setVisibility(int visibility);

    public abstract boolean isDefault();

    public abstract void onDestroyView();
}
