/*
 * Avatar holder for a collected group. The caller injects the avatar view, name view and group id
 * through setters, and then the callbacks show either the loaded group info or a default avatar
 * built from the id.
 */
package com.zallavo.im.adapters.collection.viewholder;

import android.view.View;

import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.GroupViewHolder;
import com.zallavo.view.TextViewFit;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class CollectionGroupViewHolder extends GroupViewHolder {

    AvatarImageView imageView;
    TextViewFit userName;
    /**
     * Zero until setId is called; it is returned as the target id.
     */
    private long id;

    public CollectionGroupViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void showGroupInfo(KKGroupInfo groupInfo) {
        // When group info is null, the views are left as they were.
        if (groupInfo != null) {
            AvatarBinder.setGroupAvatarInfo(imageView, groupInfo);
            AvatarBinder.setGroupName(userName,groupInfo);
        }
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
    public long getTargetId() {
        return id;
    }

    @Override
    public void showDefult(DataType type) {
        // Shows a placeholder avatar from the id alone, with an empty name. The type argument is
        // not used.
        AvatarBinder.setGroupAvatarById(imageView,id,"");
    }
}
