/*
 * Row holder for the plain user list that hands its avatar and name views to the
 * ViewHolderDataView base, so bind can fill them for a given user id.
 */
package com.zallavo.im.adapters;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ViewHolderDataView;
import com.zallavo.view.avatar.AvatarImageView;

public class UserViewHolder2 extends ViewHolderDataView {
    public UserViewHolder2(View itemView) {
        super(itemView);
        AvatarImageView iv_avatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        setAvatarView(iv_avatar);
        setTvName(tv_name);
    }
}
