/*
 * Presents a BotInfo as a single-chat conversation entry, taking its name, description, media id
 * and uid from that object. The constructor sets an empty KKConversation, which the inherited
 * compareTo and isMsgNotice read. Time, unread count and stick time are zero. Draft, sub text and
 * last message are null. Opening it starts ChatActivity for the bot's uid as a single chat.
 */
package com.zallavo.im.model.conversation;

import android.content.Context;

import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

public class ResponseConversation extends Conversation {

    private BotInfo response;

    public ResponseConversation(BotInfo response) {
        this.response = response;
        // The base class dereferences this field in compareTo and isMsgNotice, so it must not be
        // left null.
        conversation = new KKConversation();
    }

    @Override
    public String getDescription(Context context) {
        return response.getDesc();
    }

    @Override
    public String getName() {
        return response.getName();
    }

    @Override
    public String getMediaId() {
        return response.getMediaId();
    }

    @Override
    public String getId() {
        // The id is derived by MsgUtils from the single-chat type and the bot's uid.
        return MsgUtils.getConversationId(EConvType.ECONV_TYPE_SINGLE, response.getUid());
    }

    @Override
    public EConvType getConvType() {
        return EConvType.ECONV_TYPE_SINGLE;
    }

    @Override
    public long getTargetId() {
        return response.getUid();
    }


    @Override
    public void openChat(Context context) {
        ChatActivity.start(context, getTargetId(), getConvType(), getName());
    }

    @Override
    public String getLastMessage() {
        return null;
    }

    @Override
    public long clearUnread() {
        // There is no unread state to clear, so it reports zero.
        return 0;
    }

    @Override
    public String getSubText() {
        return null;
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public boolean isVoicePlayed() {
        return true;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public long getUnreadCount() {
        return 0;
    }

    @Override
    public String getDraft() {
        return null;
    }

    @Override
    public long getStickTime() {
        // A zero stick time makes the inherited isStick return false.
        return 0;
    }

    @Override
    public boolean hasRemindAtMe() {
        return false;
    }
}
