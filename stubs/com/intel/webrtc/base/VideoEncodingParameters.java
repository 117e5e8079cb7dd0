// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) VideoEncodingParameters: a codec to publish with.
package com.intel.webrtc.base;

public class VideoEncodingParameters {
    public VideoEncodingParameters(MediaCodecs.VideoCodec codecName) {
    }
}
