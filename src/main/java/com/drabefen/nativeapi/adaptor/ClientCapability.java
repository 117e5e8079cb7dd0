/*
 * Holds two numbers about a client: its mode and a download bitrate.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class ClientCapability implements Serializable {
    public int clientMode;
    public int downloadBitrate; // 文件下载速率
}
