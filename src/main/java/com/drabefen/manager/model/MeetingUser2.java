package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;

/**
 * Wraps a RoomUserInfo. Every query reads the info object current at call time, which
 * replaceUserInfo can swap.
 */
public class MeetingUser2 {

    private static final int ROLE_SELF = 100;
    private static final int ROLE_DATA_SHARING = 99;
    private static final int ROLE_TERMINAL = -100;

    /**
     * Placeholder with listener right, so hasSpeakRight is false for it.
     */
    public static final MeetingUser2 DEFAULT_USER;

    protected RoomUserInfo roomUserInfo;

    static {
        RoomUserInfo roomUserInfo = new RoomUserInfo();
        roomUserInfo.userRight = 1; // listener by default
        DEFAULT_USER = new MeetingUser2(roomUserInfo);
    }

    MeetingUser2(RoomUserInfo roomUserInfo) {
        this.roomUserInfo = roomUserInfo;
    }

    /**
     * Carries the receive-video state from the old channel manager to the new one. Both the old
     * and the new vclmgr must be non-null.
     */
    void replaceUserInfo(RoomUserInfo newUserInfo) {
        VideoChannelManager channelManager = roomUserInfo.vclmgr;
        this.roomUserInfo = newUserInfo;
        this.roomUserInfo.vclmgr.updateRecvVideoState(channelManager);
    }

    public void setVideoRecvState(byte videoID, byte recvVideo) {
        roomUserInfo.vclmgr.setRecvVideoState(videoID, recvVideo);
    }

    public boolean hasRecvVideo() {
        return roomUserInfo.vclmgr != null && roomUserInfo.vclmgr.isRecvVideo();
    }

    public boolean hasSpeakRight() {
        return !isListenerRight();
    }

    public boolean canJoinAudio() {
        return !isListenerRight() && !MeetingModel.getInstance().isAudioOnly();
    }

    public boolean isNotListenerOnly() {
        return !isListenerRight();
    }

    /**
     * canJoinAudio already requires speak right, so this equals canJoinAudio. Both are false in
     * audio-only meetings, even for speakers.
     */
    public boolean hasAudioRight() {
        return canJoinAudio() && hasSpeakRight();
    }

    /**
     * All three checks must pass: room chat, the room's public chat flag, and this user's
     * enableChat == 1.
     */
    public boolean canChatWithHost() {
        MeetingModel meetingModel = MeetingModel.getInstance();
        return meetingModel.isChatEnabled() && meetingModel.isPubChatEnabled() && isChatEnabled();
    }

    public boolean canChatWithAll() {
        MeetingModel meetingModel = MeetingModel.getInstance();
        return meetingModel.isChatEnabled() && meetingModel.isP2PChatEnabled() && isChatEnabled();
    }

    public boolean hasOwnerRole() {
        return hasHostRole();
    }

    public boolean isHost() {
        return roomUserInfo.userRight == 3;
    }

    public boolean hasNonListenerRight() {
        return isNotListenerOnly();
    }

    /**
     * True for owner right (userRight 3) or for data host (dataState 2). isHost and isOwnerRight
     * test the same value.
     */
    public boolean hasHostRole() {
        return isOwnerRight() || isDataHost();
    }

    public boolean isDataHost() {
        return roomUserInfo.dataState == 2;

    }

    public boolean isDataViewer() {
        return roomUserInfo.dataState == 1;
    }

    public boolean isDataIdle() {
        return roomUserInfo.dataState == 0;
    }

    public boolean isDataActive() {
        return !isDataIdle();
    }

    public boolean isVncConnected() {
        return roomUserInfo.vncState == 2;
    }

    public byte getVncAudioId() {
        return roomUserInfo.vncAudioId;
    }

    /**
     * This requires mediaShareState other than 1, and isMediaShareActive requires exactly 1, so
     * the two are never both true.
     */
    public boolean isMediaSharing() {
        return (roomUserInfo.audioShareID != 0 || roomUserInfo.videoShareID != 0) && roomUserInfo.mediaShareState != 1;
    }

    public boolean isMediaShareActive() {
        return roomUserInfo.mediaShareState == 1;
    }

    public boolean isNotSharing() {
        return  roomUserInfo.audioShareID == 0 && roomUserInfo.videoShareID == 0;
    }

    public boolean isPhoneTerminal() {
        return roomUserInfo.terminalType == 4;
    }

    public boolean isWebTerminal() {
        return roomUserInfo.terminalType == 26;
    }


    public boolean hasVideoChannels() {
        if (roomUserInfo.vclmgr == null) {
            return false;
        }
        return roomUserInfo.vclmgr.getChannelCount() > 0 ;
    }

    /**
     * This and the isAudio* checks read audioChannel without a null check, so it must be set.
     */
    public boolean hasAudio() {
        return roomUserInfo.audioChannel.hasAudio == 1;
    }

    public boolean isVncIdle() {
        return roomUserInfo.vncState == 0;
    }

    public final boolean isLocalUser() {
        return UserManager.getInstance().getLocalUserID() ==
                roomUserInfo.userID;
    }

    public VideoChannelManager getVideoChannelManager() {
        return roomUserInfo.vclmgr;
    }

    public long getUserId() {
        return roomUserInfo.userID;
    }

    public long getCornetId() {
        return roomUserInfo.dwUserCornet;
    }

    /**
     * Falls back from nickname to user name to "", so it never returns null.
     */
    public String getNickName() {
        if (roomUserInfo.strNickName == null) {
            return roomUserInfo.strUserName == null ? "" : roomUserInfo.strUserName;
        }
        return roomUserInfo.strNickName;
    }

    /**
     * Gives a new empty list when there is no channel manager, so callers can iterate without a
     * null check.
     */
    public ArrayList<VideoChannel> getVideoChannels() {
        if (roomUserInfo.vclmgr == null) {
            return new ArrayList<>();
        }
        return roomUserInfo.vclmgr.getChannelList();
    }

    public boolean isMobileTerminal() {
        return roomUserInfo.terminalType == 16;
    }

    public boolean isOwnerRight() {
        return roomUserInfo.userRight == 3;
    }

    public boolean isListenerRight() {
        return roomUserInfo.userRight == 1;
    }

    public boolean isSpeakerRight() {
        return roomUserInfo.userRight == 2;
    }

    public boolean isAudioConnected() {
        return roomUserInfo.audioChannel.state == 2;
    }

    public boolean isAudioWaiting() {
        return roomUserInfo.audioChannel.state == 1;
    }

    public boolean isAudioOff() {
        return roomUserInfo.audioChannel.state == 0;
    }


    public boolean isVideoStateDone() {
        return roomUserInfo.vclmgr != null && roomUserInfo.vclmgr.hasStateDone();
    }

    public boolean isVideoStateNotDone() {
        return !isVideoStateDone();
    }

    public boolean isWhiteboardMarked() {
        return roomUserInfo.wbMarkState == 2;
    }

    /**
     * The order sets priority: phone terminal, then local user, then data host, then the raw
     * userRight. The constants 100, 99 and -100 lie outside the userRight values this class tests
     * (1, 2, 3).
     */
    public int getDisplayRole() {
        if (isPhoneTerminal()) {
            return ROLE_TERMINAL;
        }

        if (isLocalUser()) {
            return ROLE_SELF;
        }

        if (isDataHost()) {
            return ROLE_DATA_SHARING;
        }

        return roomUserInfo.userRight;
    }

    private boolean isChatEnabled() {
        return roomUserInfo.enableChat == 1;
    }

    public boolean isChannelConnected(byte channelId) {
        return roomUserInfo.vclmgr != null && roomUserInfo.vclmgr.getChannelState(channelId) == 2;
    }

    public boolean isChannelRecvVideo(byte channelId) {
        return roomUserInfo.vclmgr != null && roomUserInfo.vclmgr.isRecvVideo(channelId);
    }

    public int getCallRight() {
        return roomUserInfo.callRight;
    }

    public long getBuyServer() {
        return roomUserInfo.buyServer;
    }

}
