/*
 * Backs a reorderable list split into a shown group and a hidden group, each introduced by a
 * placeholder header row. setSortData flattens the two lists into one adapter list and keeps the
 * original lists for getShowItems and getHideItems. Dragging is handled by an ItemTouchHelper that
 * attaches when the adapter attaches to a RecyclerView. Drags start only through startDrag, move
 * rows inside the flattened list, and report select, move and clear events to an optional
 * DragListener.
 */
package com.zallavo.im.adapters.multiitem;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cc.com.caltetix.library.adapter.base.MultipleItemRvAdapter;

import com.zallavo.im.adapters.portal.item.SortAddItemProvider;
import com.zallavo.im.adapters.portal.item.SortHideHeadProvider;
import com.zallavo.im.adapters.portal.item.SortRemoveItemProvider;
import com.zallavo.im.adapters.portal.item.SortShowHeadProvider;
import com.zallavo.im.model.workportal.section.Identifiable;
import com.zallavo.im.model.workportal.section.PlaceholderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortAdapter extends MultipleItemRvAdapter {

    public static int TYPE_SHOW_HEAD = 1;
    public static int TYPE_HIDE_HEAD = 2;
    public static int TYPE_SORT_ITEM = 3;
    public static int TYPE_SORT_FOOTER = 4;
    /**
     * Lists passed to setSortData, kept as given; drag swaps act on the flattened adapter list,
     * not on these.
     */
    private List<Identifiable> showItems = new ArrayList<>();
    private List<Identifiable> hideItems = new ArrayList<>();


    @Override
    protected int getViewType(Object item) {
        return resolveViewType((Identifiable) item);
    }

    public SortAdapter() {
        super(null);
        finishInitialize();
    }

    protected int resolveViewType(Identifiable item) {
        return item.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SortShowHeadProvider());
        mProviderDelegate.registerProvider(new SortHideHeadProvider());
        mProviderDelegate.registerProvider(new SortRemoveItemProvider(this));
        mProviderDelegate.registerProvider(new SortAddItemProvider(this));
    }

    /**
     * Builds the flat list of show header, shown items, hide header and hidden items; with two
     * shown and one hidden item, the hide header lands at position 3 and the hidden item at 4.
     */
    public void setSortData(List<Identifiable> showItems, List<Identifiable> hideItems) {
        this.showItems = showItems;
        this.hideItems = hideItems;
        List<Identifiable> items = new ArrayList<>();
        items.add(new PlaceholderItem(TYPE_SHOW_HEAD));
        items.addAll(this.showItems);
        items.add(new PlaceholderItem(TYPE_HIDE_HEAD));
        items.addAll(hideItems);
        setNewData(items);
        notifyDataSetChanged();
    }


    public List<Identifiable> getShowItems() {
        // A null stored list reads as a new empty list, so callers can iterate without a null
        // check.
        return null == showItems ? new ArrayList<>() : showItems;
    }

    public List<Identifiable> getHideItems() {
        return null == hideItems ? new ArrayList<>() : hideItems;
    }

    //interaction
    private DragListener dragListener;

    /**
     * Turns a RecyclerView position into a data index by removing the header view count; with one
     * header view, adapter position 3 maps to 2.
     */
    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press dragging is off, so a drag begins only when startDrag is called for a
            // holder.
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts may drag in all four directions and other layouts only up and down; the
            // swipe flags are 0, so rows cannot be swiped away.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT, 0);
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            Identifiable item = (Identifiable) getItem(to);
            // The row under the drag must be non-null and clickable, otherwise the move is refused
            // and the data is left unchanged.
            if (null != item && item.isClickable()) {
                // Adjacent swaps shift the dragged item one slot at a time: moving from 1 to 4
                // swaps (1,2), (2,3) and (3,4), so the item ends at 4 and the three rows it passed
                // each move up one.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(getData(), i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(getData(), i, i - 1);
                    }
                }
                notifyItemMoved(from, to);

                if (dragListener != null) {
                    dragListener.onItemMoved(viewHolder, from, target, to);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Reports the newly selected holder at its data index; a null holder is skipped.
            if (dragListener != null && viewHolder != null) {
                dragListener.onItemSelected(viewHolder, getViewHolderPosition(viewHolder));
            }
            super.onSelectedChanged(viewHolder, actionState);

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Reports the end of the interaction for the released holder before the default
            // cleanup runs.
            if (dragListener != null && viewHolder != null) {
                dragListener.onItemCleared(viewHolder, getViewHolderPosition(viewHolder));
            }
            super.clearView(recyclerView, viewHolder);
        }
    });


    public interface DragListener {

        void onItemSelected(RecyclerView.ViewHolder fromViewHolder, int from);

        void onItemMoved(RecyclerView.ViewHolder fromViewHolder, int from,
                RecyclerView.ViewHolder targetViewHolder, int to);

        void onItemCleared(RecyclerView.ViewHolder fromViewHolder, int from);

    }

    public void setOnItemDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Hooks drag handling onto the list and removes any long-click listener from its rows.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        setOnItemLongClickListener(null);
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
