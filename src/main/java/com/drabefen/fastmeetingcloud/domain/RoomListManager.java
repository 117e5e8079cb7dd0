package com.drabefen.fastmeetingcloud.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms the logged-in user can join, as last loaded; cleared at each login.
 */
public class RoomListManager {
    private static final List<MeetingRoomInfo> roomList = new ArrayList<>();

    private RoomListManager() {
    }

    public static synchronized List<MeetingRoomInfo> getRoomList() {
        return new ArrayList<>(roomList);
    }

    /**
     * Merges a loaded page: a room already listed (same id) is replaced in place, a new one is
     * appended, so reloading a page does not list a room twice.
     */
    public static synchronized void addAll(List<MeetingRoomInfo> rooms) {
        if (rooms == null) {
            return;
        }
        for (MeetingRoomInfo room : rooms) {
            int index = indexOf(room.getRoomId());
            if (index >= 0) {
                roomList.set(index, room);
            } else {
                roomList.add(room);
            }
        }
    }

    private static int indexOf(long roomId) {
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getRoomId() == roomId) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized void clearAll() {
        roomList.clear();
    }
}
