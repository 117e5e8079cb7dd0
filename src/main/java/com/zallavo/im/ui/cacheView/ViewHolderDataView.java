/*
 * RecyclerView holder that exposes the name and avatar widgets of its wrapped proxy data view. An
 * adapter can set them once after inflating, and later calls to bind draw into them.
 */
package com.zallavo.im.ui.cacheView;

import android.view.View;
import android.widget.TextView;

import com.zallavo.view.avatar.AvatarImageView;

public class ViewHolderDataView extends ViewHolderWrapper {

    public ViewHolderDataView(View itemView) {
        super(itemView);
    }

    public void setTvName(TextView tvName) {
        dataView.setTvName(tvName);
    }

    public void setAvatarView(AvatarImageView avatarView) {
        dataView.setAvatarView(avatarView);
    }

    public TextView getTvName() {
        return dataView.getTvName();
    }

    public AvatarImageView getAvatar() {
        return dataView.getAvatar();
    }
}
