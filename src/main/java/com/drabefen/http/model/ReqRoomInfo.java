/*
 * Serializable bean describing a meeting room to send in a request: id, name, verify mode and user
 * limit, plus a flag string and a password for each of the room and the chair role. Every field
 * has a plain getter and setter with no validation, and toString lists all eight fields in
 * declaration order.
 */
package com.drabefen.http.model;

import java.io.Serializable;

public class ReqRoomInfo implements Serializable {

    private int roomId;
    private String roomName;
    /**
     * Kept as free text; nothing in this class limits which modes are accepted.
     */
    private String verifyMode;
    private int maxUserCount;
    /**
     * The flag is a String, not a boolean, and nothing here ties it to password, so the two can
     * disagree.
     */
    private String ifRoomPwd;
    private String password; // 会议密码
    /**
     * Same pattern as ifRoomPwd, paired with chairPassword instead.
     */
    private String ifChairPwd;
    private String chairPassword; // 主席密码

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getVerifyMode() {
        return verifyMode;
    }

    public void setVerifyMode(String verifyMode) {
        this.verifyMode = verifyMode;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public String getIfRoomPwd() {
        return ifRoomPwd;
    }

    public void setIfRoomPwd(String ifRoomPwd) {
        this.ifRoomPwd = ifRoomPwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIfChairPwd() {
        return ifChairPwd;
    }

    public void setIfChairPwd(String ifChairPwd) {
        this.ifChairPwd = ifChairPwd;
    }

    public String getChairPassword() {
        return chairPassword;
    }

    public void setChairPassword(String chairPassword) {
        this.chairPassword = chairPassword;
    }

    @Override
    public String toString() {
        return "ReqRoomInfo [roomId=" + roomId + ", roomName=" + roomName
                + ", verifyMode=" + verifyMode + ", maxUserCount="
                + maxUserCount + ", ifRoomPwd=" + ifRoomPwd + ", password="
                + password + ", ifChairPwd=" + ifChairPwd + ", chairPassword="
                + chairPassword + "]";
    }
}
