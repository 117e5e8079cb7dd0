package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

/**
 * Row for the mention-everyone entry.
 */
public class AtAllRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_at_all;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean showCheckbox) {
        // A disabled "@all" row (not allowed here) is hidden; GONE so it takes no space in the list.
        if (item.isDisabled()) {
            holder.getConvertView().setVisibility(View.GONE);
        } else {
            holder.getConvertView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getRendererType() {
        // View type key; must be unique among renderers.
        return 10011;
    }
}
