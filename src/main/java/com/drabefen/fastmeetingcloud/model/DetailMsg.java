/*
 * Immutable chat row built from an engine message and a prepared title.
 */
package com.drabefen.fastmeetingcloud.model;

import com.drabefen.nativeapi.adaptor.ChatMsgInfo;

import java.nio.charset.Charset;

/**
 * One chat message as the chat list shows it: its title line (sender, time, private marker), its
 * text, and which side it is drawn on (0 received, otherwise sent).
 */
public class DetailMsg {
    /**
     * The engine object is referenced, not copied.
     */
    public final ChatMsgInfo chatMsgInfo;
    public final String displayName;
    public final CharSequence msgTitle;
    public final String msgContent;
    public final int msgType;

    public DetailMsg(ChatMsgInfo chatMsgInfo, String displayName, CharSequence msgTitle, int msgType) {
        this.chatMsgInfo = chatMsgInfo;
        this.displayName = displayName;
        this.msgTitle = msgTitle;
        this.msgType = msgType;
        // Message bytes are decoded as UTF-8 once here. Null bytes give an empty string, so
        // msgContent is never null.
        this.msgContent = chatMsgInfo.msg == null ? "" : new String(chatMsgInfo.msg, Charset.forName("UTF-8"));
    }
}
