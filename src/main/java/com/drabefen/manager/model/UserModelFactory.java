/*
 * Builds a new MeetingUser2 from the given RoomUserInfo on each call.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class UserModelFactory {

    public MeetingUser2 createUserModel(RoomUserInfo userInfo) {
        return new MeetingUser2(userInfo);
    }
}
