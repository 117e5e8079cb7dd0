// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) Subscription: a remote stream received from the room.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaConstraints;

public class Subscription {

    public interface SubscriptionObserver {
        void onStreamEnded();

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);
    }

    private final String id;

    Subscription(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public void stop() {
    }

    public void addObserver(SubscriptionObserver observer) {
    }

    public void removeObserver(SubscriptionObserver observer) {
    }
}
