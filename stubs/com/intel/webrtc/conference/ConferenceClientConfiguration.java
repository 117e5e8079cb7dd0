// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ConferenceClientConfiguration: how a client reaches the
// conference server.
package com.intel.webrtc.conference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

public class ConferenceClientConfiguration {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            return this;
        }

        public Builder setSSLContext(SSLContext sslContext) {
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration();
        }
    }
}
