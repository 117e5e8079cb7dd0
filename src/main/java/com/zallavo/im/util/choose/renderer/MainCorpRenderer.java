/*
 * Draws a corporation row that shows only the item's name. Type code 10002 maps it to the
 * item_choose_main_corp layout.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

public class MainCorpRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_main_corp;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti) {
        // No checkbox or selection state is bound, so this row never reflects whether the item is
        // selected.
        holder.setText(R.id.item_name, item.getName());
    }

    @Override
    public int getRendererType() {
        return 10002;
    }
}
