/*
 * Singleton that forwards receive requests for a remote user's media stream to the engine by
 * operation name. It returns the engine's int result unchanged.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Receiving of remote audio and video streams from the meeting server.
 */
public class MultiAvmp {

    private static final MultiAvmp instance = new MultiAvmp();

    private MultiAvmp() {
    }

    public static MultiAvmp getInstance() {
        return instance;
    }

    /**
     * renderId names where frames go; VideoRenderManager.addRemoteRender is what hands out such
     * ids.
     */
    public int startRecvMedia(long userId, byte mediaType, byte mediaId, long renderId) {
        return NativeMeetingEngine.call("startRecvMedia", userId, mediaType, mediaId, renderId);
    }

    /**
     * Stop and pause take no renderId; the stream is named by user, media type and media id alone.
     */
    public int stopRecvMedia(long userId, byte mediaType, byte mediaId) {
        return NativeMeetingEngine.call("stopRecvMedia", userId, mediaType, mediaId);
    }

    public int pauseRecvMedia(long userId, byte mediaType, byte mediaId, boolean pause) {
        return NativeMeetingEngine.call("pauseRecvMedia", userId, mediaType, mediaId, pause);
    }
}
