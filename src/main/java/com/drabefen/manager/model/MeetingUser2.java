/*
 * Answers rights and media-state questions about one meeting user by reading the integer codes in
 * a RoomUserInfo. Most public methods are aliases that reduce to a few base tests: userRight for
 * rights, dataState for main speaker, audioChannel.state for audio, the channel manager for video,
 * and vncState and mediaShareState for sharing. updateInfo replaces the info and records a bitmask
 * of what changed, which getChangedFlags and isMainSpeakerChanged read until the next update. Some
 * answers also depend on room-wide flags from MeetingModel and on the local user ID from
 * UserManager, both read at call time.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;

/**
 * Wraps a RoomUserInfo. Every query reads the info object current at call time, which
 * updateInfo can swap.
 * <p>
 * The info's codes: userRight 1 listener (guest), 2 attender, 3 chair (host, manager); dataState,
 * the main speaker state, and the audio and video channel states 0 none, 1 waiting (applying),
 * 2 done; vncState the same for the user's shared screen; mediaShareState 0 none, 1 paused,
 * 2 sharing.
 */
public class MeetingUser2 {

    /**
     * Chosen around userRight 1 to 3 so a higher display role sorts first: the local user (100)
     * above a remote main speaker (99) above chair, attender and listener (3, 2, 1), with phone
     * terminals (-100) last.
     */
    private static final int ROLE_SELF = 100;
    private static final int ROLE_DATA_SHARING = 99;
    private static final int ROLE_TERMINAL = -100;

    /**
     * Placeholder user with listener right and otherwise default info fields, so right checks on
     * it deny speaking.
     */
    public static final MeetingUser2 EMPTY;

    /**
     * Replaced whole by updateInfo; the queries expect it and its audioChannel to be non-null.
     */
    protected RoomUserInfo roomUserInfo;

    /** UserStateFlags bits of what the last updateInfo changed. */
    private int changedFlags;

    static {
        RoomUserInfo roomUserInfo = new RoomUserInfo();
        roomUserInfo.userRight = 1; // listener by default
        EMPTY = new MeetingUser2(roomUserInfo);
    }

    MeetingUser2(RoomUserInfo roomUserInfo) {
        this.roomUserInfo = roomUserInfo;
    }

    /**
     * Carries the receive-video state from the old channel manager to the new one. When either
     * info has no vclmgr, nothing is carried. What changed is kept in the changed flags.
     */
    void updateInfo(RoomUserInfo newUserInfo) {
        // Flags must be computed before the swap, as changesTo compares against the current info.
        changedFlags = changesTo(newUserInfo);
        // Kept so the receive-video choices made on the old manager carry over to the new one.
        VideoChannelManager channelManager = roomUserInfo.vclmgr;
        this.roomUserInfo = newUserInfo;
        if (this.roomUserInfo.vclmgr != null && channelManager != null) {
            this.roomUserInfo.vclmgr.updateRecvVideoState(channelManager);
        }
    }

    /**
     * Example: userRight 2 to 3 and audio state 0 to 2 give FLAG_BIT_0 | FLAG_BIT_2. The video bit
     * compares hasStateDone of the two managers, and only when both exist.
     */
    private int changesTo(RoomUserInfo next) {
        RoomUserInfo last = roomUserInfo;
        int flags = 0;
        if (last.userRight != next.userRight) {
            flags |= UserStateFlags.FLAG_BIT_0;
        }
        if (last.dataState != next.dataState) {
            flags |= UserStateFlags.FLAG_BIT_1;
        }
        if (last.audioChannel.state != next.audioChannel.state) {
            flags |= UserStateFlags.FLAG_BIT_2;
        }
        if (last.vclmgr != null && next.vclmgr != null && last.vclmgr.hasStateDone() != next.vclmgr.hasStateDone()) {
            flags |= UserStateFlags.FLAG_BIT_3;
        }
        // Null-safe: null to a name sets the bit, null to null does not. Only strNickName is
        // compared, not the strUserName that getNickName falls back on.
        if (last.strNickName == null ? next.strNickName != null : !last.strNickName.equals(next.strNickName)) {
            flags |= UserStateFlags.FLAG_BIT_4;
        }
        if (last.vncState != next.vncState) {
            flags |= UserStateFlags.FLAG_BIT_5;
        }
        if (last.mediaShareState != next.mediaShareState) {
            flags |= UserStateFlags.FLAG_BIT_6;
        }
        return flags;
    }

    /** UserStateFlags bits: 0 right, 1 main speaker state, 2 audio, 3 video, 4 name, 5 screen share, 6 media share. */
    public int getChangedFlags() {
        return changedFlags;
    }

    /**
     * Reads the main speaker bit of the last update; it stays set until the next updateInfo.
     */
    public boolean isMainSpeakerChanged() {
        return (changedFlags & UserStateFlags.FLAG_BIT_1) != 0;
    }

    /**
     * Unlike the other channel calls here, this one does not check for a missing manager, so it
     * needs a user whose info has a vclmgr.
     */
    public void setVideoRecvState(byte videoID, byte recvVideo) {
        roomUserInfo.vclmgr.setRecvVideoState(videoID, recvVideo);
    }

    public boolean hasRecvVideo() {
        return roomUserInfo.vclmgr != null && roomUserInfo.vclmgr.isRecvVideo();
    }

    public boolean hasSpeakRight() {
        return !isListenerRight();
    }

    /**
     * True only for a non-listener while MeetingModel.isAudioOnly() is false; hasVideoRight and
     * its aliases reduce to this same test.
     */
    public boolean canJoinAudio() {
        return !isListenerRight() && !MeetingModel.getInstance().isAudioOnly();
    }

    public boolean isNotListenerOnly() {
        return !isListenerRight();
    }

    /**
     * Same result as canJoinAudio, which already requires a non-listener.
     */
    public boolean hasAudioRight() {
        return canJoinAudio() && hasSpeakRight();
    }

    /**
     * All three must hold: the room's chat and public chat switches, and this user's enableChat of
     * 1.
     */
    public boolean canChatWithHost() {
        MeetingModel meetingModel = MeetingModel.getInstance();
        return meetingModel.isChatEnabled() && meetingModel.isPubChatEnabled() && isChatEnabled();
    }

    /**
     * Same as canChatWithHost but with the room's P2P chat switch in place of public chat.
     */
    public boolean canChatWithAll() {
        MeetingModel meetingModel = MeetingModel.getInstance();
        return meetingModel.isChatEnabled() && meetingModel.isP2PChatEnabled() && isChatEnabled();
    }

    /**
     * True for the chair right (3) or the main speaker state (dataState 2); AudioModel uses it to
     * allow changing other users' audio.
     */
    public boolean hasOwnerRole() {
        return hasHostRole();
    }

    public boolean isHost() {
        return roomUserInfo.userRight == 3;
    }

    public boolean hasNonListenerRight() {
        return isNotListenerOnly();
    }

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

    /**
     * vncState 2 means the user's screen share is done; isScreenSharing and hasVncShare use this
     * test.
     */
    public boolean isVncConnected() {
        return roomUserInfo.vncState == 2;
    }

    public byte getVncAudioId() {
        return roomUserInfo.vncAudioId;
    }

    /**
     * Example: audioShareID 3 with state 2 gives true; the same ID with state 1 gives false, as
     * does state 2 with both IDs 0.
     */
    public boolean isMediaSharing() {
        return (roomUserInfo.audioShareID != 0 || roomUserInfo.videoShareID != 0) && roomUserInfo.mediaShareState != 1;
    }

    /**
     * Tests mediaShareState code 1, the code isMediaSharing excludes.
     */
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


    /**
     * False when the info has no manager as well as when it has zero channels.
     */
    public boolean hasVideoChannels() {
        if (roomUserInfo.vclmgr == null) {
            return false;
        }
        return roomUserInfo.vclmgr.getChannelCount() > 0 ;
    }

    public boolean hasAudio() {
        return roomUserInfo.audioChannel.hasAudio == 1;
    }

    public boolean isVncIdle() {
        return roomUserInfo.vncState == 0;
    }

    /**
     * Compared with the engine's local user ID on each call, so it follows that ID if it changes.
     */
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
     * Falls back from nickname to user name to an empty string, so it never returns null.
     */
    public String getNickName() {
        if (roomUserInfo.strNickName == null) {
            return roomUserInfo.strUserName == null ? "" : roomUserInfo.strUserName;
        }
        return roomUserInfo.strNickName;
    }

    /**
     * Without a manager a new empty list is returned, so callers can loop without a null check.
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


    /**
     * True only when the info has a manager and its hasStateDone is true; with no manager it is
     * false, so isCameraClosed is true for such a user.
     */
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
     * Order matters: a phone terminal gets -100 even when it is the local user, and the local user
     * gets 100 even as main speaker. Example: a remote attender with dataState 2 gets 99; a remote
     * chair not sharing gets 3; neither is on a phone terminal.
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

    /**
     * Per-channel test for state 2 of the given channel; false without a manager.
     */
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


    public RoomUserInfo getRoomUserInfo() {
        return roomUserInfo;
    }

    public long getUserID() {
        return getUserId();
    }

    public int getUserType() {
        return roomUserInfo.userType;
    }

    public String getPhone() {
        return roomUserInfo.strMobile;
    }

    /** Sort weight: higher comes first (see getDisplayRole). */
    public int getPriority() {
        return getDisplayRole();
    }

    // Rights

    public boolean isListener() {
        return isListenerRight();
    }

    public boolean isGuest() {
        return isListenerRight();
    }

    public boolean isAttender() {
        return isSpeakerRight();
    }

    public boolean isAttendee() {
        return isSpeakerRight();
    }

    public boolean isChair() {
        return isOwnerRight();
    }

    public boolean isManager() {
        return isOwnerRight();
    }

    public boolean isPrimaryRole() {
        return isOwnerRight();
    }

    public boolean isSecondaryRole() {
        return isSpeakerRight();
    }

    /** A web console that runs the meeting with the chair right; not shown among the users. */
    public boolean isPresenter() {
        return isWebTerminal() && isOwnerRight();
    }

    /** A web console without the chair right; not shown among the users. */
    public boolean isModerator() {
        return isWebTerminal() && !isOwnerRight();
    }

    public boolean isTelephoneUser() {
        return isPhoneTerminal();
    }

    /** The virtual user that stands for a shared screen device. */
    public boolean isVirtualUser() {
        return roomUserInfo.terminalType == RoomUserInfo.VIRTUAL_SHARESCREEN;
    }

    /** A hardware terminal, which others control. */
    public boolean isControlPoint() {
        return roomUserInfo.terminalType == RoomUserInfo.ERMINAL_HARD;
    }

    public boolean isInMeeting() {
        // isActive is the same test against RoomUserInfo.USERSTATE_ONLINE.
        return roomUserInfo.intOnlineState == RoomUserInfo.USERSTATE_ONLINE;
    }

    public boolean isActive() {
        return isInMeeting();
    }

    /** Not receiving any of this user's video. */
    public boolean isPaused() {
        return !hasRecvVideo();
    }

    /** The call rights: bit 0 phone conference, bit 1 quick call. */
    public int getPermissionFlags() {
        return roomUserInfo.callRight;
    }

    /** The services bought: bit 0 phone conference, bit 1 quick call. */
    public boolean hasPhoneMeetingRight() {
        return (roomUserInfo.buyServer & 1) != 0;
    }

    /**
     * Bit 1 of buyServer; with buyServer 3 both this and hasPhoneMeetingRight are true, with 2
     * only this one.
     */
    public boolean hasQuickCallRight() {
        return (roomUserInfo.buyServer & 2) != 0;
    }

    /**
     * Reads bit 1 of callRight, while hasQuickCallRight reads the same bit of buyServer.
     */
    public boolean isQuickCallEnabled() {
        return (roomUserInfo.callRight & 2) != 0;
    }

    public boolean hasManagePermission() {
        return isOwnerRight();
    }

    public boolean hasChatPermission() {
        return canChatWithHost();
    }

    public boolean canPrivateChat() {
        return canChatWithAll();
    }

    // Main speaker (dataState)

    public boolean isMainSpeaker() {
        return isDataHost();
    }

    public boolean isMainSpeakerDone() {
        return isDataHost();
    }

    public boolean isMainSpeakerWaiting() {
        return isDataViewer();
    }

    public boolean isApplyingMainSpeaker() {
        return isDataViewer();
    }

    public boolean isMainSpeakerNone() {
        return isDataIdle();
    }

    /** Neither main speaker nor applying to be one. */
    public boolean isVideoOff() {
        return isDataIdle();
    }

    /** Applying to be main speaker. */
    public boolean isVideoRequested() {
        return isDataViewer();
    }

    /**
     * A waiting applicant (dataState 1) or the current main speaker (2) cannot apply again.
     */
    public boolean canApplyMainSpeaker() {
        return !isListenerRight() && isDataIdle();
    }

    /** Listeners may not apply to speak. */
    public boolean isSpeakerApplyForbidden() {
        return isListenerRight();
    }

    public boolean isMainSpeakerVisible() {
        return !isListenerRight();
    }

    // Audio

    public boolean isSpeaking() {
        return isAudioConnected();
    }

    public boolean isSpeaker() {
        return isAudioConnected();
    }

    public boolean isAudioApplied() {
        return isAudioConnected();
    }

    public boolean isAudioApplying() {
        return isAudioWaiting();
    }

    public boolean isSpeechWaiting() {
        return isAudioWaiting();
    }

    public boolean isSpeechNone() {
        return isAudioOff();
    }

    public boolean hasMicrophone() {
        return hasAudio();
    }

    public boolean isAudioAvailable() {
        return hasAudioRight();
    }

    // Video

    public boolean hasVideoRight() {
        return canJoinAudio();
    }

    public boolean isVideoAvailable() {
        return hasVideoRight();
    }

    public boolean canBroadcastVideo() {
        return hasVideoRight();
    }

    public boolean hasCamera() {
        return hasVideoChannels();
    }

    public boolean hasVideoStateDone() {
        return isVideoStateDone();
    }

    public boolean isVideoReady() {
        return isVideoStateDone();
    }

    /** Some channel of this user is open (broadcast). */
    public boolean isVideoBroadcast() {
        return isVideoStateDone();
    }

    public boolean isCameraOpened() {
        return isVideoStateDone();
    }

    public boolean isCameraOpen() {
        return isVideoStateDone();
    }

    public boolean isVideoOpen() {
        return isVideoStateDone();
    }

    public boolean isVideoActive() {
        return isVideoStateDone();
    }

    public boolean isChannelOpen() {
        return isVideoStateDone();
    }

    public boolean isCameraClosed() {
        return !isVideoStateDone();
    }

    /** No channel open nor waiting to open. */
    public boolean isVideoNone() {
        // Stricter than isCameraClosed: a waiting channel (state 1) makes this false. A user with
        // no manager or no channels counts as none.
        for (VideoChannel channel : getVideoChannels()) {
            if (channel.state != 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isVideoNotApplied() {
        return isVideoNone();
    }

    /**
     * Same name as the no-argument isVideoBroadcast, but tests one channel's state 2 rather than
     * the manager's done state.
     */
    public boolean isVideoBroadcast(byte mediaId) {
        return isChannelConnected(mediaId);
    }

    public boolean isVideoChannelOpened(byte mediaId) {
        return isChannelConnected(mediaId);
    }

    /**
     * Does nothing when the user has no channel manager.
     */
    public void setVideoChannelState(byte mediaId, byte state) {
        if (roomUserInfo.vclmgr != null) {
            roomUserInfo.vclmgr.setChannelState(mediaId, state);
        }
    }

    /** The local user with a camera of this device. */
    public boolean isLocalCamera() {
        return isLocalUser() && hasVideoChannels();
    }

    // Whiteboard

    public boolean hasMarkPermission() {
        return isWhiteboardMarked();
    }

    /**
     * The main speaker or a marked whiteboard state (2) allows drawing; hasDrawRight is the same
     * test.
     */
    public boolean canOperateWhiteBoard() {
        return isDataHost() || isWhiteboardMarked();
    }

    public boolean hasDrawRight() {
        return canOperateWhiteBoard();
    }

    // Screen and media sharing

    public boolean isScreenSharing() {
        return isVncConnected();
    }

    public boolean isScreenStopped() {
        return isVncIdle();
    }

    public boolean hasVncShare() {
        return isVncConnected();
    }

    /**
     * True when either share ID is nonzero, whatever mediaShareState is.
     */
    public boolean hasMediaShare() {
        return !isNotSharing();
    }

    public boolean isMediaShareStarted() {
        return roomUserInfo.mediaShareState == RoomUserInfo.MEDIA_SHARE_DONE;
    }

    public boolean isMediaSharePaused() {
        return roomUserInfo.mediaShareState == RoomUserInfo.MEDIA_SHARE_PAUSE;
    }

    public byte getMediaShareState() {
        return roomUserInfo.mediaShareState;
    }

    public byte getMediaShareAudioId() {
        return roomUserInfo.audioShareID;
    }

    public byte getMediaShareVideoId() {
        return roomUserInfo.videoShareID;
    }

    /** Reads this user's info, rights included, again from the engine's user list. */
    public void updateSharePermission() {
        RoomUserInfo latest = UserManager.getInstance().getUser(getUserId());
        // A null or identical info leaves everything as is, changed flags included, so they still
        // describe the earlier update.
        if (latest != null && latest != roomUserInfo) {
            updateInfo(latest);
        }
    }
}
