/*
 * Abstract list entry for one chat conversation, wrapping a KKConversation in a protected field
 * that each subclass sets. Ordering, message-notice checks, deletion and pinning all go through
 * that wrapped object or MsgService. Deletion and pinning use the subclass's conversation type and
 * target id. Subclasses supply the display text, the counters and the action that opens the chat.
 */
package com.zallavo.im.model.conversation;

import android.content.Context;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;

/**
 * 会话项
 *
 */

public abstract class Conversation implements Comparable {

    public String name;
    /**
     * Must be non-null before isMsgNotice or compareTo runs, because both dereference it without a
     * check.
     */
    protected KKConversation conversation;

    public abstract String getDescription(Context context);

    public abstract String getName();

    public abstract long getTime();

    public abstract long getUnreadCount();

    public abstract String getDraft();

    public abstract String getMediaId();

    public abstract String getId();

    public abstract EConvType getConvType();

    public abstract long getTargetId();

    public abstract String getSubText();

    public abstract boolean isSilent();

    public boolean isMsgNotice(){
        return conversation.isMsgNotice();
    };
    public abstract boolean hasRemindAtMe();

    public abstract boolean isVoicePlayed();

    /**
     * Removes the stored conversation through MsgService, keyed by type and target id; this
     * object's fields are not touched.
     */
    public void delete() {
        KKClient.getService(MsgService.class).deleteConversation(getConvType(), getTargetId());
    }

    public abstract long clearUnread();

    public abstract long getStickTime();

    /**
     * Pinned means a positive stick time, so zero or a negative value counts as unpinned.
     */
    public boolean isStick() {
        return getStickTime() > 0;
    }

    public void setStick(boolean stick) {
        KKClient.getService(MsgService.class).conversationStick(getConvType(), getTargetId(), stick);
    }

    public abstract void openChat(Context context);

    /**
     * Does nothing by default; a subclass overrides it to merge a refreshed copy into this entry.
     */
    public void update(Conversation newItem) {
    }

    public abstract String getLastMessage();

    /**
     * Ordering is delegated to the wrapped KKConversation objects, and any argument that is not a
     * Conversation throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof Conversation)) {
            throw new ClassCastException();
        }
        Conversation conversationAnother = (Conversation) o;
        return this.conversation.compareTo(conversationAnother.conversation);
    }

    public KKConversation getConversation() {
        return conversation;
    }
}
