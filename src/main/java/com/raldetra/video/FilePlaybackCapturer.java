/*
 * A video capturer that reads frames from a file through WebRTC's FileVideoCapturer and reports
 * FILE as its source. It reports a fixed 30 fps and 0 for width and height, so callers cannot get
 * the frame size from it.
 */
package com.raldetra.video;

import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.VideoCapturer;

import java.io.IOException;

import org.webrtc.FileVideoCapturer;

public class FilePlaybackCapturer extends FileVideoCapturer implements VideoCapturer {
    public FilePlaybackCapturer(String inputFile) throws IOException {
        super(inputFile);
    }

    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.FILE;
    }

    @Override
    public int getFps() {
        return 30;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }
}
