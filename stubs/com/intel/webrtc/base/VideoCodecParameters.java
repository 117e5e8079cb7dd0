// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) VideoCodecParameters: a video codec asked for.
package com.intel.webrtc.base;

public class VideoCodecParameters {
    public VideoCodecParameters(MediaCodecs.VideoCodec name) {
    }
}
