package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Requests of the local user inside the room, sent to the meeting server: state of users' audio,
 * video and data, the room's window layout, chat, roll call, phone calls and leaving or closing
 * the room.
 */
public class MeetingRoomConfState {

    public void userAudioState(long userId, byte audioId, byte state) {
        NativeMeetingEngine.call("userAudioState", userId, audioId, state);
    }

    public void userVideoState(long userId, byte mediaId, byte state) {
        NativeMeetingEngine.call("userVideoState", userId, mediaId, state);
    }

    public void userDataState(long userId, byte state) {
        NativeMeetingEngine.call("userDataState", userId, state);
    }

    public void userUpdateInfo(RoomUserInfo userInfo) {
        NativeMeetingEngine.call("userUpdateInfo", userInfo);
    }

    public void wndState(RoomWndState wndState, boolean sync) {
        NativeMeetingEngine.call("wndState", wndState, sync);
    }

    public void chatMsg(long srcUserId, long dstUserId, String message) {
        NativeMeetingEngine.call("chatMsg", srcUserId, dstUserId, message);
    }

    public void ackQuickRollCall(long rollCallId, long flag, String reason) {
        NativeMeetingEngine.call("ackQuickRollCall", rollCallId, flag, reason);
    }

    public void roomEnableVoiceMotivation(boolean enable) {
        NativeMeetingEngine.call("roomEnableVoiceMotivation", enable);
    }

    public void kickUser(long srcUserId, long dstUserId) {
        NativeMeetingEngine.call("kickUser", srcUserId, dstUserId);
    }

    public void closeRoom(int reason, String message) {
        NativeMeetingEngine.call("closeRoom", reason, message);
    }

    /** Has the meeting server dial the given phones into the room. */
    public void callPhones(java.util.List<com.drabefen.nativeapi.adaptor.CallUserInfo> users, int callType) {
        NativeMeetingEngine.call("callPhones", users, callType);
    }

    public void hangUpPhones(java.util.List<com.drabefen.nativeapi.adaptor.CallUserInfo> users, int callType) {
        NativeMeetingEngine.call("hangUpPhones", users, callType);
    }

    public void exitMainMeetingRoom() {
        ConfDataContainer.getInstance().exitMeetingRoom();
    }
}
