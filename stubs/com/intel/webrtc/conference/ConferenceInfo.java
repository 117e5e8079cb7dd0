// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ConferenceInfo: the room that a client has joined.
package com.intel.webrtc.conference;

import java.util.ArrayList;
import java.util.List;

public class ConferenceInfo {

    private final List<RemoteStream> remoteStreams = new ArrayList<>();

    public List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }
}
