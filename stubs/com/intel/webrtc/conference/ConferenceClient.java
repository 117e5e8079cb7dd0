// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ConferenceClient: the client of a WebRTC conference
// server. As the media server it joins the conference that the IM server's replacement holds
// (com.zallavo.sdk.standin.ImServerStandIn) with a token the replacement gave; there is no media: a
// published stream goes nowhere and no stream of others arrives. Any other token finds no conference.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.IcsError;
import com.intel.webrtc.base.LocalStream;
import com.zallavo.sdk.standin.ImServerStandIn;

import java.util.UUID;

public class ConferenceClient {

    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from);

        void onServerDisconnected();
    }

    private static final String NO_CONFERENCE = "no such conference";

    /** The joined room's information, null while none is joined. */
    private volatile ConferenceInfo joined;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
    }

    public void addObserver(ConferenceClientObserver observer) {
    }

    public void removeObserver(ConferenceClientObserver observer) {
    }

    /**
     * Answers at once on the caller's thread with an empty ConferenceInfo, and only if the IM
     * server's replacement knows the token; OWT's join first connects to the conference server and
     * fills the info with the room's streams and participants.
     */
    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        if (ImServerStandIn.conferenceOfToken(token) == null) {
            callback.onFailure(new IcsError(0, NO_CONFERENCE));
            return;
        }
        joined = new ConferenceInfo();
        callback.onSuccess(joined);
    }

    public void publish(LocalStream localStream, PublishOptions options, ActionCallback<Publication> callback) {
        if (joined == null) {
            callback.onFailure(new IcsError(0, NO_CONFERENCE));
            return;
        }
        callback.onSuccess(new Publication(UUID.randomUUID().toString()));
    }

    /** No stream of others is ever in the room (there is no media). */
    public void subscribe(RemoteStream remoteStream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        callback.onFailure(new IcsError(0, "no such stream"));
    }

    /** The room's information once joined: no remote streams. */
    public ConferenceInfo info() {
        return joined;
    }

    public void leave() {
        joined = null;
    }
}
