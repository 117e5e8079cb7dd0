/*
 * Wraps a RoomUserInfo and turns its numeric state codes into permission and status checks,
 * combined with MeetingModel's meeting-wide switches for camera and chat. RoomUserFactory picks
 * the subclass from userRight, but every check here reads the current userInfo. As a result, the
 * object's class does not change when setUserInfo brings a different right.
 */
package com.drabefen.manager.model.user;

import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;

public abstract class RoomUser {
    /**
     * Sort keys returned by getDisplayRole; for userRight values 1 to 3 they sit above and below
     * what it otherwise returns.
     */
    private static final int SELF_ORDER = 100;
    private static final int ACTIVE_ORDER = 99;
    private static final int TERMINAL_ORDER= -100;
    protected RoomUserInfo userInfo;

    RoomUser(RoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInfo(RoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean canOpenMic() {
        return !isGuestRight();
    }

    /**
     * The user's own right and the meeting's audio-only flag must both allow this; canTalk also
     * requires canOpenMic.
     */
    public boolean canOpenCamera() {
        return !isGuestRight() && !MeetingModel.getInstance().isAudioOnly();
    }

    public boolean canChangeDevice() {
        return !isGuestRight();
    }

    public boolean canTalk() {
        return canOpenCamera() && canOpenMic();
    }

    /**
     * Public or private chat needs three things: the meeting-wide chat switch, the matching public
     * or private switch, and the user's own enableChat value of 1.
     */
    public boolean canChatPublic() {
        MeetingModel model = MeetingModel.getInstance();
        return model.isChatEnabled() && model.isPubChatEnabled() && isChatEnabled();
    }

    public boolean canChatPrivate() {
        MeetingModel model = MeetingModel.getInstance();
        return model.isChatEnabled() && model.isP2PChatEnabled() && isChatEnabled();
    }

    public boolean isSendingData() {
        return isPresenting();
    }

    /**
     * Uses the same test as isPresenter, so isPresenting and isSendingData are true for every
     * userRight 3 user, whatever dataState holds.
     */
    public boolean isHost() {
        return userInfo.userRight == 3;
    }

    /**
     * Returns the negation of canChangeDevice, so it is true only for guests.
     */
    public boolean isDeviceLocked() {
        return !canChangeDevice();
    }

    public boolean isPresenting() {
        return isPresenter() || isDataSharing();
    }

    public boolean isDataSharing() {
        return userInfo.dataState == 2;
    }

    public boolean isDataPaused() {
        return userInfo.dataState == 1;
    }

    public boolean isDataIdle() {
        return userInfo.dataState == 0;
    }

    public boolean hasDataState() {
        return !isDataIdle();
    }

    public boolean isVncConnected() {
        return userInfo.vncState == 2;
    }

    public byte getVncAudioId() {
        return userInfo.vncAudioId;
    }

    /**
     * Example: audioShareID 5 with mediaShareState 1 gives false here and true from
     * isMediaSharePaused; with both ids 0 it is false for any state.
     */
    public boolean isMediaSharing() {
        return (userInfo.audioShareID != 0 || userInfo.videoShareID != 0) && userInfo.mediaShareState != 1;
    }

    public boolean isMediaSharePaused() {
        return userInfo.mediaShareState == 1;
    }

    public boolean isNotSharingAudioVideo() {
        return (userInfo.audioShareID == 0 && userInfo.videoShareID == 0);
    }

    public boolean isPhoneTerminal() {
        return userInfo.terminalType == 4;
    }

    /**
     * A missing channel manager counts as no channels, just as getVideoChannels returns an empty
     * list and hasVideoStatePending returns true in that case.
     */
    public boolean hasVideoChannel() {
        if (userInfo.vclmgr == null) {
            return false;
        }

        return userInfo.vclmgr.getChannelCount() > 0;
    }

    public boolean hasAudio() {
        return userInfo.audioChannel.hasAudio == 1;
    }
    public boolean isVncIdle() {
        return userInfo.vncState == 0;
    }

    public final boolean isLocalUser() {
        return UserManager.getInstance().getLocalUserID() == userInfo.userID;
    }

    public VideoChannelManager getVideoChannelManager() {
        return userInfo.vclmgr;
    }

    public long getUserId() {
        return userInfo.userID;
    }

    /**
     * Falls back from nickname to user name to the empty string, so the result is never null.
     */
    public String getNickName() {
        if (userInfo.strNickName == null) {
            if (userInfo.strUserName == null) {
                return "";
            } else {
                return userInfo.strUserName;
            }

        }
        return userInfo.strNickName;
    }

    public ArrayList<VideoChannel> getVideoChannels() {
        if (userInfo.vclmgr == null) {
            return new ArrayList<>();
        }
        return userInfo.vclmgr.getChannelList();
    }

    public boolean isWebTerminal() {
        return userInfo.terminalType == 16;
    }

    public boolean isPresenter() {
        return userInfo.userRight == 3;
    }

    public boolean isGuestRight() {
        return userInfo.userRight == 1;
    }

    public boolean isAssistantRight() {
        return userInfo.userRight == 2;
    }

    public boolean isAudioConnected() {
        return userInfo.audioChannel.state == 2;
    }

    public boolean isAudioOpening() {
        return userInfo.audioChannel.state == 1;
    }

    public boolean isAudioClosed() {
        return userInfo.audioChannel.state == 0;
    }

    public boolean hasVideoStateDone() {
        return userInfo.vclmgr != null && userInfo.vclmgr.hasStateDone();
    }

    public boolean hasVideoStatePending() {
        return userInfo.vclmgr == null || !userInfo.vclmgr.hasStateDone();
    }

    public boolean isWbMarked() {
        return userInfo.wbMarkState == 2;
    }

    /**
     * The first matching check wins: a phone terminal gets -100 even as the local user or while
     * sharing data, and the local user gets 100 even while sharing.
     */
    public int getDisplayRole() {
        if (isPhoneTerminal()) {
            return TERMINAL_ORDER;
        }
        if (isLocalUser()) {
            return SELF_ORDER;
        }
        if (isDataSharing()) {
            return ACTIVE_ORDER;
        }
        return userInfo.userRight;
    }
    private boolean isChatEnabled() {
        return userInfo.enableChat == 1;
    }

    /**
     * Gives false when the user has no channel manager, without asking it for the channel state.
     */
    public boolean isChannelConnected(byte channelId) {
        return userInfo.vclmgr != null && userInfo.vclmgr.getChannelState(channelId) == 2;
    }
}
