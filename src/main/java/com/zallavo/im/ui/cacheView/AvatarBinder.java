/*
 * Static helpers that write user, group and app names and avatars into TextView and
 * AvatarImageView widgets, and that route data for the holders in this package. toDataType maps a
 * conversation type to a DataType. matches and matchesWithProxy decide whether an incoming model
 * object belongs to a target id. dispatchToView casts the object and calls the matching show
 * method on an InfoView. Several avatar setters redraw only when isStale or fidChanged reports
 * that the view's current content differs.
 */
package com.zallavo.im.ui.cacheView;

import android.widget.TextView;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.R;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class AvatarBinder {

    /**
     * True only for a single-chat conversation whose target id equals the logged-in user's uid.
     */
    public static boolean isSingleChatWithSelf(EConvType convType, long targetId) {
        return convType == EConvType.ECONV_TYPE_SINGLE && isSelf(targetId);
    }

    public static boolean isSelf(long targetId) {
        // Reads the uid from AuthService on every call and keeps no copy here.
        return KKClient.getService(AuthService.class).getUid() == targetId;
    }

    public static void setUserAvatar(AvatarImageView avatarImageView, KKUserInfo userInfo) {
        // Only the view is null-checked, so userInfo must be non-null.
        if (avatarImageView != null) {
            setAvatarOrText(avatarImageView, userInfo.getmUlUid(), userInfo.getmSAvatar(), userInfo.getmSName());
        }
    }

    public static void setAvatarOrText(AvatarImageView avatarImageView, long targetId, String fid, String name) {
        // Draws only when the view reports that the given name or fid differ from what it already
        // holds.
        if (avatarImageView.isStale(name, fid, true)) {
            avatarImageView.setTextAvatar(name, fid, targetId, true);
        }
    }

    public static void setUserName(TextView tvName, KKUserInfo userInfo) {
        if (tvName != null) {
            // A user whose isExtDisable flag is set shows the user_info_can_not_get string
            // resource in place of getFullName().
            if (userInfo.isExtDisable()) {
                tvName.setText(R.string.user_info_can_not_get);
            } else {
                tvName.setText(userInfo.getFullName());
            }
        }
    }

    public static void setGroupName(TextView tvName, KKGroupInfo groupInfo) {
        if (tvName != null) {
            // Same rule for groups: a disabled group shows err_get_group_info in place of its
            // name.
            if (groupInfo.isExtDisable()) {
                tvName.setText(R.string.err_get_group_info);
            } else {
                tvName.setText(groupInfo.getmName());
            }
        }
    }

    public static void setName(TextView textView, String name) {
        if (textView != null) {
            textView.setText(name);
        }
    }

    public static void setAppName(TextView tvName, KKAppInfo appName) {
        if (tvName != null) {
            tvName.setText(appName.getmAppName());
        }
    }

    public static void setGroupAvatarInfo(AvatarImageView avatarImageView, KKGroupInfo groupInfo) {
        // The && order checks for a null view before fidChanged is called, and the view is redrawn
        // only when the group icon fid differs from the current one.
        if (avatarImageView != null && avatarImageView.fidChanged(groupInfo.getmIcon())) {
            avatarImageView.setGroupAvatar(groupInfo.getmIcon(), groupInfo.getmGroupId());
        }
    }

    public static void setAppAvatarInfo(AvatarImageView appImage,KKAppInfo appInfo) {
        if (appImage != null && appImage.fidChanged(appInfo.getmAppIcon())) {
            appImage.setAppAvatar(appInfo.getmAppIcon(), appInfo.getmAppId());
        }
    }

    /**
     * Unlike setGroupAvatarInfo, this does no null or change check, so the view must be non-null
     * and is redrawn on every call.
     */
    public static void setGroupAvatarById(AvatarImageView avatarImageView, long targetId, String fid) {
        avatarImageView.setGroupAvatar(fid, targetId);
    }

    public static void setAppAvatarById(AvatarImageView appImage,String fid,long appId) {
        appImage.setAppAvatar(fid, appId);
    }

    public static void setAvatarImage(AvatarImageView avatarImageView, String fid, long id, int resId) {
        avatarImageView.setAvatar(fid, id, resId);
    }

    public static void setComputerAvatar(AvatarImageView avatarImageView) {
        avatarImageView.setAvatar("", 0l, R.drawable.icon_mycomputer);
    }

    public static void setMyComputerName(TextView tvName) {
        if (tvName != null) {
            tvName.setText(tvName.getContext().getString(R.string.my_computer));
        }
    }

    public static void setCorpAppAvatar(AvatarImageView corpAppAvatar, String fid) {
        corpAppAvatar.setAvatar(fid, 0l, R.drawable.icon_corp_app_defult);
    }

    /**
     * Only group, single and system conversations map. Any other EConvType, or null, yields null,
     * so callers must handle a null DataType. For example, ECONV_TYPE_SYSTEM becomes DataType.app.
     */
    public static DataType toDataType(EConvType convType) {
        if (convType == EConvType.ECONV_TYPE_GROUP) {
            return DataType.group;
        } else if (convType == EConvType.ECONV_TYPE_SINGLE) {
            return DataType.user;
        } else if (convType == EConvType.ECONV_TYPE_SYSTEM) {
            return DataType.app;
        }
        return null;
    }

    /**
     * Requires both DataTypes to be identical, then compares targetId with the id of whichever
     * model class data is. Null data or an unknown class returns false. Example: user and user,
     * with a KKUserInfo of uid 42 and targetId 42, gives true.
     */
    public static boolean matches(DataType dataType, long targetId, Object data,DataType dataType2) {
        if (dataType != dataType2) {
            return false;
        }
        if (data instanceof KKUserInfo) {
            return ((KKUserInfo) data).getmUlUid() == targetId;
        } else if (data instanceof KKGroupInfo) {
            return ((KKGroupInfo) data).getmGroupId() == targetId;
        } else if (data instanceof KKAppInfo) {
            return ((KKAppInfo) data).getmAppId() == targetId;
        } else if(data instanceof KKUserStatus){
            return ((KKUserStatus)data).getUid() == targetId;
        }
        return false;
    }
    /**
     * Returns false early only when withStatus is false and dataType is neither user nor equal to
     * dataType2; in every other case only the id comparison decides. Example: a user holder with
     * target 7 gets a KKUserStatus of uid 7 with dataType2 userStatus, passes the type check and
     * returns true.
     */
    public static boolean matchesWithProxy(DataType dataType, long targetId, Object data, DataType dataType2,boolean withStatus) {
        if (!withStatus && (dataType != DataType.user && dataType != dataType2)) {
            return false;
        }
        if (data instanceof KKUserInfo) {
            return ((KKUserInfo) data).getmUlUid() == targetId;
        } else if (data instanceof KKGroupInfo) {
            return ((KKGroupInfo) data).getmGroupId() == targetId;
        } else if (data instanceof KKAppInfo) {
            return ((KKAppInfo) data).getmAppId() == targetId;
        } else if(data instanceof KKUserStatus){
            return ((KKUserStatus)data).getUid() == targetId;
        }
        return false;
    }

    /**
     * Casts by the given dataType, so data must be of the matching model class or a
     * ClassCastException follows. Any other DataType, including null, does nothing.
     */
    public static void dispatchToView(InfoView view, Object data, DataType dataType) {
        if (dataType == DataType.user) {
            view.showUser((KKUserInfo) data);

        } else if (dataType == DataType.group) {
            view.showGroup((KKGroupInfo) data);

        } else if (dataType == DataType.app) {
            view.showAppInfo((KKAppInfo) data);

        }else if (dataType == DataType.userStatus) {
            view.showUserStatus((KKUserStatus)data);

        }
    }
}
