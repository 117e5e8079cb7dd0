/*
 * Lets the user reorder a shared list by dragging RecyclerView rows. ItemTouchHelper asks
 * getMovementFlags whether a row may move and calls onMove each time the row passes another one.
 * It wraps the drag in onSelectedChanged and clearView, which tint the row's background and then
 * restore it. onMove swaps entries of the given list in place before notifying the adapter, so the
 * list's owner sees the new order.
 */
package com.quaralia.app.widget.chooseperson.util;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * 自定义拖拽
 */
public class ChooseMovement<T> extends ItemTouchHelper.Callback {
    private List<T> list;
    private RecyclerView.Adapter adapter;

    public ChooseMovement(List<T> list, RecyclerView.Adapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        if (!canDrag(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        // Grid rows may also move sideways, but linear rows move only up and down; swipe flags are
        // zero, so onSwiped never has work to do.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // A target at or past list.size() is a row the list does not hold, so the move is clamped
        // to the last index: with size 3, a move from 0 to 3 becomes a move to 2. If the dragged
        // row is already last, the move is refused.
        if (toPosition >= list.size()) {
            if (fromPosition == list.size() - 1) {
                return false;
            }
            toPosition--;
        }
        // Adjacent swaps shift each row in between by one place, so moving 0 to 2 in [A,B,C] gives
        // [B,C,A], which matches what notifyItemMoved shows.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);

        return true;//返回true表示处理了拖动事件
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When the state is idle the helper passes no holder, so actionState is checked before
        // canDrag reads viewHolder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (canDrag(viewHolder)) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#e0e0e0"));
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
    }

    /**
     * 如果就一条数据禁止拖拽
     */
    private boolean canDrag(RecyclerView.ViewHolder viewHolder) {
        // Rows at or past list.size() are also blocked, because the list holds no item for them.
        return list.size() > 1 && viewHolder.getAdapterPosition() < list.size();
    }
}
