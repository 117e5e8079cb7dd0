// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) RemoteMixedStream: the server's mix of the room's
// streams, for one view.
package com.intel.webrtc.conference;

public class RemoteMixedStream extends RemoteStream {
    public final String view;

    RemoteMixedStream(String id, String view) {
        super(id);
        this.view = view;
    }
}
