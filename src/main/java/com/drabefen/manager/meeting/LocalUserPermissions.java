/*
 * Answers permission and role questions about the local meeting user. Each instance method fetches
 * the local RoomUserInfo from UserManager on every call and compares its userRight, dataState or
 * audio channel state with fixed codes. The static helpers inspect the video channel manager of
 * any user passed in.
 */
package com.drabefen.manager.meeting;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.interfaces.UserManager;

public class LocalUserPermissions {

    private static LocalUserPermissions instance;

    /**
     * Synchronized, so two threads making the first call cannot create two instances.
     */
    public static synchronized LocalUserPermissions getInstance() {
        if (instance == null) {
            instance = new LocalUserPermissions();
        }
        return instance;
    }

    public boolean canShareData() {
        RoomUserInfo localUser = UserManager.getInstance().getLocalUser();
        // Both codes must differ from 1. For example, userRight 3 with dataState 2 gives true, but
        // dataState 1 gives false.
        return localUser.userRight != 1 && localUser.dataState != 1;
    }

    public boolean canSendAudio() {
        RoomUserInfo localUser = UserManager.getInstance().getLocalUser();
        return localUser.userRight != 1 && localUser.audioChannel.state != 1;
    }

    public boolean canUseVideo() {
        // Returns false whatever state the local user is in.
        return false;
    }

    public boolean isPresenter() {
        RoomUserInfo localUser = UserManager.getInstance().getLocalUser();
        // True for the userRight code that isHost tests (3) or the dataState code that
        // isDataSharing tests (2).
        return localUser.userRight == 3 || localUser.dataState == 2;
    }

    public boolean isDataSharing() {
        return UserManager.getInstance().getLocalUser().dataState == 2;
    }

    public boolean isHost() {
        return UserManager.getInstance().getLocalUser().userRight == 3;
    }

    public static boolean hasActiveVideo(RoomUserInfo userInfo) {
        // A user with zero channels skips the loop and gets false.
        if (userInfo.vclmgr.getChannelCount() != 0L) {
            // channel indices are bytes, so the counter wraps like one
            byte index = 0;

            // The loop stops at the first non-null channel whose state is 2. Null channels are
            // skipped.
            while (index < userInfo.vclmgr.getChannelCount()) {
                VideoChannel channel;
                if ((channel = userInfo.vclmgr.getChannel(index)) != null
                        && channel.state == 2) {
                    return true;
                }

                ++index;
            }
        }

        return false;
    }

    public static boolean hasVideoChannels(RoomUserInfo userInfo) {
        return userInfo.vclmgr.getChannelCount() > 0L;
    }
}
