/*
 * A BaseDto that also keeps the unread count in its own field, so getMsgCount and getIntValue give
 * the same number.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * Chat message count changed (unread messages for the toolbar badge).
 */
public class ChatEvent extends BaseDto {
    private final int msgCount;

    public ChatEvent(int type, int msgCount) {
        super(type, msgCount);
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
