// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ConferenceClient: the client of a WebRTC conference
// server. There is no conference server behind this stand-in: every call fails, so the room is never joined.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.IcsError;
import com.intel.webrtc.base.LocalStream;

public class ConferenceClient {

    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from);

        void onServerDisconnected();
    }

    private static final String NO_SERVER = "no conference server";

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
    }

    public void removeObserver(ConferenceClientObserver observer) {
    }

    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        callback.onFailure(new IcsError(0, NO_SERVER));
    }

    public void publish(LocalStream localStream, PublishOptions options, ActionCallback<Publication> callback) {
        callback.onFailure(new IcsError(0, NO_SERVER));
    }

    public void subscribe(RemoteStream remoteStream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        callback.onFailure(new IcsError(0, NO_SERVER));
    }

    /** The room's information once joined; null, as no room is ever joined. */
    public ConferenceInfo info() {
        return null;
    }

    public void leave() {
    }
}
