/*
 * Thin forwarder from the room UI to NativeMeetingRoom. Each request passes its own name as a
 * string, plus its arguments, to NativeMeetingRoom.call and returns nothing, so results arrive
 * only through the notify given to initAction. The class holds no state of its own.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.engine.NativeMeetingRoom;

/**
 * Requests of the local user inside the room, sent to the meeting server: state of users' audio,
 * video and data, the room's window layout, chat, roll call, phone calls and leaving or closing
 * the room.
 */
public class MeetingRoomConfState {

    /** Takes the room's events from now on, starting with the users already in it. */
    public void initAction(MeetingRoomConfStateNotify notify) {
        // The notify goes straight to NativeMeetingRoom; this class keeps no reference to it.
        NativeMeetingRoom.enter(notify);
    }

    public void userAudioState(long userId, byte audioId, byte state) {
        // The string names the native operation, so renaming this method does not change what is
        // called. The compiler cannot catch a typo in the string, and the same holds for every
        // request below.
        NativeMeetingRoom.call("userAudioState", userId, audioId, state);
    }

    public void userVideoState(long userId, byte mediaId, byte state) {
        NativeMeetingRoom.call("userVideoState", userId, mediaId, state);
    }

    public void userDataState(long userId, byte state) {
        NativeMeetingRoom.call("userDataState", userId, state);
    }

    public void userUpdateInfo(RoomUserInfo userInfo) {
        NativeMeetingRoom.call("userUpdateInfo", userInfo);
    }

    /**
     * The sync flag is forwarded to the engine together with the window state.
     */
    public void wndState(RoomWndState wndState, boolean sync) {
        NativeMeetingRoom.call("wndState", wndState, sync);
    }

    /**
     * Both the sending and the receiving user are given by id, along with the text.
     */
    public void chatMsg(long srcUserId, long dstUserId, String message) {
        NativeMeetingRoom.call("chatMsg", srcUserId, dstUserId, message);
    }

    public void ackQuickRollCall(long rollCallId, long flag, String reason) {
        NativeMeetingRoom.call("ackQuickRollCall", rollCallId, flag, reason);
    }

    public void roomEnableVoiceMotivation(boolean enable) {
        NativeMeetingRoom.call("roomEnableVoiceMotivation", enable);
    }

    public void kickUser(long srcUserId, long dstUserId) {
        NativeMeetingRoom.call("kickUser", srcUserId, dstUserId);
    }

    public void closeRoom(int reason, String message) {
        NativeMeetingRoom.call("closeRoom", reason, message);
    }

    /** Has the meeting server dial the given phones into the room. */
    public void callPhones(java.util.List<com.drabefen.nativeapi.adaptor.CallUserInfo> users, int callType) {
        NativeMeetingRoom.call("callPhones", users, callType);
    }

    public void hangUpPhones(java.util.List<com.drabefen.nativeapi.adaptor.CallUserInfo> users, int callType) {
        NativeMeetingRoom.call("hangUpPhones", users, callType);
    }

    /**
     * Unlike the other requests, exiting also changes local data: after the native exit call, the
     * room record in ConfDataContainer is cleared.
     */
    public void exitMainMeetingRoom() {
        NativeMeetingRoom.call("exitRoom");
        ConfDataContainer.getInstance().exitMeetingRoom();
    }
}
