/*
 * Groups one chat message with its sender and receiver IDs, the proxy users behind them, a font, a
 * color and the text as raw bytes.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class ChatMsgInfo implements Serializable {
    public long srcUserId;
    public long dstUserId;
    public ChatProxyUser srcRealUser;
    public ChatProxyUser dstRealUser;
    public long msgNumber;
    public LogFont font;
    public byte[] msg;
    public long color;
    public boolean needCheck;
}
