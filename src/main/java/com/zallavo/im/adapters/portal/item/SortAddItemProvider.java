/*
 * Binds entries of the sort screen's hidden list, each shown with an add icon and no drag handle.
 * Tapping the icon takes the item from the adapter's hidden list, retypes it as a selected item
 * and appends it to the shown list. Both lists are then passed back through setSortData to redraw.
 */
package com.zallavo.im.adapters.portal.item;

import android.support.annotation.NonNull;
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

public class SortAddItemProvider extends BaseItemProvider {

    /**
     * The adapter owns both the shown and hidden lists that the add action edits.
     */
    private final SortAdapter adapter;

    public SortAddItemProvider(@NonNull SortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_portal_sort_item;
    }

    @Override
    public int getViewType() {
        // Footer-typed items land here. SortRemoveItemProvider handles TYPE_SORT_ITEM, and both
        // providers use the same layout.
        return SortAdapter.TYPE_SORT_FOOTER;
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

    public void bindItem(BaseViewHolder baseViewHolder, final SortItem item, int position) {
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        final TextViewFit tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(item.getName());

        // The icon and handle are set on every bind because the selected provider reuses this
        // layout with a delete icon and a visible handle.
        baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.biz_nav_b_add);
        baseViewHolder.setGone(R.id.iv_more, false);

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is changed before the item joins the selected list so the adapter picks
                // the selected provider for it once both lists are pushed back through
                // setSortData.
                List<Identifiable> sortAvailableItems = adapter.getHideItems();
                // The item leaves the hidden list. It is then appended at the end of the shown
                // list, after every entry already there.
                sortAvailableItems.remove(item);
                List<Identifiable> selectedItems = adapter.getShowItems();
                item.setType(SortAdapter.TYPE_SORT_ITEM);
                selectedItems.add(item);
                adapter.setSortData(selectedItems, sortAvailableItems);
            }
        });
    }

    public void onClick(BaseViewHolder helper, SortItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder helper, SortItem data, int position) {
        return false;
    }

}
