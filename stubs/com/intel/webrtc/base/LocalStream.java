// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) LocalStream: the local camera and microphone stream,
// capturing nothing.
package com.intel.webrtc.base;

public class LocalStream extends Stream {

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void enableAudio() {
    }

    public void disableAudio() {
    }

    public void dispose() {
    }
}
