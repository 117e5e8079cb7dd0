/*
 * Grid adapter that binds user ids to avatar cells. Each Long id fills one cell through
 * bindAvatar, so a subclass can override bindAvatar and change the cell while convert keeps
 * calling it.
 */
package com.zallavo.im.schedule.ui;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.view.avatar.AvatarImageView;

public class AvatarAdapter extends BaseQuickAdapter<Long, HandsomeViewHolder> {
    public AvatarAdapter() {
        super(R.layout.layout_avatar_item, null);
    }


    @Override
    protected void convert(HandsomeViewHolder helper, Long item) {
        bindAvatar(helper, item);
    }

    // A uid of 0 shows the plus icon instead of a user avatar
    protected void bindAvatar(HandsomeViewHolder helper, Long item) {
        // The comparison unboxes the Long, so a null element throws NullPointerException here.
        if (item == 0) {
            AvatarImageView avatarImageView = (AvatarImageView) helper.getView(R.id.avatar);
            avatarImageView.setImageResource(R.drawable.cc_icon_plus);
        } else {
            // A real uid goes to the holder as a user-typed data item, and the holder loads the
            // avatar into the view registered by setAvatarId.
            helper.setAvatarId(R.id.avatar);
            helper.setData(DataType.user, item);
        }
    }
}
