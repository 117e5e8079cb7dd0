// Stand-in for WebRTC's RendererCommon: how a renderer scales video, and its events.
package org.webrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /**
     * Declares no callbacks, unlike WebRTC's onFirstFrameRendered and onFrameResolutionChanged.
     */
    public interface RendererEvents {
    }
}
