/*
 * Wraps a list and hands out one view per item, keeping the last view made for each position so
 * that a subclass can reuse it. getView gets a new or reused view through onCreateView, stores it,
 * and then binds the item to it through onBindView.
 */
package com.zallavo.view.autoflow;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

/**
 * Supplies the items of an AutoFlowLayout: one view per object, reused when the layout is filled
 * again.
 */
public abstract class AutoFlowAdapter<T> {
    private final List<T> objects;
    private View[] views;

    public AutoFlowAdapter(List<T> objects) {
        this.objects = objects;
    }

    public int getCount() {
        // A null list counts as empty, but getItem on a null list would fail, so any view request
        // needs a list.
        return objects == null ? 0 : objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The bound view of a position. */
    public View getView(int position) {
        // The cached views are dropped whenever the item count changes. After items are added or
        // removed, every position is handed a null convertView, even positions whose item did not
        // change.
        if (views == null || views.length != getCount()) {
            views = new View[getCount()];
        }
        // The returned view is cached and passed to onBindView, which takes it as @NonNull, so
        // onCreateView must not return null.
        View view = onCreateView(views[position], position);
        views[position] = view;
        onBindView(position, view, getItem(position));
        return view;
    }

    /** The view of a position; convertView is the one made for it before, or null. */
    public abstract View onCreateView(View convertView, int position);

    public abstract void onBindView(int position, @NonNull View itemView, T data);
}
