/*
 * Draws the header row that SortAdapter places before the hidden items, using the
 * item_portal_sort_hide_head layout as it is inflated. bindHead sets nothing, and taps and long
 * presses are ignored, with long presses returning false.
 */
package com.zallavo.im.adapters.portal.item;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.SortAdapter;
import com.zallavo.im.model.workportal.section.PlaceholderItem;

public class SortHideHeadProvider extends BaseItemProvider {
    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The row must be a PlaceholderItem, as setSortData creates for its hidden header, or this
        // cast throws.
        bindHead(helper, (PlaceholderItem) item, position);
    }

    @Override
    public int getViewType() {
        return SortAdapter.TYPE_HIDE_HEAD;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(helper, (PlaceholderItem) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return onItemLongClick(helper, (PlaceholderItem) data, position);
    }

    /**
     * Nothing is bound, so the header's content comes entirely from its layout.
     */
    public void bindHead(BaseViewHolder helper, PlaceholderItem item, int position) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_portal_sort_hide_head;
    }

    public void onClick(BaseViewHolder helper, PlaceholderItem item, int position) {

    }

    public boolean onItemLongClick(BaseViewHolder helper, PlaceholderItem item, int position) {
        return false;
    }
}
