/*
 * Common response envelope for meeting-server calls.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The meeting server's common answer: a result code (1 for success), a message, and for room
 * requests the room.
 */
public class GsonCommon {
    /**
     * If the answer has no resCode, Gson leaves it 0, which is not the success value.
     */
    private int resCode;
    private String resMessage;
    /**
     * Null for answers that carry no room.
     */
    private MeetingRoomInfo roomInfo;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public MeetingRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
