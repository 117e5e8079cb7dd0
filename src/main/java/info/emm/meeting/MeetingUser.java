/*
 * Immutable pair of peer id and nickname, built either from plain values or from one user object
 * of the server's JSON.
 */
package info.emm.meeting;

import org.json.JSONObject;

/**
 * One participant of a meeting, as the meeting server describes it in ClientFunc_UserIn and
 * ClientFunc_UserInList: its peer id (m_MeetBuddyID, the id that playAudio and ClientFunc_UserOut
 * use) and its nickname (m_NickName).
 */
public class MeetingUser {
    private final int peerID;
    private final String name;

    public MeetingUser(int peerID, String name) {
        this.peerID = peerID;
        this.name = name;
    }

    /**
     * A missing m_MeetBuddyID yields 0 and a missing m_NickName the empty string.
     */
    public MeetingUser(JSONObject json) {
        this(json.optInt("m_MeetBuddyID"), json.optString("m_NickName", ""));
    }

    public int getPeerID() {
        return peerID;
    }

    public String getName() {
        return name;
    }
}
