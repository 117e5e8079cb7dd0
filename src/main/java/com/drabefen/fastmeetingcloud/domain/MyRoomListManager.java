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
        deleteTempInfo = null;
    }

    public static synchronized void setDeleteTempInfo(MeetingRoomInfo info) {
        deleteTempInfo = info;
    }

    public static synchronized void removeInfo() {
        if (deleteTempInfo != null) {
            roomList.remove(deleteTempInfo);
            deleteTempInfo = null;
        }
    }
}
