/*
 * Static cache of joinable rooms behind the class lock; every load replaces the whole list.
 */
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

    /**
     * Copy, so callers iterate without holding the lock.
     */
    public static synchronized List<MeetingRoomInfo> getRoomList() {
        return new ArrayList<>(roomList);
    }

    /**
     * Takes a loaded list: each load asks for all rows up to the page size, so it replaces what
     * is held, and a room the server no longer has is gone.
     */
    public static synchronized void addAll(List<MeetingRoomInfo> rooms) {
        // Null leaves the current list in place; an empty list does clear it.
        if (rooms == null) {
            return;
        }
        roomList.clear();
        roomList.addAll(rooms);
    }

    public static synchronized void clearAll() {
        roomList.clear();
    }
}
