/*
 * Follows screen sharing in the room and receives one shared screen at a time. The constructor
 * subscribes to user updates once, and onUserUpdated turns them into start and stop events for the
 * listeners, which decide whether to call startRecvShareScreen. Starting adds the screen's tab and
 * asks MultiAvmp to receive; stopping ends receiving; both notify the Observable observers. The
 * lock covers only the shared fields, and engine calls and callbacks run outside it.
 */
package com.drabefen.manager.share;

import android.view.SurfaceView;

import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.nativeapi.interfaces.MultiAvmp;
import com.drabefen.nativeapi.interfaces.VncViewMP;

import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receiving of a shared screen: watches the users for a screen share starting or stopping and tells
 * the listener, keeps the screen's tab in ShareBeanManager while it is received, and shows it on
 * the surface set. Observers hear each start and stop of receiving.
 */
public class VncRecvModel extends Observable {

    /** Media type of a shared screen for MultiAvmp. */
    public static final byte MEDIA_TYPE_VNC = 4;
    private static final int WATCHED_UPDATES = 0x3FFF;

    public interface VNCStateChangeListener {
        /** A user's screen share started or stopped. */
        void vncStateChange(MeetingUser2 user);

        /** The first picture of the received screen is shown. */
        void vncViewMPNotify();
    }

    private static VncRecvModel instance;

    /** The listeners, one of each kind (each presenter that shows or sends a screen sets its own). */
    private final Map<Class<?>, VNCStateChangeListener> listeners = new ConcurrentHashMap<>();
    private SurfaceView surfaceView;
    private boolean videoEnable = true;
    private boolean started;
    private long sharingUserId;
    /**
     * The last user seen sharing, or 0; it only decides which updates reach the listeners and is
     * separate from sharingUserId, which tracks receiving.
     */
    private long lastSharingUserId;

    private VncRecvModel() {
        // Registered once, by the single instance, on the UserModel instance current at that
        // moment.
        UserModel.getInstance().addUserStateListener(new UserHelper.UserStateUpdateListener(WATCHED_UPDATES, null) {
            @Override
            public void onUserStateUpdate(int updateType, MeetingUser2 updatedUser, MeetingUser2[] scopeUsers) {
                if (updatedUser != null) {
                    onUserUpdated(updatedUser);
                }
                if (scopeUsers != null) {
                    for (MeetingUser2 user : scopeUsers) {
                        onUserUpdated(user);
                    }
                }
            }
        });
    }

    public static synchronized VncRecvModel getInstance() {
        if (instance == null) {
            instance = new VncRecvModel();
        }
        return instance;
    }

    /** Sets the listener of its kind; a new one replaces the last of the same kind. */
    public void setVncStateChangeListener(VNCStateChangeListener listener) {
        // getClass needs a non-null listener, and two listeners of the same class replace each
        // other.
        listeners.put(listener.getClass(), listener);
    }

    /** The listeners hear a user whose sharing started, or the sharer whose sharing stopped. */
    void onUserUpdated(MeetingUser2 user) {
        if (user == null || user == MeetingUser2.EMPTY) {
            return;
        }
        boolean changed;
        synchronized (this) {
            // Example: user 5 starts (last goes from 0 to 5, changed); another update from 5 while
            // sharing is ignored; user 7 starts (5 to 7, changed); then 5 stops, but last is 7, so
            // that stop isn't heard.
            if (user.isScreenSharing()) {
                changed = lastSharingUserId != user.getUserId();
                lastSharingUserId = user.getUserId();
            } else {
                changed = lastSharingUserId == user.getUserId();
                if (changed) {
                    lastSharingUserId = 0;
                }
            }
        }
        // Listeners run after the lock is released, so a slow listener doesn't hold up other
        // threads that need this model.
        if (changed) {
            for (VNCStateChangeListener target : listeners.values()) {
                target.vncStateChange(user);
            }
        }
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // The engine's view is set as well, so the received screen is drawn on this surface.
        VncViewMP.getInstance().setView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /** Turning video off stops a screen being received. */
    public void setVideoEnable(boolean enable) {
        videoEnable = enable;
        if (!enable && started) {
            stopRecvShareScreen();
        }
    }

    /** Receives the screen of userId under a tab titled title; nothing while video is off. */
    public void startRecvShareScreen(long userId, String title) {
        // Checked before the lock; with video off, nothing is started or recorded.
        if (!videoEnable) {
            return;
        }
        boolean wasStarted;
        long previousUserId;
        synchronized (this) {
            // When the same user is already being received, there is no second tab, receive call
            // or notification.
            if (started && sharingUserId == userId) {
                return;
            }
            // The new state is claimed inside the lock, so a parallel call for the same user
            // returns above; the engine work happens afterwards.
            wasStarted = started;
            previousUserId = sharingUserId;
            started = true;
            sharingUserId = userId;
        }
        if (wasStarted) {
            // Switching sharers stops the previous user's screen first, since only one screen is
            // received at a time.
            MultiAvmp.getInstance().stopRecvMedia(previousUserId, MEDIA_TYPE_VNC, (byte) 0);
        }
        // If a tab of the same kind and id is already there, add replaces it in place.
        ShareBeanManager.add(new VncShareBean(userId, title));
        MultiAvmp.getInstance().startRecvMedia(userId, MEDIA_TYPE_VNC, (byte) 0, 0);
        // Observable notifies only after setChanged, and observers get no argument here.
        setChanged();
        notifyObservers();
    }

    /** Stops receiving; the tab is left to the caller. */
    public void stopRecvShareScreen() {
        long userId;
        synchronized (this) {
            // Already stopped: no engine call and no notification.
            if (!started) {
                return;
            }
            started = false;
            userId = sharingUserId;
            sharingUserId = 0;
        }
        MultiAvmp.getInstance().stopRecvMedia(userId, MEDIA_TYPE_VNC, (byte) 0);
        setChanged();
        notifyObservers();
    }

    public synchronized boolean isStartShareScreen() {
        return started;
    }

    /** Shows the screen share tab. */
    public void setShareScreenIsShowing() {
        ShareBeanManager.setShowById(VncShareBean.SCREEN_SHARE_ID);
    }

    /** Whether the screen being received is that of a virtual screen-share user. */
    public boolean isVirtualUserVncDone() {
        MeetingUser2 sharer = UserModel.getInstance().getUserById(sharingUserId);
        return isStartShareScreen() && sharer != null && sharer.isVirtualUser() && sharer.isScreenSharing();
    }

    /** Stops receiving the screen of a virtual user and drops its tab. */
    public void stopRecvVirtualUserVnc() {
        // Only a virtual user's screen that is still sharing is stopped; a real user's screen is
        // left alone.
        if (!isVirtualUserVncDone()) {
            return;
        }
        stopRecvShareScreen();
        // Unlike stopRecvShareScreen alone, this also drops the tab, which is found by class.
        ShareBeanManager.removeVncRecvBean();
    }

    /** The engine showed the first picture of the received screen. */
    public void onViewReady() {
        // The listeners run on the caller's thread.
        for (VNCStateChangeListener target : listeners.values()) {
            target.vncViewMPNotify();
        }
    }
}
