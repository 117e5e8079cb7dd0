/*
 * Binds one user's WebRTC media together: a remote stream and its subscription, or a local stream
 * with its publication and capturer, plus request status. It registers itself as observer on the
 * remote stream and the subscription, so end and mute callbacks update its flags. setWebRtcStatus
 * keeps a request start time the way RetryStatusInfo does, but without a retry count. release ends
 * the subscription and resets the status to NONE, and check resets the status once a remote-only
 * holder's stream matches its stream id.
 */
package com.raldetra.model;

import android.text.TextUtils;

import com.raldetra.common.ConferenceConst;
import com.intel.webrtc.base.IcsVideoCapturer;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaConstraints;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.conference.Publication;
import com.intel.webrtc.conference.RemoteMixedStream;
import com.intel.webrtc.conference.Subscription;

public class StreamHolder implements RemoteStream.StreamObserver, Subscription.SubscriptionObserver {

    private long uid;
    private com.intel.webrtc.conference.RemoteStream remoteStream;
    private Publication publication;
    private Subscription subscription;
    private LocalStream localStream;
    private String streamId;
    private boolean isMute;
    private boolean stopped;
    IcsVideoCapturer videoCapturer;
    /**
     * Set by the first REQUESTING WebRTC status and cleared by SUCCESSFUL or NONE.
     * setRequestStatus never touches it.
     */
    private long requestStartTime;

    ConferenceConst.WebRtcStatus webRtcStatus = ConferenceConst.WebRtcStatus.NONE;
    ConferenceConst.WebSrvRequestStatus webSrvRequestStatus = ConferenceConst.WebSrvRequestStatus.NONE;

    public StreamHolder(long uid){
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public com.intel.webrtc.conference.RemoteStream getRemoteStream() {
        return remoteStream;
    }

    public void setRemoteStream(com.intel.webrtc.conference.RemoteStream stream) {
        // The observer is removed from the old stream first, so its callbacks cannot change flags
        // for the new one. Null is accepted and only detaches.
        if (remoteStream != null){
            remoteStream.removeObserver(this);
        }
        this.remoteStream = stream;
        // A newly set stream has not ended yet. This is the only place stopped is cleared.
        stopped = false;
        if (remoteStream != null) {
            remoteStream.addObserver(this);
        }
    }

    public Publication getPublication() {
        return publication;
    }

    public void setPublication(Publication pub) {
        publication = pub;
    }

    public LocalStream getLocalStream(){
        return localStream;
    }

    public void setLocalStream(LocalStream stream) {
        this.localStream = stream;
    }

    public void setVideoCapturer(IcsVideoCapturer capturer) {
        videoCapturer = capturer;
    }

    public IcsVideoCapturer getVideoCapturer() {
        return videoCapturer;
    }

    public void setWebRtcStatus(ConferenceConst.WebRtcStatus status)
    {
        this.webRtcStatus = status;
        if(status == ConferenceConst.WebRtcStatus.REQUESTING)
        {
            if(requestStartTime == 0)
            {
                requestStartTime = System.currentTimeMillis();
            }
        }
        else if(status == ConferenceConst.WebRtcStatus.SUCCESSFUL || (status == ConferenceConst.WebRtcStatus.NONE))
        {
            requestStartTime = 0;
        }
    }

    public void setRequestStatus(ConferenceConst.WebSrvRequestStatus webSrvRequestStatus) {
        // Stored only. Unlike setWebRtcStatus, it does not affect requestStartTime.
        this.webSrvRequestStatus = webSrvRequestStatus;
    }

    public ConferenceConst.WebSrvRequestStatus getRequestStatus() {
        return webSrvRequestStatus;
    }

    public ConferenceConst.WebRtcStatus getWebRtcStatus()
    {
        return this.webRtcStatus;
    }

    public  boolean isMixedStream()
    {
        // False when there is no remote stream.
        return (remoteStream instanceof RemoteMixedStream);
    }

    public void setSubscription(Subscription subscription)
    {
        // Null only drops the reference. The previous subscription is neither stopped nor detached
        // here, which release does.
        if(subscription == null) {
            this.subscription = subscription;
            return;
        }

        // A different subscription replaces the old one, which is detached and stopped first.
        // Setting the same instance again skips this.
        if(this.subscription != null && this.subscription != subscription)
        {
            this.subscription.removeObserver(this);
            this.subscription.stop();
        }

        this.subscription = subscription;
        subscription.addObserver(this);
    }

    public Subscription getSubscription() {
        return subscription;
    }

    @Override
    public void onEnded() {
        // Either end callback marks the holder stopped until a new remote stream is set.
        stopped = true;
    }

    @Override
    public void onMute(MediaConstraints.TrackKind kind) {
        // The mute flag covers every track kind together. The kind is not recorded.
        isMute = true;

    }

    @Override
    public void onStreamEnded() {
        stopped = true;
    }

    @Override
    public void onUnmute(MediaConstraints.TrackKind kind) {
        isMute = false;
    }

    public boolean hasLocalStream() {
        return (localStream != null);
    }

    public void check() {
        // Without both a remote stream and a stream id there is nothing to compare.
        if (remoteStream == null || TextUtils.isEmpty(streamId))
        {
            return;
        }

        // Only a holder without a local stream is reset once its remote stream matches the stream id
        if (!hasLocalStream() && TextUtils.equals(streamId, remoteStream.id())) {
            webRtcStatus = ConferenceConst.WebRtcStatus.NONE;
        }
    }

    public long getRequestStartTime()
    {
        return requestStartTime;
    }

    /** The remote stream ended (the sender left or stopped): it is not subscribed again. */
    public boolean isStopped() {
        return stopped;
    }

    /** Ends the subscription, so that the stream may be subscribed again later. */
    public void release() {
        if (subscription != null) {
            subscription.removeObserver(this);
            subscription.stop();
            subscription = null;
        }
        // Going through setWebRtcStatus also clears requestStartTime.
        setWebRtcStatus(ConferenceConst.WebRtcStatus.NONE);
    }

    public  void stopSubscription()
    {
        // Unlike release, this keeps the reference and observer and leaves the status unchanged.
        if(subscription != null)
        {
            subscription.stop();
        }
    }
}
