/*
 * Wraps an SDK KKConversation and parses its stored last-message JSON into a message item. That
 * item supplies the preview text, the sender name and the per-type flags. The constructor does the
 * parse once. update() merges refreshed data into the wrapped conversation and swaps the parsed
 * message only when that data marks the text as changed. Most getters read the wrapped
 * conversation directly, and the constructor dereferences it at once, so it must be non-null.
 */
package com.zallavo.im.model.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

public class ConversationItem extends Conversation {

    /**
     * Parsed last message, checked for null by the getters that read it.
     */
    private BaseMessageItem chatMessage;

    public ConversationItem(KKConversation conversation) {
        this.conversation = conversation;
        final IMMessage imMessage = IMMessage.obtain();
        imMessage.getMsg().setSelfUid(KKClient.getService(AuthService.class).getUid());
        // A null or empty stored text skips parsing, leaving a message that carries only the
        // current user's uid.
        if (!TextUtils.isEmpty(conversation.getmMsgText())) {
            imMessage.getMsg().fromJson(conversation.getmMsgText());
        }
        chatMessage = ChatMessageWrapper.create(imMessage);
    }

    @Override
    public long getTime() {
        return conversation != null ? conversation.getTime() : 0L;
    }

    @Override
    public long getUnreadCount() {
        return conversation.getUnReadCount();
    }

    /**
     * Zeroes the local count at once, asks MsgService to clear the stored count for this type and
     * target, and always returns 0.
     */
    @Override
    public long clearUnread() {
        conversation.setUnReadCount(0);
        KKClient.getService(MsgService.class).clearUnReadCount(conversation.getConvType(), conversation.getmTargetUid());
        return 0;
    }

    @Override
    public String getDescription(Context context) {
        if (chatMessage != null) {
            return chatMessage.getPreviewText(context);
        }
        return null;
    }

    @Override
    public String getName() {
        // In a single chat, a last message from the partner that has a non-empty sender name wins,
        // and that name is written back into the wrapped conversation as a side effect. Otherwise
        // the stored name is used, or "" when conversation is null.
        if (getConvType() == EConvType.ECONV_TYPE_SINGLE && chatMessage != null && chatMessage.getMessage().getMsg().getmFromUid() == getTargetId() && !TextUtils.isEmpty(chatMessage.getSenderName())) {
            conversation.setName(chatMessage.getSenderName());
            return chatMessage.getSenderName();
        } else {
            return conversation != null ? conversation.getName() : "";
        }
    }

    @Override
    public String getDraft() {
        return conversation.getmDraft();
    }


    @Override
    public String getMediaId() {
        return conversation.getHeadFid();
    }

    @Override
    public boolean isSilent() {
        if (chatMessage == null) {
            return true;
        }
        // True means the list prefixes the last message with its sender's name: never in single
        // chats; elsewhere when the last message shows its sender's name (tips do not).
        if (getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            return false;
        }
        return chatMessage.isNameVisible();
    }

    @Override
    public String getLastMessage() {
        // Returns the last message's sender name, not its text, and "" when there is no parsed
        // message.
        if (chatMessage == null) return "";
        return chatMessage.getSenderName();
    }

    @Override
    public String getId() {
        return conversation.getId();
    }

    @Override
    public void update(Conversation conversation) {
        // The argument must be a ConversationItem; any other subclass, such as
        // ResponseConversation, throws ClassCastException here.
        ConversationItem newItem = (ConversationItem) conversation;
        this.conversation.update(newItem.conversation);
        // An unchanged last message keeps the existing parsed item, so the JSON parse done by the
        // new item is used only when its text was flagged as updated.
        if (newItem.conversation.isUpdateMsgText()) {
            chatMessage = newItem.chatMessage;
        }
    }

    @Override
    public long getStickTime() {
        return conversation.getmStickTime();
    }

    @Override
    public EConvType getConvType() {
        return conversation.getConvType();
    }

    @Override
    public long getTargetId() {
        return conversation.getmTargetUid();
    }

    @Override
    public String getSubText() {
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConversationItem)) {
            return false;
        }
        ConversationItem item = (ConversationItem) obj;
        // Two items are equal exactly when their wrapped conversations are equal.
        return this.conversation.equals(item.conversation);
    }

    public boolean isSending() {
        // A last message of type 11 is never reported as sending; otherwise a conversation message
        // status of 1 means sending.
        if (chatMessage != null && chatMessage.getMsgType() == 11) return false;
        return conversation.getmMsgStatus() == 1;
    }

    @Override
    public void openChat(Context context) {
        ChatActivity.start(context, conversation.getmTargetUid(), conversation.getConvType(), conversation.getName());
    }

    @Override
    public boolean hasRemindAtMe() {
        return conversation.hasRemindAtMe();
    }

    @Override
    public boolean isVoicePlayed() {
        if (chatMessage == null) {
            return true;
        }
        // Only a type 5 last message can report unplayed, which it reads from the conversation's
        // played flag; with no message, or any other type, the result is true.
        if (chatMessage.getMsgType() != 5) {
            return true;
        }
        return conversation.ismHadPlayed();
    }
}
