/*
 * Mutable bag the create or edit screen fills through setters before the request is built. No
 * setter checks its input, so range and emptiness checks belong to the caller.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * What the create or edit meeting screen sends: name, how users log in (verify mode), size and
 * the optional chair and attendee passwords.
 */
public class RoomParameter {
    /**
     * Kept as a string, unlike MeetingRoomInfo's long id, so conversion happens where the two
     * meet.
     */
    private String roomId;
    private String roomName;
    /**
     * Holds the verify mode the screen chose, under the name loginType.
     */
    private int loginType;
    /**
     * No bounds are applied here; 0 or negative values are stored as given.
     */
    private int maxUserCount;
    /**
     * Each flag is independent of its password: a password can be held while its flag is false, so
     * readers check the flag first.
     */
    private boolean enableChairPassword;
    private String chairPassword;
    /**
     * Same pairing rule as the chair password: roomPassword counts only when this is true.
     */
    private boolean enableMeetingPassword;
    private String roomPassword;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public boolean isEnableChairPassword() {
        return enableChairPassword;
    }

    public void setEnableChairPassword(boolean enableChairPassword) {
        this.enableChairPassword = enableChairPassword;
    }

    public String getChairPassword() {
        return chairPassword;
    }

    public void setChairPassword(String chairPassword) {
        this.chairPassword = chairPassword;
    }

    public boolean isEnableMeetingPassword() {
        return enableMeetingPassword;
    }

    public void setEnableMeetingPassword(boolean enableMeetingPassword) {
        this.enableMeetingPassword = enableMeetingPassword;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
    }
}
