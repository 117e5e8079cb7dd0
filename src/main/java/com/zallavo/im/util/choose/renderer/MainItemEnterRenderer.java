/*
 * Draws an entry row with the item's name and an icon built from its resource id. Type code 10005
 * selects item_choose_main_enter. Both values are read straight from ChooseItem, so no cast is
 * needed.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.util.AvatarUrls;

public class MainItemEnterRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_main_enter;
    }

    /**
     * showCheckbox is ignored, and no selection or disabled state is drawn for this row.
     */
    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean showCheckbox) {
        holder.setText(R.id.item_name, item.getName());
        ((AvatarImageView) holder.getView(R.id.item_icon)).setImageURI(AvatarUrls.resourceUri(item.getIconRes()));
    }

    @Override
    public int getRendererType() {
        return 10005;
    }

}
