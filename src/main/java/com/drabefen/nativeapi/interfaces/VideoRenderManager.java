/*
 * Registry of remote video renders, keyed by ids from NativeMeetingEngine.newHandle.
 * addRemoteRender records the user, the channel, the surface and the notify. The other methods
 * look a render up by id to change its surface, pause flag or display mode, and return false for
 * an unknown id. All methods synchronize on the singleton, and removing a render only drops its
 * entry.
 */
package com.drabefen.nativeapi.interfaces;

import android.view.SurfaceView;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders of remote video: each ties a user's video channel to a surface, by render id.
 */
public class VideoRenderManager {

    private static final VideoRenderManager instance = new VideoRenderManager();

    private final Map<Long, Render> renders = new HashMap<>();

    private VideoRenderManager() {
    }

    public static VideoRenderManager getInstance() {
        return instance;
    }

    /** @return the new render's id */
    public synchronized long addRemoteRender(long userId, byte mediaId, SurfaceView view, VideoRenderNotify notify) {
        // Ids come from NativeMeetingEngine.newHandle, as RemoteFileConvert's job ids do.
        long renderId = NativeMeetingEngine.newHandle();
        renders.put(renderId, new Render(userId, mediaId, view, notify));
        return renderId;
    }

    public synchronized boolean setRemoteRenderWnd(long renderId, SurfaceView view, VideoRenderNotify notify) {
        Render render = renders.get(renderId);
        if (render == null) {
            return false;
        }
        // The surface and the notify are always replaced together.
        render.view = view;
        render.notify = notify;
        return true;
    }

    public synchronized void removeRemoteRender(long renderId) {
        renders.remove(renderId);
    }

    public synchronized boolean pauseRender(long renderId, boolean pause) {
        Render render = renders.get(renderId);
        if (render == null) {
            return false;
        }
        render.paused = pause;
        return true;
    }

    public synchronized boolean setRemoteRenderDisplayMode(long renderId, int mode) {
        Render render = renders.get(renderId);
        if (render == null) {
            return false;
        }
        render.displayMode = mode;
        return true;
    }

    /**
     * An unknown id reads as not paused.
     */
    public synchronized boolean isRenderPaused(long renderId) {
        Render render = renders.get(renderId);
        return render != null && render.paused;
    }

    /**
     * userId and mediaId are fixed at creation; the surface, notify, pause flag and display mode
     * can change later. displayMode starts at 0 and paused at false.
     */
    private static final class Render {
        final long userId;
        final byte mediaId;
        SurfaceView view;
        VideoRenderNotify notify;
        boolean paused;
        int displayMode;

        Render(long userId, byte mediaId, SurfaceView view, VideoRenderNotify notify) {
            this.userId = userId;
            this.mediaId = mediaId;
            this.view = view;
            this.notify = notify;
        }
    }
}
