/*
 * Holds a chat line between two user IDs, with a color and a size that both constructors set to
 * 16.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    public long srcUserID;
    public long dstUserID;
    public long color;
    public int size;
    public String message;
    
    /**
     * Leaves message null; only the second constructor sets it.
     */
    public ChatMessage() {
        srcUserID = 0;
        dstUserID = 0;
        color = 0;
        size = 16;
    }

    public ChatMessage(long srcUserID, long dstUserID, long color, String message) {
        this.srcUserID = srcUserID;
        this.dstUserID = dstUserID;
        this.color = color;
        this.size = 16;
        this.message = message;
    }
}
