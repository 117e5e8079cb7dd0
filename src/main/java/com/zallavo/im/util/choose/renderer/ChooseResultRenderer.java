/*
 * Supplies only the layout item_choose_result and type code 10009. Drawing binds nothing, so the
 * row shows whatever the inflated layout holds, whatever the item.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

public class ChooseResultRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_result;
    }

    /**
     * Leaves the recycled view untouched, so no per-item data reaches this row.
     */
    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean showCheckbox) {
    }

    @Override
    public int getRendererType() {
        return 10009;
    }
}
