/*
 * Room record with two sources. Gson fills every field from server JSON, while the RoomInfo
 * constructor copies only what the engine provides. The managers and comparators in this package
 * hold and sort these objects.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.nativeapi.adaptor.RoomInfo;

/**
 * A meeting room as the room lists show it: from the meeting server's JSON, or from the engine's
 * room list on a private server.
 */
public class MeetingRoomInfo {
    /**
     * Sort key for RoomComparator. equals is not overridden, so list removal matches only the very
     * same object, not an equal room id.
     */
    private long roomId;
    private String roomName;
    private String roomNodeId;
    private long curUserCount;
    private long maxUserCount;
    private byte userRight;
    private int verifyMode;
    /**
     * These are strings here, while PreRoomInfo holds ifRoomPwd as an int, so the two are not
     * interchangeable.
     */
    private String ifChairPwd;
    private String ifRoomPwd;
    private String regUserAttendURL;
    private String nonRegUserAttendURL;

    /**
     * All fields start at their defaults; parsing fills what the JSON carries.
     */
    public MeetingRoomInfo() {
    }

    /**
     * Copies seven engine fields. ifChairPwd, ifRoomPwd and both attend URLs stay null for
     * engine-built rooms, so readers must allow null there.
     */
    public MeetingRoomInfo(RoomInfo roomInfo) {
        roomId = roomInfo.roomID;
        roomName = roomInfo.roomName;
        roomNodeId = roomInfo.roomNodeID;
        curUserCount = roomInfo.curUserCount;
        maxUserCount = roomInfo.maxUserCount;
        userRight = roomInfo.userRight;
        verifyMode = roomInfo.verifyMode;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNodeId() {
        return roomNodeId;
    }

    public long getCurUserCount() {
        return curUserCount;
    }

    public long getMaxUserCount() {
        return maxUserCount;
    }

    public byte getUserRight() {
        return userRight;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public String getIfChairPwd() {
        return ifChairPwd;
    }

    public String getIfRoomPwd() {
        return ifRoomPwd;
    }

    public String getRegUserAttendURL() {
        return regUserAttendURL;
    }

    public String getNonRegUserAttendURL() {
        return nonRegUserAttendURL;
    }
}
