/*
 * Picks the analytics reporter subclass that matches the local user's role as read from UserModel.
 */
package com.drabefen.fastmeetingcloud.model.umsuser;

import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;

/**
 * 根据不同的角色，创建不同的 Ums 工具类
 */
public class UmsUserFactory {

    public static UmsBaseUser createUmsUser() {
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // The checks run in priority order: a user who is both main speaker and chair gets
        // UmsMain, and a user matching no role gets UmsListener.
        if (localUser.isMainSpeaker()) {
            return new UmsMain();
        } else if (localUser.isChair()) {
            return new UmsChair();
        } else if (localUser.isAttender()) {
            return new UmsAttender();
        } else {
            return new UmsListener();
        }
    }
}
