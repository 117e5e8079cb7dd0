/*
 * Ascending order by room number.
 */
package com.drabefen.fastmeetingcloud.model;

import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

import java.util.Comparator;

/**
 * Orders the private server's rooms by room number.
 */
public class RoomComparator implements Comparator<MeetingRoomInfo> {

    @Override
    public int compare(MeetingRoomInfo room1, MeetingRoomInfo room2) {
        // Long.compare avoids the overflow that subtracting two longs could cause; null rooms
        // throw.
        return Long.compare(room1.getRoomId(), room2.getRoomId());
    }
}
