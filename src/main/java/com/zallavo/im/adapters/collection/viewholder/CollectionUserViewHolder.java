/*
 * Avatar holder for a collected user. The views, id and data type are injected through setters.
 * The callbacks then show either the loaded user info or a placeholder built from the id.
 */
package com.zallavo.im.adapters.collection.viewholder;

import android.view.View;

import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.UserViewHolder;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.TextViewFit;
import com.zallavo.view.avatar.AvatarImageView;

public class CollectionUserViewHolder extends UserViewHolder {

    AvatarImageView imageView;
    TextViewFit userName;
    /**
     * Null until setType is called, and getType returns it unchanged.
     */
    private DataType type;
    private long id;

    public CollectionUserViewHolder(View convertView) {
        super(convertView);
    }

    public void setImageView(AvatarImageView imageView) {
        this.imageView = imageView;
    }

    public void setUserName(TextViewFit userName) {
        this.userName = userName;
    }


    public void setId(long id) {
        this.id = id;
    }

    @Override
    public DataType getType() {
        return type;
    }

    @Override
    public long getTargetId() {
        return id;
    }

    @Override
    public void showDefult(DataType type) {
        // Shows a placeholder avatar or text from the id, with empty strings. The type argument is
        // ignored.
        AvatarBinder.setAvatarOrText(imageView,id,"","");
    }

    @Override
    public void showUserInfo(KKUserInfo userInfo) {
        // When user info is null, both views are left untouched.
        if (userInfo != null) {
            AvatarBinder.setUserAvatar(imageView, userInfo);
            AvatarBinder.setUserName(userName, userInfo);
        }
    }

    public void setType(DataType type) {
        this.type = type;
    }
}
