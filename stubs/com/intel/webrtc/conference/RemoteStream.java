// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) conference RemoteStream: a stream in the room.
package com.intel.webrtc.conference;

public class RemoteStream extends com.intel.webrtc.base.RemoteStream {
    RemoteStream(String id) {
        super(id);
    }
}
