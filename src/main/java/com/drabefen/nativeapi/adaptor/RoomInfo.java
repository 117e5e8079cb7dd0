/*
 * Describes one room: its node IDs, name and ID, user counts, the local user's ID and right in it,
 * a service list, and byte switches for recording, locking, chat and other features.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    public final static byte STATE_NONE = 0;
    public final static byte STATE_DONE = 1;

    public String roomNodeID;
    public String roomName;
    /**
     * These three counters start at zero, so a room built with the no-arg constructor reports 0
     * for each.
     */
    public long roomID = 0;
    public long maxUserCount = 0;
    public long curUserCount = 0;

    public String roomSrvNodeID;
    public long dwRoomUserCornet;
    public byte userRight;
    public long roomUserID;
    public long startTime;
    public boolean isTopNode;
    public String token;
    public RoomServiceInfo[] lsService;
    public int verifyMode;
    public byte roomMode;
    public long roomAppID;
    public byte enableRecord;
    public byte enableSaveWB;
    public byte roomLock;
    public byte waterMarkState;
    public byte reservePresenterVideo;
    public byte userSrvAVSetting;

    public byte enableSendFile;
    public byte enableChat;
    public byte enableP2PChat;
    public byte enablePubChat;
    public byte enableChatCheck;
    public byte enableVoiceMotivation;

    public RoomInfo() {
    }

    /**
     * Fills only the five listed fields and widens each int to long, e.g. roomID 7 becomes 7L.
     * Every other field keeps its default of null, zero or false.
     */
    public RoomInfo(String roomNodeID, String roomName, int roomID, int maxUserCount, int curUserCount) {
        this.roomNodeID = roomNodeID;
        this.roomName = roomName;
        this.roomID = roomID;
        this.maxUserCount = maxUserCount;
        this.curUserCount = curUserCount;
    }
}
