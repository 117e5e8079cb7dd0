/*
 * Row holder for the status list that passes its avatar and name views to the ViewHolderDataView
 * base, which fills them on bind, and exposes the status TextView so the adapter can set it
 * directly.
 */
package com.zallavo.im.adapters;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ViewHolderDataView;
import com.zallavo.view.avatar.AvatarImageView;

public class UserStatusViewHolder extends ViewHolderDataView {

    public TextView statusText;

    public UserStatusViewHolder(View itemView) {
        super(itemView);
        AvatarImageView iv_avatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        setAvatarView(iv_avatar);
        setTvName(tv_name);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
    }
}
