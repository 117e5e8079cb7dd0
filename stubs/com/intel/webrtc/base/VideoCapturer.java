// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) VideoCapturer: a source of local video.
package com.intel.webrtc.base;

public interface VideoCapturer {
    Stream.StreamSourceInfo.VideoSourceInfo getVideoSource();

    int getFps();

    int getWidth();

    int getHeight();
}
