/*
 * Pairs a conversation with the int status that the data source resolves for it, and orders items
 * by the conversation's own ordering.
 */
package com.zallavo.im.util.choose.command;

import android.support.annotation.NonNull;

import com.zallavo.sdk.wrapper.msg.model.KKConversation;

public class ConversationItem implements Comparable {
    private KKConversation conversation;
    private int status;


    public ConversationItem(KKConversation conversation) {
        setConversation(conversation);
    }

    public KKConversation getConversation() {
        return conversation;
    }

    public ConversationItem setConversation(KKConversation conversation) {
        this.conversation = conversation;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ConversationItem setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * The status is set here; items built with the constructor alone keep status 0.
     */
    public static ConversationItem of(KKConversation conversation, int status) {
        return new ConversationItem(conversation).setStatus(status);
    }

    /**
     * An argument of any other type throws ClassCastException, and the order is whatever
     * KKConversation.compareTo gives.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        ConversationItem item = (ConversationItem) o;
        return conversation.compareTo(item.conversation);
    }
}
