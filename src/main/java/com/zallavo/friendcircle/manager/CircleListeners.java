/*
 * Collects one static listener slot for each kind of friend-circle event: moment click, user
 * click, video preview and choosing who can see a moment. Views call the dispatch methods, and
 * each one forwards its arguments to whatever listener the host has registered. The slots are
 * process-wide, so the last setter wins for the whole app.
 */
package com.zallavo.friendcircle.manager;

import android.view.View;

import com.zallavo.friendcircle.manager.listener.MomentVisibleListener;
import com.zallavo.friendcircle.manager.listener.UserClickListener;
import com.zallavo.friendcircle.manager.listener.VideoPreviewListener;
import com.zallavo.friendcircle.manager.listener.WebLinkClickListener;
import com.zallavo.kkbizbase.model.ImageImpl;

/**
 * 汇总朋友圈中使用到的监听器
 */
public class CircleListeners {

    //用户点击
    private static WebLinkClickListener userClickListener;

    //朋友圈动态点击
    private static UserClickListener momentClickListener;

    //视频预览
    private static VideoPreviewListener videoPreviewListener;

    //朋友圈可见
    private static MomentVisibleListener visibleListener;

    /**
     * 朋友圈动态点击
     *
     * @param listener
     */
    public static void setMomentClickListener(UserClickListener listener) {
        // Replaces any earlier moment-click listener. Passing null turns dispatchMomentClick into
        // a no-op.
        momentClickListener = listener;
    }

    /**
     * Like every dispatch method here, this does nothing while its listener is null, so callers
     * never need to check registration first.
     */
    public static void dispatchMomentClick(View view, long srcId, String momentId) {
        if (momentClickListener != null) {
            momentClickListener.onMomentClick(view, srcId, momentId);
        }
    }

    /**
     * 用户点击
     *
     * @param listener
     */
    public static void setUserClickListener(WebLinkClickListener listener) {
        // The user-click slot holds a WebLinkClickListener, whose onUserClick receives the uid and
        // display name.
        userClickListener = listener;
    }

    public static void dispatchUserClick(View view, String uid, String name) {
        if (userClickListener != null) {
            userClickListener.onUserClick(view, uid, name);
        }
    }

    /**
     * 视频预览
     *
     * @param v
     * @param info
     */
    public static void dispatchVideoPreview(final View v, ImageImpl info) {
        // The ImageImpl is passed through unchanged, so the listener decides how to play or
        // preview it.
        if (videoPreviewListener != null) {
            videoPreviewListener.onVideoPreview(v, info);
        }
    }

    /**
     * 视频预览
     *
     * @param listener
     */
    public static void setOnVideoPreviewListener(VideoPreviewListener listener) {
        videoPreviewListener = listener;
    }

    /**
     * 朋友圈可见
     *
     * @param listener
     */
    public static void setOnMomentVisibleListener(MomentVisibleListener listener) {
        visibleListener = listener;
    }

    /**
     * The callback is passed straight through. The host listener reports the chosen department
     * groups and person ids back through VisibleCallback.selectedMomentVisible.
     */
    public static void dispatchMomentVisible(final View v, MomentVisibleListener.VisibleCallback callback) {
        if (visibleListener != null) {
            visibleListener.onMomentVisible(v, callback);
        }
    }

}
