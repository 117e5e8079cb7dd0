/*
 * Handles drag reordering for an ItemTouchHelper, either over module entries (which is 1) or over
 * card entries (which is 2). A drag reorders the chosen list by swapping neighbours from the start
 * position to the target, then tells the adapter about the move. Swiping is turned off. An item
 * can be dragged only when its list has at least two entries and its position lies inside the
 * list. Dropping onto a position past the end is redirected to the last real position. The
 * highlight set when a drag starts is replaced with a per-list background when the drag ends.
 */
package com.quaralia.app.widget.modulecard;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.bean.ModuleBean;

import java.util.Collections;
import java.util.List;

public class ModuleCardMovement extends ItemTouchHelper.Callback {

    private List<ModuleBean> list;
    private List<CardBean> cardBeanList;
    private RecyclerView.Adapter adapter;
    /**
     * Chooses which list is reordered: 1 for modules, 2 for cards. canDrag uses the card list for
     * any value other than 1.
     */
    private int which;

    /**
     * 构造
     *
     * @param list    数据
     * @param adapter 适配器
     */
    public ModuleCardMovement(List<ModuleBean> list, List<CardBean> cardBeanList, RecyclerView.Adapter adapter, int which) {
        this.list = list;
        this.cardBeanList = cardBeanList;
        this.adapter = adapter;
        this.which = which;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //切换到grid布局，也就是九宫布局下面的拖曳方向上下左右都有
        int dragFlags = 0;
        // Rows that can't be dragged get no drag directions, so ItemTouchHelper never starts a
        // drag on them.
        if (canDrag(viewHolder)) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                //切换到linerLayout布局，也就是竖向列表布局下面的拖拽方向只有上下
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }

        //最后的swipe参数是滑动方向，我们不能滑动，所以设置为0
        return makeMovementFlags(dragFlags, 0);
    }

    //当用户拖曳的目标的位置为可达位置时，这个方法应该返回true（previousViewHolder）
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        if (which == 1) {
            // The target is past the data, for example an extra trailing slot. If the item is
            // already last the move is refused; otherwise the target becomes the last real index.
            // Example: with 5 modules, moving from 1 to 5 becomes 1 to 4.
            if (to >= list.size()){
                if (from == list.size() - 1){
                    return false;
                } else {
                    to -= 1;
                }
            }
            //我们需要通过from与to这两个位置来进行数据的重新排列，然后通知adapter数据的变化就ok了
            if (from < to) {
                // Neighbour swaps shift every item in between by one. Example: from 1 to 3,
                // A,B,C,D becomes A,C,D,B.
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }

        } else if (which == 2) {
            if (to >= cardBeanList.size()){
                if (from == cardBeanList.size() - 1){
                    return false;
                } else {
                    to -= 1;
                }
            }
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(cardBeanList, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(cardBeanList, i, i - 1);
                }
            }

        }

        // The adapter is told the adjusted target, so it matches the reordered list.
        adapter.notifyItemMoved(from, to);
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    //是否开启手势拖动的开关，默认是开启，可以关闭
    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    //当长按选中item的时候（拖拽开始的时候）调用。
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The grey highlight is applied only to draggable rows when a drag or swipe becomes
        // active.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && canDrag(viewHolder)) {
            //改变颜色
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
    }

    //当手指松开的时候（拖拽完成的时候）调用
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Each list's normal background is restored when the drag ends: #FAFAFA for modules, white
        // for cards.
        if (which == 1) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        } else if (which == 2) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    private boolean canDrag(RecyclerView.ViewHolder viewHolder) {
        if (which == 1) {
            // Requires at least two entries and a position inside the list, so a trailing extra
            // slot or a single item can't be dragged.
            return (list.size() > 1) && viewHolder.getAdapterPosition() < list.size();
        } else {
            return (cardBeanList.size() > 1) && viewHolder.getAdapterPosition() < cardBeanList.size();
        }
    }
}
