/*
 * Chooses the RoomUser subclass from userRight: 1 gives guest, 2 manager, 3 host. Any other value
 * is logged and still yields a GuestUser, so the method never returns null.
 */
package com.drabefen.manager.model.user;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class RoomUserFactory {
    private static final String TAG = "UserFactory";
    public RoomUser createUser(RoomUserInfo userInfo) {
        RoomUser user;
        switch (userInfo.userRight) {
            case 1:
                user = new GuestUser(userInfo);
                break;
            case 2:
                user = new ManagerUser(userInfo);
                break;
            case 3:
                user = new HostUser(userInfo);
                break;
            default:
                Logger.error(TAG, "create User return null, userRight = " + userInfo.userRight);
                user = new GuestUser(userInfo);
        }

        return user;
    }
}
