/*
 * Extends ChatMessage with the local time at which it was wrapped.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FsChatMessage extends ChatMessage implements Serializable {
    public String sendTime;

    /**
     * Copies all five fields of the given message and stamps sendTime with the current time in
     * 24-hour HH:mm:ss form, e.g. 14:05:09, with no date. A null argument throws
     * NullPointerException.
     */
    public FsChatMessage(ChatMessage chatMessage) {
        super();
        this.srcUserID = chatMessage.srcUserID;
        this.dstUserID = chatMessage.dstUserID;
        this.color = chatMessage.color;
        this.size = chatMessage.size;
        this.message = chatMessage.message;
        sendTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
