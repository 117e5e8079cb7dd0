// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) Publication: a local stream published to the room.
package com.intel.webrtc.conference;

public class Publication {
    private final String id;

    Publication(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void stop() {
    }
}
