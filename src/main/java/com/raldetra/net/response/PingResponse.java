/*
 * Holds the room_id of the ping reply beside BaseResponse's fields, through a plain getter and
 * setter.
 */
package com.raldetra.net.response;

import com.zallavo.netbase.http.response.BaseResponse;

/**
 * Answer of im/conference/ping, the keep-alive of one's place in a room.
 */
public class PingResponse extends BaseResponse {
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
