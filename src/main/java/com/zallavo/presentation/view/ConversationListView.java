/*
 * Conversation list view: on top of the refresh controls, it replaces the list, or appends to it
 * with a reset flag, and refreshes.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.msg.model.KKConversation;

import java.util.List;

public interface ConversationListView extends RefreshView {
    void showConversations(List<KKConversation> conversations);
    void appendConversations(List<KKConversation> conversations, boolean reset);

    void refresh();
}
