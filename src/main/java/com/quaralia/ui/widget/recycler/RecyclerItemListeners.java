/*
 * Groups the two callback types for RecyclerView items; both hand back the adapter, the item's
 * view and its position, so one listener can serve several lists.
 */
package com.quaralia.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表项的点击、长按回调
 */
public class RecyclerItemListeners {

    public interface ItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
