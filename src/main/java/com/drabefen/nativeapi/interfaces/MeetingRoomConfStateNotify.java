/*
 * Receiver handed to MeetingRoomConfState.initAction. Users, window state and chat switches arrive
 * as state. Chat messages, roll calls and phone states arrive as events, keyed by user ids and
 * guids.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * Events of the room the local user is in, as the meeting server reports them, delivered on the
 * MeetingCoreMessage thread.
 */
public interface MeetingRoomConfStateNotify {

    /** A user is in the room; the local user comes first, as the room is entered. */
    void onUserEnter(RoomUserInfo user);

    /** A user's state changed; bit tells which (UserModel's change types). */
    void onUserUpdate(RoomUserInfo user, int bit);

    /** The room's window state (layout, full-screen and split areas, the shared tabs and the shown one) changed. */
    void onRoomWndState(RoomWndState wndState);

    /** The room's chat switches (RoomInfo's enableChat, enableP2PChat, enablePubChat), as the room is entered. */
    void onRoomEnableChat(boolean enable);

    void onRoomEnableP2PChat(boolean enable);

    void onRoomEnablePubChat(boolean enable);

    /**
     * The sender, the receiver and the text travel inside ChatMsgInfo.
     */
    void onChatMsg(ChatMsgInfo chatMsg);

    /**
     * The guid ties this start to the matching onStopQuickRollCall.
     */
    void onStartQuickRollCall(long srcUserId, String guid, long seconds);

    /**
     * A roll call ends; guid names the roll call that onStartQuickRollCall began.
     */
    void onStopQuickRollCall(long srcUserId, String guid);

    /** State of a phone called into the room (PhoneCallModel's CALL_STATUS_...). */
    void onCallState(CallUserInfo callUser);
}
