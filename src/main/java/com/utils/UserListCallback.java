/*
 * MeetingManager passes the live values view of Session's user map, so the collection keeps
 * changing with later events.
 */
package com.utils;

import info.emm.meeting.MeetingUser;

import java.util.Collection;

/**
 * Told the users in the meeting each time one comes or goes.
 */
public interface UserListCallback {
    void onUserListChanged(Collection<MeetingUser> users);
}
