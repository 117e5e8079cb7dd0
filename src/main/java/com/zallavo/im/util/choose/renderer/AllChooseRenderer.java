/*
 * Draws the select-all row. Its checkbox view mirrors the item's selection, and the whole row is
 * disabled when the item is disabled. Type code 10010 tells the adapter to inflate
 * item_choose_all.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

public class AllChooseRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_all;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti) {
        View checkBox = holder.getView(R.id.checkbox);
        // Both branches are needed because rows are recycled. Setting the state only when selected
        // would leave a stale check on a reused view.
        if(item.isSelected()) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        holder.getConvertView().setEnabled(!item.isDisabled());
    }

    @Override
    public int getRendererType() {
        return 10010;
    }
}
