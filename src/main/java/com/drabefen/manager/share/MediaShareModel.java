/*
 * Tracks one media share in the room and receives its streams. User updates arrive through
 * usersListener in onUserUpdated, which adds or removes the share tab in ShareBeanManager and
 * tells the registered listeners. A listener then calls startMediaAudio or startMediaVideo, which
 * need that tab to exist and record the received ids on it. lastState, renderId and videoEnable
 * are shared by these paths, so the methods that touch them are synchronized on the instance.
 */
package com.drabefen.manager.share;

import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.MultiAvmp;
import com.drabefen.nativeapi.interfaces.VideoRenderManager;
import com.drabefen.nativeapi.interfaces.VideoRenderNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receiving of a media share: watches the users for a share starting, pausing or stopping (keeping
 * its tab in ShareBeanManager), tells the listeners, and receives the share's audio and video.
 */
public class MediaShareModel {

    /** Media type of a shared stream for MultiAvmp. */
    public static final byte MEDIA_TYPE_SHARE = 3;
    /** Update types of users that carry the media share state. */
    private static final int WATCHED_UPDATES = 0x3FFF;

    public interface MediaStateChangeListener {
        void mediaShareStateChange(MeetingUser2 user, byte audioId, byte videoId);
    }

    private static MediaShareModel instance;

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while onUserUpdated iterates,
     * without a ConcurrentModificationException.
     */
    private final List<MediaStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean videoEnable = true;
    private long renderId;
    /**
     * -1 means no share state seen yet; it is reset to -1 on stop so that a later share by the
     * same user counts as new.
     */
    private byte lastState = -1;

    /** Watches the room's users, on the main thread as its listeners change views: each room has a UserModel of its own, so it is added to each (addMediaStateChangeListener). */
    private final UserHelper.UserStateUpdateListener usersListener = new UserHelper.UserStateUpdateListener(WATCHED_UPDATES, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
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
    };

    private MediaShareModel() {
    }

    public static synchronized MediaShareModel getInstance() {
        if (instance == null) {
            instance = new MediaShareModel();
        }
        return instance;
    }

    public void addMediaStateChangeListener(MediaStateChangeListener listener) {
        UserModel.getInstance().addUserStateListener(usersListener);
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMediaStateChangeListener(MediaStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * A user's media share state changed when it differs from the last one seen: a started or
     * paused share has a tab, a stopped one has none; the listeners hear each change.
     */
    synchronized void onUserUpdated(MeetingUser2 user) {
        if (user == null || user == MeetingUser2.EMPTY) {
            return;
        }
        boolean sharing = user.isMediaShareStarted() || user.isMediaSharePaused();
        MediaShareBean bean = getBean();
        // A user who is not sharing is ignored unless they own the current tab, so updates from
        // other users don't tear down the share.
        if (!sharing && (bean == null || bean.getUserId() != user.getUserId())) {
            return;
        }
        byte state = user.getMediaShareState();
        // Repeated updates from the tab's owner with an unchanged state are dropped here.
        if (bean != null && bean.getUserId() == user.getUserId() && state == lastState) {
            return;
        }
        // Example: user 9 starts sharing while there is no tab, so the tab is added and listeners
        // hear it; a pause changes the state, so listeners hear it again and no tab is added; a
        // stop ends audio and video, drops the tab and resets lastState.
        lastState = state;
        if (sharing && bean == null) {
            ShareBeanManager.add(new MediaShareBean(user.getUserId(), user.getNickName()));
        } else if (!sharing) {
            // Receiving is stopped before the tab is removed, because stopMediaAudio and
            // stopMediaVideo find their ids through getBean.
            stopMediaAudio();
            stopMediaVideo();
            ShareBeanManager.remove(RoomWndState.DataType.DATA_TYPE_MEDIASHARE,
                    MediaShareBean.MEDIA_SHARE_ID);
            lastState = -1;
        }
        // Listeners run while this object's lock is held, so they should not wait on another
        // thread that needs this model.
        for (MediaStateChangeListener listener : listeners) {
            listener.mediaShareStateChange(user, user.getMediaShareAudioId(), user.getMediaShareVideoId());
        }
    }

    private static MediaShareBean getBean() {
        List<BaseShareBean> beans = ShareBeanManager.getByType(
                RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
        // Takes the first media tab; add keeps at most one, since every media tab has
        // MEDIA_SHARE_ID.
        return beans.isEmpty() ? null : (MediaShareBean) beans.get(0);
    }

    /** Shows the media share tab. */
    public void setMediaShareShowing() {
        ShareBeanManager.setShowById(MediaShareBean.MEDIA_SHARE_ID);
    }

    /** With video turned off, only the share's audio is received. */
    public synchronized void setVideoEnable(boolean enable) {
        videoEnable = enable;
        // Turning video back on doesn't restart it; a later startMediaVideo call does.
        if (!enable) {
            stopMediaVideo();
        }
    }

    public synchronized void startMediaAudio(long userId, byte audioId) {
        MediaShareBean bean = getBean();
        // No tab, or an id of 0, means there is nothing to receive; 0 also marks "none" on the
        // bean.
        if (bean == null || audioId == 0) {
            return;
        }
        MultiAvmp.getInstance().startRecvMedia(userId, MEDIA_TYPE_SHARE, audioId, 0);
        // The id is stored on the bean, so stopMediaAudio later stops exactly this stream.
        bean.setAudioId(audioId);
    }

    public synchronized void stopMediaAudio() {
        MediaShareBean bean = getBean();
        if (bean == null || !bean.isOpeningAudio()) {
            return;
        }
        MultiAvmp.getInstance().stopRecvMedia(bean.getUserId(), MEDIA_TYPE_SHARE, bean.getAudioId());
        bean.setAudioId((byte) 0);
    }

    public synchronized void startMediaVideo(long userId, byte videoId, MediaShareView view, VideoRenderNotify notify) {
        MediaShareBean bean = getBean();
        if (bean == null || videoId == 0 || !videoEnable) {
            return;
        }
        // One render is kept for the share: the first call creates it, and later calls move it to
        // the new view and notify instead of adding another.
        if (renderId == 0) {
            renderId = VideoRenderManager.getInstance().addRemoteRender(userId, videoId, view, notify);
        } else {
            VideoRenderManager.getInstance().setRemoteRenderWnd(renderId, view, notify);
        }
        MultiAvmp.getInstance().startRecvMedia(userId, MEDIA_TYPE_SHARE, videoId, renderId);
        bean.setVideoId(videoId);
    }

    public synchronized void stopMediaVideo() {
        MediaShareBean bean = getBean();
        if (bean != null && bean.isOpeningVideo()) {
            MultiAvmp.getInstance().stopRecvMedia(bean.getUserId(), MEDIA_TYPE_SHARE, bean.getVideoId());
            bean.setVideoId((byte) 0);
        }
        // The render is removed even when no tab or video id remains, so a render left behind
        // after the tab is gone is still freed.
        if (renderId != 0) {
            VideoRenderManager.getInstance().removeRemoteRender(renderId);
            renderId = 0;
        }
    }
}
