/*
 * Room user that RoomUserFactory builds for userRight 1 or any unrecognized value.
 */
package com.drabefen.manager.model.user;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class GuestUser extends RoomUser {
    GuestUser(RoomUserInfo userInfo) {
        super(userInfo);
    }
}
