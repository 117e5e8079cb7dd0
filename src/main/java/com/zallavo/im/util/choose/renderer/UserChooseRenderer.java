/*
 * Draws a user row. It selects user or group data by data type and hands the id to the holder with
 * the avatar, name and tag view ids. It then sets checkbox visibility and selection, dims disabled
 * rows, and picks the short or long divider. The divider choice comes from checkItemIsFinal, which
 * compares this row's view type with the next row's.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;

public class UserChooseRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_user;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean showCheckbox) {
        ChooseDeptItem deptItem = (ChooseDeptItem) item;
        // Same mapping as the conversation row: 5 gives group, while 3 and any other value give
        // user.
        DataType dataType = DataType.user;
        if (item.getDataType() == 3){
            dataType = DataType.user;
        } else if (item.getDataType() == 5){
            dataType = DataType.group;
        }
        holder.setAvatarId(R.id.img_user);
        holder.setNameId(R.id.tv_user_name);
        holder.setTagId(R.id.tv_user_tag);
        holder.setData(dataType, item.getId());
        TextView checkBox = (TextView) holder.getView(R.id.checkbox);
        if(showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // A disabled row stays touchable but is drawn at half opacity. Alpha is reset to 1.0
        // otherwise, because a recycled view keeps whatever value it had last.
        if (deptItem.isDisabled()) {
            holder.getConvertView().setAlpha(0.5f);
        } else {
            holder.getConvertView().setAlpha(1.0f);
        }
        if (item.isSelected()) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        // The last row, or one followed by a row of another view type, shows the long divider and
        // hides the short one. For example, a user row followed by a header row gets the long
        // line.
        if (checkItemIsFinal(holder, adapter)) {
            holder.setGone(R.id.line_short, false);
            holder.setGone(R.id.line_long, true);
        } else {
            holder.setGone(R.id.line_short, true);
            holder.setGone(R.id.line_long, false);
        }
    }

    @Override
    public int getRendererType() {
        return 10001;
    }
}
