// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) Stream: a media stream that renders nothing.
package com.intel.webrtc.base;

import org.webrtc.SurfaceViewRenderer;

public abstract class Stream {

    public static class StreamSourceInfo {
        public enum VideoSourceInfo {
            CAMERA, SCREEN_CAST, FILE
        }
    }

    public void attach(SurfaceViewRenderer renderer) {
    }

    public void detach() {
    }
}
