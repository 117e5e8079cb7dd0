/*
 * Multi-type contact list whose checked rows can be reordered by dragging. Item types and layouts
 * come from a RendererRegistry, and each row is drawn by the renderer registered for its type. An
 * ItemTouchHelper, attached when the adapter joins a RecyclerView, moves items in the backing list
 * and reports selection, moves and release to an optional DragListener. Long press goes through a
 * wrapper. On a checked row it starts a drag, using the holder that bindItem stores in the row
 * view's tag; on other rows it goes to the caller's listener.
 */
package com.zallavo.im.adapters.draggable;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewTagRHolder(view);
    }

    private RendererRegistry renderers;

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        // The cast holds because createBaseViewHolder builds every holder as ItemViewTagRHolder.
        ItemViewTagRHolder holder = (ItemViewTagRHolder) helper;
        ContactItem item = (ContactItem) data;
        bindItem(holder, item);
    }


    public DragAdapter(List<ContactItem> data, RendererRegistry renderers) {
        super(data);
        this.renderers = renderers;
        // Registers a layout for each renderer type, so every item type the data uses needs a
        // renderer in the registry.
        List<ItemRenderer> itemRenderers = this.renderers.getRenderers();
        for (ItemRenderer renderer : itemRenderers) {
            addItemType(renderer.getRendererType(), renderer.getLayoutId());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Installs the long-press wrapper even with no outer listener, so checked rows can still
        // start a drag; a listener meant to be forwarded should be set after attachment, since
        // this call wraps null.
        setOnItemLongClickListener(null);
    }

    ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts can drag in all four directions and linear ones only up and down;
            // swiping is off in both.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A drag starts only from the long-press wrapper below, never from the helper itself.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder target) {
            int from = srcViewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Data indexes exclude header rows, while from and to stay adapter positions for the
            // notify and listener calls.
            int fromIndex = getViewHolderPosition(srcViewHolder);
            int toIndex = getViewHolderPosition(target);
            ContactItem toItem = (ContactItem) getItem(toIndex);
            // A row can only be dropped onto a checked row; returning false leaves the list as is.
            if (toItem == null || !toItem.isChecked())
                return false;
            // Adjacent swaps shift the dragged item along: moving from 1 to 3 swaps (1,2) then
            // (2,3), so the item ends at 3 and the two rows between move up one.
            if (fromIndex < toIndex) {
                for (int i = fromIndex; i < toIndex; i++) {
                    Collections.swap(getData(), i, i + 1);
                }
            } else {
                for (int i = fromIndex; i > toIndex; i--) {
                    Collections.swap(getData(), i, i - 1);
                }
            }
            notifyItemMoved(from, to);
            if (dragListener != null) {
                dragListener.onItemMoved(srcViewHolder, from, target, to);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The helper passes a null holder when a drag ends, hence the check.
            if (dragListener != null && viewHolder != null) {
                dragListener.onItemSelected(viewHolder, getViewHolderPosition(viewHolder));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (dragListener != null && viewHolder != null) {
                dragListener.onItemCleared(viewHolder, getViewHolderPosition(viewHolder));
            }
            super.clearView(recyclerView, viewHolder);
        }
    });

    protected void bindItem(ItemViewTagRHolder holder, ContactItem item) {
        // A row whose type has no renderer is left unbound apart from the tag below.
        ItemRenderer renderer = renderers.getRenderer(item.getItemType());

        if (renderer != null) {
            renderer.render(holder, item, this);
        }

        // Stores the holder on the row view so the long-press wrapper can hand it to startDrag.
        holder.getConvertView().setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // The event is always consumed, so a long press on a checked row never reaches the
        // caller's listener.
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ContactItem item = (ContactItem) getItem(position);
                if (item.isChecked()) {
                    mItemTouchHelper.startDrag((RecyclerView.ViewHolder) view.getTag(R.id.BaseQuickAdapter_viewholder_support));
                } else if (listener != null) {
                    listener.onItemLongClick(adapter, view, position);
                }
                //在内部消费长按事件
                return true;
            }
        });
    }

    private DragListener dragListener;

    public void setOnItemDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Converts an adapter position to a data index by subtracting header rows, e.g. position 3
     * with one header is index 2.
     */
    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public interface DragListener {
        void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);

        void onItemMoved(RecyclerView.ViewHolder fromViewHolder, int fromPos, RecyclerView.ViewHolder targetViewHolder, int targetPos);

        void onItemCleared(RecyclerView.ViewHolder viewHolder, int position);
    }
}
