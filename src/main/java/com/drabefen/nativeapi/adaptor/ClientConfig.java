/*
 * Bundles the settings a client starts with: the room's RoomConfig, a ClientCapability,
 * identifiers and version strings, a default server list, and window and display switches. Nothing
 * is initialized here, so every reference is null and every number is zero or false until the
 * caller fills it in.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class ClientConfig implements Serializable {
    public RoomConfig config;

    public int terminalType;
    public int clientType;
    public String clientVersion;
    public int series;
    public String productID;
    public long roomAppID;
    public long frontSrvAppID;
    public ClientCapability clientCapa;
    public String[] lsDefServer;

    public boolean useVirtualChannel;
    public boolean supportScreenDevice;
    public boolean dataFullMode;
    public boolean overlayNameOnLocal;
    public boolean overlayNameOnRemote;

    public int maxVideoSplitCount;

    public int initWndMode;
    public int initWndDataActive;
    public int initWndVideoRelayID;
    public String groupName;
    public boolean showUserListTree;
    public String adConfigLink;

    public String productName;
}
