/*
 * Fields of the room lookup answer, read through getters.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * What the meeting server tells about a room before it is entered by number.
 */
public class PreRoomInfo {
    private long roomId;
    private String roomName;
    private int verifyMode;
    /**
     * An int flag here, unlike MeetingRoomInfo's string.
     */
    private int ifRoomPwd;
    private int maxUserCount;
    /**
     * Read by GlobalData.getCompanyId; stays 0 if the answer omits it.
     */
    private int companyId;

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getVerifyMode() {
        return verifyMode;
    }

    public int getIfRoomPwd() {
        return ifRoomPwd;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public int getCompanyId() {
        return companyId;
    }
}
