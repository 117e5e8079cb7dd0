/*
 * Draws a conversation row. It picks group or user data from the item's data type and hands the
 * item id to the holder along with the avatar, name and tag view ids. It then sets the checkbox's
 * visibility and selection and the row's enabled state.
 */
package com.zallavo.im.util.choose.renderer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;

/**
 * 会话
 */
public class ConversationRenderer extends BaseRenderer {
    @Override
    public int getRendererResId() {
        return R.layout.item_choose_conversation;
    }

    @Override
    public void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean showCheckbox) {
        // Assumes every item routed here is a ChooseDeptItem; any other ChooseItem throws
        // ClassCastException.
        ChooseDeptItem deptItem = (ChooseDeptItem) item;
        // User is the default, so data type 5 maps to group, while 3 and every other value map to
        // user.
        DataType dataType = DataType.user;
        if (item.getDataType() == 5){
            dataType = DataType.group;
        }else if (item.getDataType() == 3){
            dataType = DataType.user;
        }
        // The avatar, name and tag view ids are handed to the holder before setData is given the
        // type and id for this row.
        holder.setAvatarId(R.id.conversation_icon);
        holder.setNameId(R.id.conversation_name);
        holder.setTagId(R.id.tv_conversation_tag);
        holder.setData(dataType, item.getId());
        View checkBox = holder.getView(R.id.checkbox);
        if(showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if(item.isSelected()) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        // A disabled item disables the row view. UserChooseRenderer instead dims a disabled row
        // with alpha.
        holder.getConvertView().setEnabled(!deptItem.isDisabled());
    }

    @Override
    public int getRendererType() {
        return 10008;
    }
}
