/*
 * Keeps process-wide meeting state in one lazily made singleton, plus two static slots for the
 * context and handler that init fills apart from the instance. Every field is volatile and users
 * is a concurrent map, so threads reporting joins, leaves and disconnects can update it while
 * others read. LeaveMeeting only asks the RTMP client to exit; reset is the step that clears the
 * state.
 */
package info.emm.meeting;

import android.content.Context;
import android.os.Handler;

import info.emm.sdk.RtmpClientMgr;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The meeting session of this process: the application context and handler, the meeting web
 * server's address, the meeting joined, this client's own peer id and the other users in it.
 */
public class Session {
    private static volatile Session instance;
    private static volatile Context applicationContext;
    private static volatile Handler applicationHandler;

    private volatile String webHttpServerAddress;
    private volatile String meetingId;
    private volatile boolean m_bInmeeting;
    private volatile int myPeerID;
    private final ConcurrentHashMap<Integer, MeetingUser> users = new ConcurrentHashMap<Integer, MeetingUser>();

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, makes
     * two threads racing on the first call still build only one Session.
     */
    public static Session getInstance() {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, Handler handler) {
        applicationContext = context;
        applicationHandler = handler;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Handler getApplicationHandler() {
        return applicationHandler;
    }

    public String getWebHttpServerAddress() {
        return webHttpServerAddress;
    }

    public void setWebHttpServerAddress(String webHttpServerAddress) {
        this.webHttpServerAddress = webHttpServerAddress;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public boolean isM_bInmeeting() {
        return m_bInmeeting;
    }

    public void setM_bInmeeting(boolean inMeeting) {
        this.m_bInmeeting = inMeeting;
    }

    public int getMyPeerID() {
        return myPeerID;
    }

    public void setMyPeerID(int myPeerID) {
        this.myPeerID = myPeerID;
    }

    /**
     * Returns the live map, not a copy: callers see later joins and leaves, and changes they make
     * go straight into the session.
     */
    public ConcurrentHashMap<Integer, MeetingUser> getUsers() {
        return users;
    }

    /**
     * Keyed by peer id, so a second user with the same id replaces the first.
     */
    public void addUser(MeetingUser user) {
        users.put(user.getPeerID(), user);
    }

    /**
     * Returns null when no user has that id.
     */
    public MeetingUser removeUser(int peerID) {
        return users.remove(peerID);
    }

    /**
     * Asks the RTMP client to leave the meeting that was joined; the session is cleared when the
     * client reports the disconnect. Without a meeting there is nothing to leave.
     */
    public void LeaveMeeting() {
        if (meetingId != null) {
            RtmpClientMgr.getInstance().exitMeeting();
        }
    }

    /** Forgets the meeting, the own peer id and the users. */
    public void reset() {
        // webHttpServerAddress is kept across a reset.
        meetingId = null;
        m_bInmeeting = false;
        myPeerID = 0;
        users.clear();
    }
}
