/*
 * Envelope for the room lookup by number.
 */
package com.drabefen.fastmeetingcloud.domain;

/**
 * The meeting server's answer to a room lookup by number; resCode 20401 means there is no such
 * room.
 */
public class PreRoomInfoResultDto {
    /**
     * Check this before using roomInfo; roomInfo may be absent.
     */
    private int resCode;
    private String resMessage;
    private PreRoomInfo roomInfo;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public PreRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
