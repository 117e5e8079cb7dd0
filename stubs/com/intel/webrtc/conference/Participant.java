// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) Participant: someone in the room.
package com.intel.webrtc.conference;

public class Participant {
    public final String id;
    public final String userId;

    public Participant(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }
}
