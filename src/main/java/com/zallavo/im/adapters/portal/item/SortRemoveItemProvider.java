/*
 * Binds entries of the sort screen's shown list, each with a delete icon and a drag handle.
 * Tapping delete takes the item from the shown list, retypes it as a footer item and appends it to
 * the hidden list, then hands both lists to setSortData. Pressing down on the handle of a
 * clickable item asks the adapter to start dragging this row.
 */
package com.zallavo.im.adapters.portal.item;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.SortAdapter;
import com.zallavo.im.model.workportal.section.Identifiable;
import com.zallavo.im.model.workportal.section.SortItem;
import com.zallavo.view.TextViewFit;

import java.util.List;

public class SortRemoveItemProvider extends BaseItemProvider {
    /**
     * The adapter holds both lists and drives the drag.
     */
    private final SortAdapter adapter;

    public SortRemoveItemProvider(@NonNull SortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_portal_sort_item;
    }

    @Override
    public int getViewType() {
        return SortAdapter.TYPE_SORT_ITEM;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        bindItem(baseViewHolder, (SortItem) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, final Object item, final int position) {
        this.onClick(helper, (SortItem) item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return this.handleLongClick(helper, (SortItem) data, position);
    }

    public void bindItem(final BaseViewHolder helper, final SortItem item, int position) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextViewFit tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());

        ivIcon.setImageResource(R.drawable.biz_nav_b_delete);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Identifiable> selectedItems = adapter.getShowItems();
                // This mirrors SortAddItemProvider. The type must change before setSortData, so
                // the adapter binds the item with the add provider afterwards.
                selectedItems.remove(item);
                List<Identifiable> sortAvailableItems = adapter.getHideItems();
                item.setType(SortAdapter.TYPE_SORT_FOOTER);
                sortAvailableItems.add(item);
                adapter.setSortData(selectedItems, sortAvailableItems);
            }
        });

        // The handle is made visible here because the add provider hides it in the same layout.
        helper.setImageResource(R.id.iv_more, R.drawable.biz_nav_b_sort);
        helper.setGone(R.id.iv_more, true);
        ((ImageView) helper.getView(R.id.iv_more)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press on a clickable item starts a drag, and only on ACTION_DOWN, so the
                // drag begins as soon as the finger lands.
                if (item.isClickable() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    adapter.startDrag(helper);
                }
                // Every touch on the handle is consumed, even on non-clickable items, so the
                // handle never passes touches on as clicks.
                return true;
            }
        });
    }

    public void onClick(BaseViewHolder helper, SortItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder helper, SortItem data, int position) {
        return false;
    }
}
