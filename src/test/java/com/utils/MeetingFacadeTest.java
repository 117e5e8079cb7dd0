/*
 * Checks that events from MeetingManager reach the MeetingCallback set on the MeetingFacade
 * singleton. Each callback is recorded as a string in order, so the whole sequence is compared at
 * once. Both singletons outlive a test, so tearDown resets the session and clears the listener.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import info.emm.meeting.MeetingUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The RTMP client's events (as RtmpClientMgr hands them to its callback) reach the listener that
 * the meeting screen sets on MeetingFacade. No RTMP server or native client runs here, so only
 * events that need no media are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingFacadeTest {
    private final List<String> events = new ArrayList<String>();
    private final MeetingManager manager = MeetingManager.getInstance();

    /**
     * Every callback appends one entry, so the list's toString shows both which events arrived and
     * their order.
     */
    private final MeetingCallback listener = new MeetingCallback() {
        public void onUserJoined(MeetingUser user) { events.add("joined " + user.getName()); }
        public void onReconnecting() { events.add("reconnecting"); }
        public void onMeetingEnd() { events.add("end"); }
        public void onUserLeft(MeetingUser user) { events.add("left " + user.getName()); }
        public void onMeetingStart() { events.add("start"); }
        public void joinRoom(Context context, String s) { events.add("join " + s); }
        public void disConnect() { events.add("disconnect"); }
        public void onStatusChanged(int i) { events.add("status " + i); }
    };

    @After
    public void tearDown() {
        MeetingFacade.resetSession();
        MeetingFacade.getInstance().setListener(null);
    }

    @Test
    public void meetingLifecycleReachesTheListener() throws Exception {
        MeetingFacade.getInstance().setListener(listener);
        // Connecting reports status 2 and then start, and marks both MeetingFacade and AppState as
        // in a meeting.
        manager.onConnect(0, 1);
        assertTrue(MeetingFacade.isInMeeting());
        assertTrue(AppState.isInMeeting());

        manager.ClientFunc_EnablePresence(new JSONObject("{\"m_MeetBuddyID\":7.0}"));
        manager.ClientFunc_UserIn(new JSONObject("{\"m_MeetBuddyID\":7.0,\"m_NickName\":\"me\"}"));
        // Presence, user 7 coming in and user 9 leaving produce no listener events; the expected
        // list has no joined or left entries.
        manager.ClientFunc_UserOut(9);
        manager.onWarning(3);
        // Of these two warnings, exactly one produces reconnecting.
        manager.onWarning(4);
        // Disconnecting with 2 reports status 0 and then end, empties the user list and clears the
        // in-meeting state.
        manager.onDisconnect(2);

        assertEquals("[status 2, start, reconnecting, status 0, end]", events.toString());
        assertTrue(MeetingFacade.getInstance().getMeetingUsers().isEmpty());
        assertFalse(MeetingFacade.isInMeeting());
        assertEquals(0, AppState.getInstance().getStatusCode());
    }

    @Test
    public void failedConnectionIsADisconnectNotAnEnd() {
        MeetingFacade.getInstance().setListener(listener);
        manager.onConnect(0, 1);
        // Disconnecting with 6 after a connection reports disconnect rather than end.
        manager.onDisconnect(6);
        assertEquals("[status 2, start, status 0, disconnect]", events.toString());
    }
}
