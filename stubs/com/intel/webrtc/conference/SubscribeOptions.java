// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) SubscribeOptions: what a subscription asks the server
// for (there is no server here, so nothing is kept).
package com.intel.webrtc.conference;

import com.intel.webrtc.base.AudioCodecParameters;
import com.intel.webrtc.base.VideoCodecParameters;

public class SubscribeOptions {

    public static Builder builder(boolean subscribeAudio, boolean subscribeVideo) {
        return new Builder();
    }

    public static class Builder {
        public Builder setAudioOption(AudioSubscriptionConstraints audioOption) {
            return this;
        }

        public Builder setVideoOption(VideoSubscriptionConstraints videoOption) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }

    public static class AudioSubscriptionConstraints {

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder addCodec(AudioCodecParameters codec) {
                return this;
            }

            public AudioSubscriptionConstraints build() {
                return new AudioSubscriptionConstraints();
            }
        }
    }

    public static class VideoSubscriptionConstraints {

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setResolution(int width, int height) {
                return this;
            }

            public Builder setFrameRate(int frameRate) {
                return this;
            }

            public Builder addCodec(VideoCodecParameters codec) {
                return this;
            }

            public VideoSubscriptionConstraints build() {
                return new VideoSubscriptionConstraints();
            }
        }
    }
}
