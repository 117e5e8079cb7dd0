/*
 * Binds rows of type TYPE_EMPTY by showing the hint text of a CardTextItem in the tv_msg view of
 * the item_action_empty layout. Tapping such a row does nothing, and long presses return false, so
 * they are not consumed.
 */
package com.zallavo.im.adapters.portal.item;

import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.CardTextItem;

public class EmptyActionProvider extends BaseItemProvider {
    ActionListener parentAdapter;

    public <T extends BaseItem> EmptyActionProvider(ActionListener<T> parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindEmpty(helper, (MultiItemEntity) item, position);
    }

    @Override
    public int getViewType() {
        return ActionListener.TYPE_EMPTY;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(helper, (MultiItemEntity) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return onItemLongClick(helper, (MultiItemEntity) data, position);
    }

    public void bindEmpty(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Rows of this type must carry a CardTextItem; any other MultiItemEntity fails this cast.
        CardTextItem actionItem = (CardTextItem) item;
        TextView tvMessage = helper.getView(R.id.tv_msg);
        tvMessage.setText(actionItem.getHint());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_empty;
    }

    /**
     * Empty hook for row taps; the Object overload above routes taps here.
     */
    public void onClick(BaseViewHolder helper, MultiItemEntity item, int position) {

    }

    /**
     * Returns false so long presses on the row are not treated as handled.
     */
    public boolean onItemLongClick(BaseViewHolder helper, MultiItemEntity item, int position) {
        return false;
    }
}
