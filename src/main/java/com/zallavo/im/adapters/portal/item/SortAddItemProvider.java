package com.zallavo.im.adapters.portal.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.portal.SortAdapter;
import com.zallavo.im.model.workportal.section.Identifiable;
import com.zallavo.im.model.workportal.section.SectionItem;
import com.zallavo.view.TextViewFit;

import java.util.List;

/**
 * Row for an item still in the available list; tapping its icon moves it into the selected list.
 */
public class SortAddItemProvider extends BaseItemProvider {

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
        return SortAdapter.TYPE_AVAILABLE;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        bindItem(baseViewHolder, (SectionItem) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, final Object item, final int position) {
        this.onClick(helper, (SectionItem) item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return this.handleLongClick(helper, (SectionItem) data, position);
    }

    public void bindItem(BaseViewHolder baseViewHolder, final SectionItem item, int position) {
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        final TextViewFit tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(item.getName());

        // The same layout is shared with the selected rows, so the add icon and the hidden drag
        // handle are set on every bind to undo a recycled row's state.
        baseViewHolder.setImageResource(R.id.iv_icon, R.drawable.biz_nav_b_add);
        baseViewHolder.setGone(R.id.iv_more, false);

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is changed before the item joins the selected list so the adapter picks
                // the selected provider for it once both lists are pushed back through
                // updateLists.
                List<Identifiable> sortAvailableItems = adapter.getAvailableItems();
                sortAvailableItems.remove(item);
                List<Identifiable> selectedItems = adapter.getSelectedItems();
                item.setType(SortAdapter.TYPE_SELECTED);
                selectedItems.add(item);
                adapter.updateLists(selectedItems, sortAvailableItems);
            }
        });
    }

    public void onClick(BaseViewHolder helper, SectionItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder helper, SectionItem data, int position) {
        return false;
    }

}
