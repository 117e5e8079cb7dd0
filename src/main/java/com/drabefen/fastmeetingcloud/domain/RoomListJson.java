/*
 * Room list response envelope.
 */
package com.drabefen.fastmeetingcloud.domain;

import java.util.List;

/**
 * The meeting server's answer to a room list request.
 */
public class RoomListJson {
    private int resCode;
    private String resMessage;
    /**
     * Null if absent; RoomListManager.addAll ignores null and keeps the old list.
     */
    private List<MeetingRoomInfo> roomList;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public List<MeetingRoomInfo> getRoomList() {
        return roomList;
    }
}
