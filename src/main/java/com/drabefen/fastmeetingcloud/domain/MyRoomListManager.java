/*
 * Static cache of the user's own rooms, guarded by the class lock. Loads replace the whole list. A
 * delete is staged with setDeleteTempInfo and applied with removeInfo once the server confirms.
 */
package com.drabefen.fastmeetingcloud.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms the logged-in user created, as last loaded; a room being deleted is kept aside until
 * the server confirms, then removed.
 */
public class MyRoomListManager {
    private static final List<MeetingRoomInfo> roomList = new ArrayList<>();
    private static MeetingRoomInfo deleteTempInfo;

    private MyRoomListManager() {
    }

    /**
     * Returns a copy, so callers may iterate or change it without the lock and without touching
     * the held list.
     */
    public static synchronized List<MeetingRoomInfo> getRoomList() {
        return new ArrayList<>(roomList);
    }

    /**
     * Takes a loaded list: each load asks for all rows up to the page size, so it replaces what
     * is held, and a room the server no longer has is gone.
     */
    public static synchronized void addAll(List<MeetingRoomInfo> rooms) {
        // A null load keeps the old list rather than emptying it.
        if (rooms == null) {
            return;
        }
        roomList.clear();
        roomList.addAll(rooms);
    }

    /**
     * Also drops any staged delete, so a later removeInfo does nothing.
     */
    public static synchronized void clearAll() {
        roomList.clear();
        deleteTempInfo = null;
    }

    /**
     * Only one delete can be staged; a second call replaces the first.
     */
    public static synchronized void setDeleteTempInfo(MeetingRoomInfo info) {
        deleteTempInfo = info;
    }

    public static synchronized void removeInfo() {
        if (deleteTempInfo != null) {
            // Relies on identity equality. If addAll has reloaded the list since staging, the
            // staged object is no longer in it and nothing is removed.
            roomList.remove(deleteTempInfo);
            deleteTempInfo = null;
        }
    }
}
