/*
 * Lists groups, one row of the item_group_list layout per KKGroupInfo. Each row's holder is an
 * ItemViewTagRHolder; convert hands the group to bindGroup, which tells the holder which views
 * take the avatar, name and tag, then gives it the group id with the group data type.
 */
package com.zallavo.im.adapters.chatAdapter.group;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter {
    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewTagRHolder(view);
    }

    public GroupListAdapter(List data) {
        super(R.layout.item_group_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindGroup((ItemViewTagRHolder) baseViewHolder, (KKGroupInfo) item);
    }

    /**
     * Only the group id reaches the holder; nothing else is read from the KKGroupInfo here, so the
     * name and avatar come through the holder's own handling of that id.
     */
    protected void bindGroup(ItemViewTagRHolder holder, KKGroupInfo group) {
        holder.setAvatarId(R.id.group_icon);
        holder.setNameId(R.id.tv_org_name);
        holder.setTagId(R.id.tv_target_label);
        holder.setData(DataType.group, group.getmGroupId());
    }

}
