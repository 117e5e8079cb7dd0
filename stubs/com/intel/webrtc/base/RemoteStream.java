// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) RemoteStream: a stream that the conference server sends.
package com.intel.webrtc.base;

public abstract class RemoteStream extends Stream {

    public interface StreamObserver {
        void onEnded();
    }

    private final String id;

    protected RemoteStream(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void addObserver(StreamObserver observer) {
    }

    public void removeObserver(StreamObserver observer) {
    }
}
