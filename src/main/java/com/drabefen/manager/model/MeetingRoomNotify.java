/*
 * Wires the room's models together on entry and then receives the room's events. enterRoom creates
 * one MeetingRoomConfState, hands it to every model, and then starts it with a new
 * MeetingRoomNotify. Each callback forwards to the model that owns that kind of event. User entry
 * and video changes also open or remove video channels through VideoModel.
 */
package com.drabefen.manager.model;

import android.app.Activity;

import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.lang.ref.WeakReference;

/**
 * The room's models on room entry: one MeetingRoomConfState for their requests, and the room's
 * events handed on to them; a user's video channels that send are opened as he enters and as his
 * video changes, and another user's channels that closed are removed.
 */
public class MeetingRoomNotify implements MeetingRoomConfStateNotify {

    /** A user's change of video (UserModel's change type). */
    private static final int VIDEO = 32;

    /**
     * Called on each room entry; every call makes a new state and a new notify object.
     */
    public static void enterRoom(Activity activity) {
        MeetingRoomConfState state = new MeetingRoomConfState();
        ChatModel.getInstance().setMeetingRoomConfState(state);
        MeetingModel.getInstance().setMeetingRoomConfState(state);
        AudioModel.getInstance().setMeetingRoomConfState(state);
        VideoModel.getInstance().setMeetingRoomConfState(state);
        CameraManager.getInstance().setMeetingRoomConfState(state);
        // The activity is passed in a WeakReference, so this reference alone does not keep it
        // alive.
        UserModel.getInstance().attach(state, new WeakReference<>(activity));
        // Runs last, so every model already holds the state before any event can reach it.
        state.initAction(new MeetingRoomNotify());
    }

    @Override
    public void onUserEnter(RoomUserInfo user) {
        // Skips known users, so a user already in the list is not created twice and his channels
        // are not opened again.
        if (UserModel.getInstance().getUserById(user.userID) != null) {
            // Already taken from the engine's user list.
            return;
        }
        // The local user is stored through setLocalUser instead of being added as another user.
        if (user.userID == UserManager.getInstance().getLocalUserID()) {
            UserModel.getInstance().setLocalUser(user);
        } else {
            UserModel.getInstance().createUser(user);
        }
        VideoModel.getInstance().openUserChannels(user);
    }

    @Override
    public void onUserUpdate(RoomUserInfo user, int bit) {
        UserModel.getInstance().updateUser(user, bit);
        // Tests the video bit of the change mask; for example, a mask of 33 (32 + 1) has it set
        // and a mask of 1 does not.
        if ((bit & VIDEO) != 0) {
            VideoModel.getInstance().openUserChannels(user);
            // After the sending channels are opened, each channel of another user with state 0 is
            // removed; the local user's own channels are kept.
            for (VideoChannel channel : user.vclmgr.getChannelList()) {
                if (channel.state == 0 && user.userID != UserManager.getInstance().getLocalUserID()) {
                    VideoModel.getInstance().removeVideo(user.userID, channel.id);
                }
            }
        }
    }

    @Override
    public void onRoomWndState(RoomWndState wndState) {
        MeetingModel.getInstance().applyRoomWndState(wndState, true);
    }

    @Override
    public void onRoomEnableChat(boolean enable) {
        ChatModel.getInstance().onRoomEnableChat(enable);
    }

    @Override
    public void onRoomEnableP2PChat(boolean enable) {
        ChatModel.getInstance().onRoomEnableP2PChat(enable);
    }

    @Override
    public void onRoomEnablePubChat(boolean enable) {
        ChatModel.getInstance().onRoomEnablePubChat(enable);
    }

    @Override
    public void onChatMsg(ChatMsgInfo chatMsg) {
        ChatModel.getInstance().onChatMsg(chatMsg);
    }

    @Override
    public void onStartQuickRollCall(long srcUserId, String guid, long seconds) {
        MeetingModel.getInstance().onStartQuickRollCall(srcUserId, guid, seconds);
    }

    @Override
    public void onStopQuickRollCall(long srcUserId, String guid) {
        MeetingModel.getInstance().onStopQuickRollCall(srcUserId, guid);
    }

    @Override
    public void onCallState(CallUserInfo callUser) {
        // Goes to PhoneCallModel's package-private onStateCallBack, which passes it on to every
        // phone listener.
        PhoneCallModel.getInstance().onStateCallBack(callUser);
    }
}
