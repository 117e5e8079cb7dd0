/*
 * Room user that RoomUserFactory builds when userRight is 3; adds no behavior.
 */
package com.drabefen.manager.model.user;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class HostUser extends RoomUser {
    HostUser(RoomUserInfo userInfo) {
        super(userInfo);
    }
}
