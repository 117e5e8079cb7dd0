/*
 * Holds a create-room reply with private fields, getters only, and no setters or constructor.
 * Whatever fills it must set the fields directly. toString prints the code, the message and the
 * nested room.
 */
package com.drabefen.onlinecall.a;

/**
 * Reply of the Boss room service when a room is created: the result code and message, and the
 * room that was made.
 */
public class RoomInfo2 {

    private int resCode;
    private String resMessage;
    /**
     * May be null, which toString prints as "room=null".
     */
    private Room room;

    public int getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public Room getRoom() {
        return room;
    }

    @Override
    public String toString() {
        return "RoomInfo2 [resCode=" + resCode + ", resMessage=" + resMessage + ", room=" + room + "]";
    }

    /**
     * The nested room; roomId stays 0 when it is not set.
     */
    public static class Room {
        private long roomId;
        private String roomName;

        public long getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        @Override
        public String toString() {
            return "Room [roomId=" + roomId + ", roomName=" + roomName + "]";
        }
    }
}
