/*
 * Draws a header row with the item's name and an icon. The icon comes from a resource id, is
 * turned into a URI by AvatarUrls, and is loaded into an AvatarImageView. Type code 10006.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.util.AvatarUrls;

public class MainHeadRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_main_head;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti) {
        // Requires a ChooseDeptItem; any other ChooseItem subtype throws ClassCastException.
        ChooseDeptItem deptItem = (ChooseDeptItem) item;
        holder.setText(R.id.tv_head_name, deptItem.getName());
        AvatarImageView icon = (AvatarImageView) holder.getView(R.id.item_icon);
        // The icon is a resource id, so it is converted with AvatarUrls.resourceUri because the
        // avatar view is fed through setImageURI.
        icon.setImageURI(AvatarUrls.resourceUri(deptItem.getIconRes()));
    }

    @Override
    public int getRendererType() {
        return 10006;
    }
}
