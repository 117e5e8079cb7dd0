/*
 * PhotoContents calls getCount, onCreateView and onBindView from fillCells and installs itself as
 * the adapter's only observer. notifyDataChanged runs that observer synchronously, so the cells
 * are rebuilt before the call returns. A later setDataObserver replaces the earlier observer.
 */
package com.zallavo.view.photo.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Supplies the cells of a PhotoContents grid. A cell view is reused for the same position when
 * the data changes.
 */
public abstract class BaseGridAdapter {
    private Runnable observer;

    public abstract int getCount();

    /** The view of a cell; cachedView is the view shown there before, or null. */
    public abstract ImageView onCreateView(ImageView cachedView, ViewGroup parent, int position);

    public abstract void onBindView(int position, @NonNull ImageView itemView);

    /** Has the grid rebuild its cells. */
    public void notifyDataChanged() {
        // Until the adapter is set on a grid there is no observer, and the call does nothing.
        if (observer != null) {
            observer.run();
        }
    }

    public void setDataObserver(Runnable observer) {
        this.observer = observer;
    }
}
