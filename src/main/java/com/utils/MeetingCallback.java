package com.utils;

import android.content.Context;

import info.emm.meeting.MeetingUser;

/**
 * Meeting events that MeetingManager reports to the listener set on MeetingFacade.
 */
public interface MeetingCallback {
    /** Another user came into the meeting. */
    void onUserJoined(MeetingUser meetingUser);

    /** The connection dropped and the client tries to resume it. */
    void onReconnecting();

    /** The meeting ended normally (hung up here or there, or closed by the server). */
    void onMeetingEnd();

    /** Another user left the meeting. */
    void onUserLeft(MeetingUser meetingUser);

    /** The connection to the meeting is made. */
    void onMeetingStart();

    /** A join of the meeting (room) with this id is starting. */
    void joinRoom(Context context, String meetingId);

    /** The meeting could not be joined or the connection failed. */
    void disConnect();

    /** The connection status changed: 0 none, 1 connecting, 2 connected. */
    void onStatusChanged(int status);
}
