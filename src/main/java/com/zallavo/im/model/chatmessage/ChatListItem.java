/*
 * Mutable holder for one chat list entry: an id, a name, unread and mention counts, and an
 * attached AppConfig. The four setters for those counts, id and name return this, so calls can be
 * chained. setAppConfig returns void and has to be called as its own statement.
 */
package com.zallavo.im.model.chatmessage;

import com.zallavo.sdk.wrapper.webapp.AppConfig;

public class ChatListItem {
    private long id;
    private String name;
    private int unread;
    private int mentionCount;
    private AppConfig appConfig;

    public String getName() {
        return name;
    }

    public ChatListItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getUnread() {
        return unread;
    }

    public ChatListItem setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public int getMentionCount() {
        return mentionCount;
    }

    public ChatListItem setMentionCount(int mentionCount) {
        this.mentionCount = mentionCount;
        return this;
    }

    public long getId() {
        return id;
    }

    public ChatListItem setId(long id) {
        this.id = id;
        return this;
    }

    public void setAppConfig(AppConfig config) {
        this.appConfig = config;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
