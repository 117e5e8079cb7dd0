/*
 * An Android BaseAdapter that keeps its items in a list it does not copy and leaves row views to a
 * LayoutView. Item ids are positions. addData and addDatas change the list without refreshing, so
 * callers must call notifyDataSetChanged themselves, or use updateDataAndNotifyDataChanged to swap
 * the list and refresh at once. The constructor and updateData replace a null list with an empty
 * one.
 */
package com.drabefen.manager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items. Each row's view comes from the LayoutView set with
 * setLayoutView, unless a subclass overrides getView.
 */
public class ListBaseAdapter<T> extends BaseAdapter {

    /** Makes the view of one row. */
    public interface LayoutView {
        <E> View setView(int position, View convertView, ViewGroup parent);
    }

    /** LayoutView under the names its implementers use. */
    public interface ILayoutView extends LayoutView {
    }

    /**
     * Another name for LayoutView that adds nothing.
     */
    public interface ItemViewSetter extends LayoutView {
    }

    public interface ItemViewProvider extends LayoutView {
    }

    /** The items; subclasses read it directly. */
    protected List<T> mObjects;
    /**
     * Null until setLayoutView is called, and getView throws while it is null.
     */
    private LayoutView layoutView;

    public ListBaseAdapter(List<T> data) {
        // Keeps the caller's list itself, so the caller's later changes show in the adapter.
        this.mObjects = data != null ? data : new ArrayList<T>();
    }

    public void setLayoutView(LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    /** The list itself, not a copy. */
    public List<T> getAdapterData() {
        return mObjects;
    }

    /** Uses list as the data from now on, without refreshing the views. */
    public void updateData(List<T> list) {
        mObjects = list != null ? list : new ArrayList<T>();
    }

    public void updateDataAndNotifyDataChanged(List<T> list) {
        updateData(list);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        // Adds to the shared list, so the caller's list changes too.
        mObjects.add(item);
    }

    public void addDatas(List<T> items) {
        if (items != null) {
            mObjects.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutView == null) {
            throw new IllegalStateException("no LayoutView set on this adapter");
        }
        return layoutView.setView(position, convertView, parent);
    }
}
