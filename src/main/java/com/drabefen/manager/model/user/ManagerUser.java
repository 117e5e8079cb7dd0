/*
 * Room user that RoomUserFactory builds when userRight is 2; adds no behavior.
 */
package com.drabefen.manager.model.user;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class ManagerUser extends RoomUser {
    ManagerUser(RoomUserInfo userInfo) {
        super(userInfo);
    }
}
