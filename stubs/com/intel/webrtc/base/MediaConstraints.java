// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) MediaConstraints: what a local track is captured with.
package com.intel.webrtc.base;

public class MediaConstraints {

    public enum TrackKind {
        AUDIO, VIDEO
    }

    public static class AudioTrackConstraints {
    }

    public static class VideoTrackConstraints {

        public enum CameraFacing {
            FRONT, BACK
        }

        int width;
        int height;

        public static VideoTrackConstraints create(boolean captureFromCamera) {
            return new VideoTrackConstraints();
        }

        public VideoTrackConstraints setCameraFacing(CameraFacing cameraFacing) {
            // The facing is dropped here, while OWT keeps it to choose which camera to open.
            return this;
        }

        public VideoTrackConstraints setResolution(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
