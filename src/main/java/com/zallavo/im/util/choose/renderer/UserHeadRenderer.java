/*
 * Draws a heading row that shows the item's name in tv_org_name, with type code 10007 and no
 * selection state.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

public class UserHeadRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_user_head;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti) {
        // Only getName is used, so any ChooseItem subtype is drawn without a cast.
        holder.setText(R.id.tv_org_name, item.getName());
    }

    @Override
    public int getRendererType() {
        return 10007;
    }
}
