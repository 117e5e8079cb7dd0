/*
 * Plain data holder pairing a long server message id with its text; the no-argument constructor
 * leaves the id at 0 and the text null until the setters run.
 */
package com.zallavo.view.chatInput.model;

public class MessageContent {

    private long srvMsgId;
    private String text;

    public MessageContent(long srvMsgId, String text) {
        this.srvMsgId = srvMsgId;
        this.text = text;
    }

    public MessageContent() {
    }

    public long getSrvMsgId() {
        return srvMsgId;
    }

    public void setSrvMsgId(long srvMsgId) {
        this.srvMsgId = srvMsgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
