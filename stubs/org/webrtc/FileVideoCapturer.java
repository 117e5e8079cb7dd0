// Stand-in for WebRTC's FileVideoCapturer (video frames read from a .y4m file): reads and delivers no frames.
package org.webrtc;

import java.io.IOException;

public class FileVideoCapturer {

    /**
     * Never throws; WebRTC's throws IOException when the file can't be opened.
     */
    public FileVideoCapturer(String inputFile) throws IOException {
    }
}
