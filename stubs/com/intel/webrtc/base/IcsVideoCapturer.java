// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) IcsVideoCapturer (the camera): opens no camera.
package com.intel.webrtc.base;

public class IcsVideoCapturer implements VideoCapturer {

    private final MediaConstraints.VideoTrackConstraints constraints;

    public IcsVideoCapturer(MediaConstraints.VideoTrackConstraints constraints) {
        this.constraints = constraints;
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    @Override
    public int getFps() {
        return 30;
    }

    @Override
    public int getWidth() {
        return constraints.width;
    }

    @Override
    public int getHeight() {
        return constraints.height;
    }

    public void stopCapture() {
    }

    public void dispose() {
    }
}
