// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) AudioCodecParameters: an audio codec asked for.
package com.intel.webrtc.base;

public class AudioCodecParameters {
    public AudioCodecParameters(MediaCodecs.AudioCodec name) {
    }
}
