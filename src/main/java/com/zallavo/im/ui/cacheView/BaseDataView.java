/*
 * Adds a name TextView and an AvatarImageView to DataHolder and implements the show callbacks by
 * writing into them through AvatarBinder. When the incoming model is null, or lacks a name or
 * icon, the code falls back to the name and fid preset on the holder. bind dispatches at once, so
 * presets must be set with setNameAndFid before bind to appear in the first draw. Subclasses
 * decide through showInvalid how disabled data looks.
 */
package com.zallavo.im.ui.cacheView;

import android.text.TextUtils;
import android.widget.TextView;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public abstract class BaseDataView extends DataHolder{
    /**
     * tvName may be null because the name setters check for it. avatarView is dereferenced by the
     * avatar helpers, so it must be set before any show call.
     */
    public TextView tvName;
    public AvatarImageView avatarView;
    public BaseDataView(boolean proxy) {
        super(proxy);
    }

    public BaseDataView() {
        super();
    }

    @Override
    public DataType getType() {
        return super.getType();
    }

    @Override
    public long getTargetId() {
        return super.getTargetId();
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public void setAvatarView(AvatarImageView avatarView) {
        this.avatarView = avatarView;
    }

    public TextView getTvName() {
        return tvName;
    }

    public AvatarImageView getAvatar() {
        return avatarView;
    }

    @Override
    public void showUser(KKUserInfo userInfo) {
        if (userInfo != null) {
            String name = userInfo.getmSName();
            String avatar = userInfo.getmSAvatar();
            // An empty name or avatar from the model falls back to the holder's preset name or
            // fid.
            if (TextUtils.isEmpty(name)) {
                name = super.name;
            }
            if (TextUtils.isEmpty(avatar)) {
                avatar = super.fid;
            }
            // The user is shown as invalid only when ext is disabled and no name and no avatar
            // remain even after the fallback. A disabled user with a preset name still shows that
            // name.
            if (userInfo.isExtDisable() && TextUtils.isEmpty(name) && TextUtils.isEmpty(avatar)) {
                showInvalid(DataType.user);
            } else {
                AvatarBinder.setAvatarOrText(avatarView, userInfo.getmUlUid(), avatar, name);
                AvatarBinder.setName(tvName, name);
            }
        } else {
            // Without user data, the avatar is drawn from the holder's own target id, fid and
            // name.
            AvatarBinder.setAvatarOrText(avatarView, getTargetId(), super.fid, super.name);
            AvatarBinder.setName(tvName, getName());
        }
    }

    @Override
    public void showGroup(KKGroupInfo groupInfo) {
        if (groupInfo != null) {
            // Unlike users, a disabled group always goes to showInvalid, whatever name or fid is
            // preset.
            if (groupInfo.isExtDisable()) {
                showInvalid(DataType.group);
            } else {
                String name = groupInfo.getmName();
                // setGroupName checks isExtDisable again, which is already false here, so it
                // writes getmName.
                if (!TextUtils.isEmpty(name)) {
                    AvatarBinder.setGroupName(tvName, groupInfo);
                } else {
                    AvatarBinder.setName(tvName, getName());
                }
                if (!TextUtils.isEmpty(groupInfo.getmIcon())) {
                    AvatarBinder.setGroupAvatarInfo(avatarView, groupInfo);
                } else {
                    // With an empty group icon, the preset fid and the target id are used,
                    // skipping the fidChanged check.
                    AvatarBinder.setGroupAvatarById(avatarView, getTargetId(), super.fid);
                }
            }
        } else {
            AvatarBinder.setGroupAvatarById(avatarView, getTargetId(), super.fid);
            AvatarBinder.setName(tvName, getName());
        }
    }

    @Override
    public void showAppInfo(KKAppInfo appInfo) {
        if (appInfo != null) {
            AvatarBinder.setAppAvatarInfo(avatarView, appInfo);
            AvatarBinder.setAppName(tvName, appInfo);
        } else {
            // Without app data the avatar is drawn from the holder's fid, keyed by the target id.
            AvatarBinder.setAppAvatarById(avatarView, super.fid, getTargetId());
            AvatarBinder.setName(tvName, getName());
        }
    }

    @Override
    public void showUnKnow(String name, String fid) {
        if (tvName != null) {
            tvName.setText(name);
        }
        AvatarBinder.setCorpAppAvatar(avatarView, fid);
    }

    public abstract void showInvalid(DataType dataType);
}
