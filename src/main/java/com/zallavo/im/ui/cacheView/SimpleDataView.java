/*
 * Builds a holder from ready widgets. The constructor stores the name and avatar views before
 * calling bind. Because the holder is not a proxy, bind registers it and DataController
 * immediately dispatches cached data into those widgets. showInvalid does nothing.
 */
package com.zallavo.im.ui.cacheView;

import android.widget.TextView;

import com.zallavo.view.avatar.AvatarImageView;

public class SimpleDataView extends AvatarViewHolder {
    public SimpleDataView(TextView tvName, AvatarImageView avatarImageView, DataType dataType, long targetId) {
        this.tvName = tvName;
        this.avatarView = avatarImageView;
        this.bind(dataType, targetId);
    }

    @Override
    public DataType getType() {
        return super.getType();
    }

    @Override
    public long getTargetId() {
        return super.getTargetId();
    }

    @Override
    public void showInvalid(DataType dataType) {

    }
}
