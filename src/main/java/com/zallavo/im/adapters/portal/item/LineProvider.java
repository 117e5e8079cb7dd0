/*
 * Binds a separator row whose line view is shown or removed from layout according to the item's
 * visibility flag. Taps and long presses do nothing.
 */
package com.zallavo.im.adapters.portal.item;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.SpacerItem;

public class LineProvider extends BaseItemProvider {

    /**
     * The listener is stored but never read by this provider.
     */
    ActionListener listener;

    public <T extends BaseItem> LineProvider(ActionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_work_portal_line;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        bindItem(baseViewHolder, (SpacerItem) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, final Object item, final int position) {
        this.onClick(helper, (SpacerItem) item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return this.handleLongClick(helper, (SpacerItem) data, position);
    }

    public void bindItem(BaseViewHolder helper, SpacerItem item, int position) {
        // The flag is inverted for setGone, so an invisible item removes the line entirely rather
        // than leaving an empty gap.
        Boolean visiable = item.isVisible();
        helper.setGone(R.id.iv_line, !visiable);
    }

    /**
     * Separators have no action, so the tap is left unhandled.
     */
    public void onClick(BaseViewHolder helper, SpacerItem data, int position) {
    }

    public boolean handleLongClick(BaseViewHolder helper, SpacerItem data, int position) {
        return false;
    }
}
