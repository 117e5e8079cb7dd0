// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) MediaCodecs: the codecs a stream may use.
package com.intel.webrtc.base;

public class MediaCodecs {

    public enum VideoCodec {
        H264, VP8
    }

    public enum AudioCodec {
        OPUS, PCMU
    }
}
