/*
 * Singleton store of room users keyed by user id, with the local user's id kept alongside. Entries
 * keep insertion order, so getUsers lists users in the order they were first put, in a new list
 * callers can iterate while the map changes. clear, visible only within the package, empties the
 * map and resets the local id to 0.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's users as the engine reports them, by user id, and which of them is the local user.
 * Empty outside a room.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    /**
     * Because this is a LinkedHashMap, replacing a user keeps that user's first position.
     */
    private final Map<Long, RoomUserInfo> users = new LinkedHashMap<>();
    private long localUserID;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    public synchronized long getLocalUserID() {
        return localUserID;
    }

    public synchronized void setLocalUserID(long userID) {
        localUserID = userID;
    }

    /** Null while the local user is not in a room. */
    public synchronized RoomUserInfo getLocalUser() {
        // Looks localUserID up in the map; clear resets that id to 0.
        return users.get(localUserID);
    }

    public synchronized RoomUserInfo getUser(long userID) {
        return users.get(userID);
    }

    public synchronized List<RoomUserInfo> getUsers() {
        return new ArrayList<>(users.values());
    }

    /** Adds the user, or replaces the entry with the same id. */
    public synchronized void putUser(RoomUserInfo user) {
        if (user != null) {
            users.put(user.userID, user);
        }
    }

    public synchronized RoomUserInfo removeUser(long userID) {
        return users.remove(userID);
    }

    /**
     * Writes a video channel's settings for a user: the channel with the same id is replaced, or
     * added when the user has none. Returns false for an unknown user.
     */
    public synchronized boolean writeUserVideoInfo(long userID, VideoChannel channel) {
        RoomUserInfo user = users.get(userID);
        if (user == null || channel == null || user.vclmgr == null) {
            return false;
        }
        // If modifyChannel returns false, no channel has that id, so the channel is added instead.
        // Either way the engine is told afterwards.
        if (!user.vclmgr.modifyChannel(channel.id, channel)) {
            user.vclmgr.addChannel(channel);
        }
        NativeMeetingEngine.call("writeUserVideoInfo", userID, channel);
        return true;
    }

    synchronized void clear() {
        users.clear();
        localUserID = 0;
    }
}
