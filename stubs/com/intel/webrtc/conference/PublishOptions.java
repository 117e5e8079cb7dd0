// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) PublishOptions: the codecs a stream is published with
// (there is no server here, so nothing is kept).
package com.intel.webrtc.conference;

import com.intel.webrtc.base.VideoEncodingParameters;

public class PublishOptions {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addVideoParameter(VideoEncodingParameters parameter) {
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions();
        }
    }
}
