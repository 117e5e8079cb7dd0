/*
 * Caches chat messages and relays chat events to one listener. Incoming messages from onChatMsg
 * and outgoing ones built by sendMsg are appended to the same list under a lock on the instance,
 * and getCacheChatMsgs hands out a snapshot of it. The room and user enable callbacks keep no
 * state here; they only tell the listener to re-read permissions. setMeetingRoomConfState must be
 * called before sendMsg, which sends through it.
 */
package com.drabefen.manager.model;

import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.ChatProxyUser;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatModel {
    private static final String TAG = "ChatModel";
    /**
     * Destination ID 0 marks a message to everyone. It is boxed, but comparing it with the long ID
     * fields unboxes it, so values are compared.
     */
    public static final Long ALL_USER_ID = 0L;

    private MeetingRoomConfState meetingRoomConfState;

    /**
     * Sent and received messages in the order added; guarded by this and never trimmed here.
     */
    private ArrayList<ChatMsgInfo> chatMessages = new ArrayList<>();

    private ChatModel() {
    }

    private static volatile ChatModel instance;

    public static ChatModel getInstance() {
        if (instance == null) {
            instance = new ChatModel();
        }

        return instance;
    }

    public void setMeetingRoomConfState(MeetingRoomConfState meetingRoomConfState) {
        this.meetingRoomConfState = meetingRoomConfState;
    }

    public boolean isFromLocalUser(ChatMsgInfo chatMsgInfo) {
        return UserModel.getInstance().getLocalUser2().getUserId() ==
                chatMsgInfo.srcUserId;
    }

    public boolean isGroupMsg(ChatMsgInfo chatMsgInfo) {
        return chatMsgInfo.dstUserId == ALL_USER_ID;
    }

    public void onRoomEnableChat(boolean enableChat) {

        Logger.info(TAG, "onRoomEnableChat called, enableChat = " + enableChat);
        notifyChatPermissionChanged();
    }

    public void onRoomEnableP2PChat(boolean enableP2PChat) {
        Logger.info(TAG, "onRoomEnableP2PChat called, enableP2PChat = " + enableP2PChat);
        notifyChatPermissionChanged();
    }

    public void onRoomEnablePubChat(boolean enablePubChat) {

        Logger.info(TAG, "onRoomEnablePubChat called, enablePubChat = " + enablePubChat);
        notifyChatPermissionChanged();
    }

    public void onUserEnableChat(long userID, boolean enableChat) {
        notifyChatPermissionChanged();
    }

    private void notifyChatPermissionChanged() {
        if (chatListener != null) {
            chatListener.onChatPermissionChanged();
        }
    }


    public interface OnChatMsgListener {
        void onChatMessage(ChatMsgInfo chatMsg);

        void onChatPermissionChanged();
    }

    private volatile OnChatMsgListener chatListener;

    /**
     * The listener is called outside the lock, on the caller's thread, after the message is
     * cached.
     */
    public void onChatMsg(ChatMsgInfo chatMsg) {

        synchronized (this) {
            chatMessages.add(chatMsg);
        }

        if (chatListener != null) {
            chatListener.onChatMessage(chatMsg);
        }
    }

    /**
     * The receiver's display name is null for a group message and the receiver's nickname if
     * UserModel knows the ID; otherwise it is not set here. The message is cached before it is
     * sent, and the returned object is the cached one.
     */
    public ChatMsgInfo sendMsg(long dstUserId, String message) {
        MeetingUser2 sendUser = UserModel.getInstance().getLocalUser2();

        ChatMsgInfo chatMsg = new ChatMsgInfo();
        chatMsg.srcUserId = sendUser.getUserId();
        chatMsg.dstUserId = dstUserId;
        chatMsg.msg = message.getBytes();

        ChatProxyUser srcRealUser = new ChatProxyUser();
        srcRealUser.userId = sendUser.getUserId();
        srcRealUser.displayName = sendUser.getNickName();
        ChatProxyUser dstRealUser = new ChatProxyUser();
        dstRealUser.userId = dstUserId;

        if (dstUserId == ALL_USER_ID) {
            dstRealUser.displayName = null;
        } else {
            MeetingUser2 receiveUser = UserModel.getInstance().getUserById(dstUserId);
            if (receiveUser != null) {
                dstRealUser.displayName = receiveUser.getNickName();
            }
        }

        chatMsg.srcRealUser = srcRealUser;
        chatMsg.dstRealUser = dstRealUser;
        synchronized (this) {
            chatMessages.add(chatMsg);
        }
        // The text goes to bytes and back with the platform default charset.
        meetingRoomConfState.chatMsg(chatMsg.srcUserId, chatMsg.dstUserId, new String(chatMsg.msg));

        return chatMsg;
    }

    public List<ChatMsgInfo> getCacheChatMsgs() {
        ChatMsgInfo[] chatMsgInfo;
        synchronized (this) {
            // Copying under the lock lets callers iterate without it; messages added later are not
            // in the returned list, and the list cannot grow.
            chatMsgInfo = chatMessages.toArray(new ChatMsgInfo[0]);
        }
        return Arrays.asList(chatMsgInfo);
    }

    public void setOnChatMstListener(OnChatMsgListener chatListener) {
        this.chatListener = chatListener;
    }


    /**
     * Clearing the listener on the old instance stops notifications from any code still holding
     * it.
     */
    static void releaseObj() {
        if (instance != null) {
            instance.chatListener = null;
            instance = null;
        }
    }

}
