/*
 * Keeps a list of VideoScreenView slots in step with the video list that the VideoModel observable
 * publishes, and shows the local camera preview in a separate view. Each model notification goes
 * through update, which merges the incoming list into videoInfos and then calls one handler per
 * message type to attach or detach VideoInfo objects on views and inform the
 * VideoScreenChangeListener. Index 0 of videoScreenViews is served as the big view and the
 * remaining slots as scroll views. The constructor registers with the video model, the user model
 * and the camera manager, and releaseObj unregisters the observer and user listener and clears the
 * camera listener.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;
import android.hardware.Camera;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Receives camera preview size changes through CameraPreviewListener and video list changes
 * through Observer; all state below is mutated from those callbacks and the public layout methods.
 */
public class VideoController implements CameraManager.CameraPreviewListener, Observer {

    private static final String TAG = "VideoController";

    private UserModel userModel;
    private VideoModel videoModel;
    private VideoInfo localVideoInfo;

    // the host context
    private Context context;

    /**
     * Last merged copy of the model's video list; its order is the target order that
     * checkVideoPosition applies to videoScreenViews.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();

    // all views that will be shown
    private ArrayList<VideoScreenView> videoScreenViews = new ArrayList<>();

    // all empty views will be removed
    private ArrayList<VideoScreenView> emptyScreenViews = new ArrayList<>();

    private VideoScreenView localVideoScreenView; // preview video, special view
    /**
     * Minimum number of slots to keep; onVideoRemove tops the list back up to this value, and the
     * adjust methods rebuild the list around it.
     */
    private LayoutMark layoutMark = LayoutMark.VideoLayoutFour;

    private VideoScreenChangeListener videoChangeListener;

    /**
     * Held in a field so releaseObj can remove the same listener instance that the constructor
     * registered.
     */
    private UserHelper.UserStateUpdateListener nickNameChangedListener;

    /**
     * Each constant carries the number of slots its layout needs, read through getValue.
     */
    private enum LayoutMark {
        CultivateLayoutOne(1), CultivateLayoutThree(3), VideoLayoutFour(4);

        private int value = 0;

        private LayoutMark(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    }

    /**
     * Optional callback target; every call site checks it for null, so with no listener set the
     * slot list still changes but nothing is told.
     */
    public interface VideoScreenChangeListener {
        void onVideoScreenAdd(VideoScreenView screenView);

        void onVideoScreenRemove(VideoScreenView screenView);

        void onVideoFullScreen(VideoScreenView screenView);

        void onVideoRecStateChanged(boolean canRecVideo, List<VideoScreenView> videoScreenViews);

        void onVideoPositionChange(List<VideoScreenView> videoScreenViews);

    }

    public VideoController(Context context) {
        this.context = context;

        userModel = UserModel.getInstance();
        videoModel = VideoModel.getInstance();
        videoModel.addObserver(this);
        // The camera is only opened when MeetingUtils.isNeedOpenCamera is true; a return of -1
        // shows a toast, but the preview listener and sending flag are still set.
        if (MeetingUtils.isNeedOpenCamera()) {
            if (CameraManager.getInstance().openCamera(this.context) == -1) {
                ToastUtils.longToast(R.string.open_camera_failed);
            }
            CameraManager.getInstance().setPreviewListener(this);
            // The sending flag is the inverse of whether video reception is enabled, the same
            // coupling that onVideoUpdateReceiveState applies later.
            CameraManager.getInstance().setCameraSending(!ReceiveDataRules.isReceiveVideoEnable());
        }
        userModel.addUserStateListener(nickNameChangedListener = getNickNameChangedListener());
        // Four empty slots are created up front, matching the initial layoutMark of
        // VideoLayoutFour.
        for (int i = 0; i < LayoutMark.VideoLayoutFour.getValue(); i++) {
            videoScreenViews.add(new VideoScreenView(this.context));
        }
        localVideoScreenView = new VideoScreenView(this.context);
        // Must run after localVideoScreenView is created, because it attaches the local VideoInfo
        // to that view.
        initLocalVideoScreenView();
    }

    /**
     * bind local video info to local video surfaceview
     */
    private void initLocalVideoScreenView() {
        createLocalVideoInfo();
        localVideoScreenView.attachVideoInfoAndOpenVideo(localVideoInfo);
        localVideoScreenView.setClickable(false);
    }

    private void createLocalVideoInfo() {
        localVideoInfo = new VideoInfo();
        // The model fills a fresh VideoInfo for the local user; onVideoAdd may later replace this
        // reference with the list entry for the same user.
        videoModel.fillLocalVideoInfo(localVideoInfo);
    }

    private UserHelper.UserStateUpdateListener getNickNameChangedListener() {
        // Callbacks are requested in MAIN thread mode, so view name updates happen on the main
        // thread.
        return new UserHelper.UserStateUpdateListener(1024,
                UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
            @Override
            public void onUserStateUpdate(int updateState, MeetingUser2 foreUser, MeetingUser2[] affectUsers) {
                for (VideoScreenView view : videoScreenViews) {
                    // The scan stops at the first slot without a VideoInfo, so only slots before
                    // the first empty one are checked for a matching user id.
                    if (view.getVideoInfo() == null) {
                        break;
                    }

                    if (view.getVideoInfo().getUserId() == foreUser.getUserId()) {
                        view.updateUserName(foreUser.getNickName());
                    }
                }
            }
        };
    }


    /**
     * the receiver that video info changed send
     */
    @Override
    public void update(Observable observable, Object data) {
        // The cast requires every notification from the observed model to carry a
        // VideoNotifyMessage.
        VideoModel.VideoNotifyMessage message
                = (VideoModel.VideoNotifyMessage) data;
        VideoInfo videoInfo = message.getVideoInfo();
        // When no list is held yet, the model's list object is adopted as is; otherwise the merge
        // runs and its returned value replaces the message's videoInfo for the handlers below.
        if (videoInfos == null || videoInfos.size() == 0) {
            videoInfos = message.getVideoList();
        } else {
            videoInfo = copyVideoInfoList(message.getVideoList(), videoInfo);
        }
        switch (message.getType()) {

            case VIDEO_ADD:
                onVideoAdd(videoInfo);
                break;
            case VIDEO_REMOVE:
                onVideoRemove(videoInfo);
                break;
            case VIDEO_CHANGE_POS:
                onVideoPositionChange();
                break;
            case VIDEO_FULL_SCREEN:
                onVideoFullScreen(videoInfo);
                break;
            case VIDEO_UPDATE_RECEIVE_STATE:
                // The receive state is read from the message's item after the merge.
                onVideoUpdateReceiveState(videoInfo.canReceiveVideo());
                break;
            case VIDEO_OPEN_RENDER:
                onOpenRemoteVideo(videoInfo);
                break;
            default:
                break;
        }

        Logger.debug(TAG, "==========================");
        for(VideoInfo vi : videoInfos) {
            Logger.debug(TAG, vi.toString());
        }
    }

    /**
     * Looks up the slot by equals on VideoInfo; if no slot holds the video an error is logged and
     * nothing is opened.
     */
    private void onOpenRemoteVideo(VideoInfo videoInfo) {
        VideoScreenView videoScreenView = null;
        for(VideoScreenView view : videoScreenViews) {
            VideoInfo currentInfo = view.getVideoInfo();
            if(currentInfo != null && currentInfo.equals(videoInfo)) {
                videoScreenView = view;
                break;
            }
        }

        if(videoScreenView == null ) {
            Logger.error("testing", "shit!!!!!!");
            return;
        }
        videoScreenView.onOpenRemoteVideo();
    }

    /**
     * Rebuilds videoInfos in the order of newVideoList, keeping copyTo's result for entries that
     * equal a current one. Example: current [A, B] and new [A', B', C] with A' equal to A and B'
     * equal to B give [A'.copyTo(A), B'.copyTo(B), C]; a current entry missing from the new list
     * drops out.
     */
    private VideoInfo copyVideoInfoList(List<VideoInfo> newVideoList, VideoInfo item) {
        VideoInfo ret;
        List<VideoInfo> copyList = new ArrayList<>();

        for(VideoInfo newInfo : newVideoList) {
            boolean found = false;
            for(VideoInfo currentInfo : videoInfos) {
                // item is mapped through copyTo whenever an equal current entry is met during the
                // inner scan, and this can happen on more than one outer pass.
                if(currentInfo.equals(item)) {
                    item = item.copyTo(currentInfo);
                }

                if(newInfo.equals(currentInfo)) {
                    copyList.add(newInfo.copyTo(currentInfo));
                    found = true;
                    break;
                }
            }
            if(!found) {
                copyList.add(newInfo);
            }
        }
        ret = item;
        // videoInfos is only replaced after the loops because the inner scan reads the old list.
        videoInfos = copyList;
        return ret;
    }

    /**
     * Chooses a slot for a new video, attaches it if the slot is empty, informs the listener and,
     * for the local user, closes the preview view.
     */
    private void onVideoAdd(VideoInfo videoInfo) {
        VideoScreenView emptyScreenView = null;
        // videoInfos already contains the new video here, so the branch compares the slot count
        // with the video count after the add.
        if (videoScreenViews.size() >= videoInfos.size()) { // position replace video view , don't remove or add view.
            // getPosition must be a valid index into videoScreenViews, or get throws.
            emptyScreenView = videoScreenViews.get(videoInfo.getPosition());
            if (emptyScreenView != null) {
                // prefer the first view without a video; otherwise keep the view at the position
                for (VideoScreenView screenView : videoScreenViews) {
                    if (screenView.getVideoInfo() == null) {
                        emptyScreenView = screenView;
                        break;
                    }
                }
            }
        } else { // video screen view add .
            // When videos outnumber slots, a new slot is appended and always receives the video.
            emptyScreenView = new VideoScreenView(context);
            videoScreenViews.add(emptyScreenView);
        }
        if (emptyScreenView != null && emptyScreenView.getVideoInfo() == null) {
            emptyScreenView.attachVideoInfoAndOpenVideo(videoInfo);
        }

        if (videoChangeListener != null && emptyScreenView != null) {
            // The listener is told about the chosen slot even when it was an existing one.
            videoChangeListener.onVideoScreenAdd(emptyScreenView);
            // if current meeting, donot has the full screen video, change the video position .
            if (!videoModel.hasFullScreenVideo()) {
                videoChangeListener.onVideoPositionChange(videoScreenViews);
            } else {
                // With a full-screen video present, the new slot is paused instead of triggering a
                // repositioning.
                emptyScreenView.pauseOrPlayVideo(true, true);
            }
        }
        // The local user's video now shows in a list slot, so the preview view is closed and the
        // camera preview hidden; the list entry becomes localVideoInfo for later lookups such as
        // onPreviewSizeChanged.
        if (videoInfo.isLocalUser()) {
            localVideoScreenView.detachVideoInfoAndCloseVideo();
            CameraManager.getInstance().setPreviewHidden(true);
            this.localVideoInfo = videoInfo;
        }
        Logger.debug(TAG, "videoScreenViews size : " + videoScreenViews.size());
    }

    private void onVideoRemove(VideoInfo videoInfo) {

        for (VideoScreenView screenView : videoScreenViews) {
            if (screenView.getVideoInfo() == null) {
                continue;
            }
            // Slots are matched on user id and media id, not on equals.
            if ((screenView.getVideoInfo().getUserId() == videoInfo.getUserId())
                    && screenView.getVideoInfo().getMediaId() == videoInfo.getMediaId()) {
                screenView.detachVideoInfoAndCloseVideo();
                // Removing from the list inside the for-each loop is only workable because the
                // loop breaks right after it.
                videoScreenViews.remove(screenView);
                if (videoChangeListener != null) {
                    videoChangeListener.onVideoScreenRemove(screenView);
                    if(! videoModel.hasFullScreenVideo()) {
                        videoChangeListener.onVideoPositionChange(videoScreenViews);
                    }
                }
                break;
            }
        }

        // Example: in the four-slot layout with four slots, removing one leaves three, which is
        // below four, so one empty slot is added back.
        if (videoScreenViews.size() < layoutMark.getValue()) {
            addVideoScreenViews(LayoutMark.CultivateLayoutOne.getValue());
        }
        // 如果是本地用户的视频从列表中移除, 则直接让其打开本地预览
        if (videoInfo.isLocalUser()) {
            localVideoScreenView.attachVideoInfoAndOpenVideo(videoInfo);
        }
        Logger.debug(TAG, "videoScreenViews size : " + videoScreenViews.size());
    }

    private void onVideoPositionChange() {
        // Slots are reordered before the listener is asked to lay them out.
        checkVideoPosition();
        // if full screen, video position no change.
        if (videoChangeListener != null ) {
            if(!videoModel.hasFullScreenVideo()) {
                videoChangeListener.onVideoPositionChange(videoScreenViews);
            }
        }
        for (VideoScreenView videoScreenView : videoScreenViews) {
            if (videoScreenView.getVideoInfo() != null) {
                Logger.debug(TAG, "videoScreenView : getVideoInfo: " + videoScreenView.getVideoInfo().toString());
            }
        }
    }

    /**
     * Reorders videoScreenViews so slot i holds the video at index i of videoInfos, compared by
     * user id and media id. Example: infos [B, A] and slots [A, B]: at i = 0 the scan finds B at j
     * = 1 and moves it to index 0, giving [B, A]. Pairs where either side has no VideoInfo are
     * skipped.
     */
    private void checkVideoPosition() {
        // Works on a snapshot of the field so the comparison list does not change during the
        // moves.
        List<VideoInfo> videoInfos = new ArrayList<>();
        videoInfos.addAll(this.videoInfos);
        for(int i = 0; i < videoInfos.size() && i < videoScreenViews.size(); i++) {
            VideoInfo info = videoInfos.get(i);
            VideoScreenView view = videoScreenViews.get(i);
            if(info == null || view.getVideoInfo() == null) {
                continue;
            }
            if(!(info.getUserId() == view.getVideoInfo().getUserId() && info.getMediaId() == view.getVideoInfo().getMediaId())) {
                for(int j = 0; j < videoInfos.size() && j < videoScreenViews.size(); j++) {
                    VideoScreenView v = videoScreenViews.get(j);

                    if(v != null && v.getVideoInfo() != null) {
                        if(v.getVideoInfo().getUserId() == videoInfos.get(i).getUserId() && v.getVideoInfo().getMediaId() == videoInfos.get(i).getMediaId()) {
                            videoScreenViews.add(i, videoScreenViews.remove(j));
                            Logger.debug(TAG, j + "--------->" + i);
                        }
                    }
                }
            }
        }
    }

    private void onVideoFullScreen(VideoInfo videoInfo) {
        // A video that cannot be received but is flagged full screen is only handed back to the
        // model to clear the flag; no view is changed here.
        if(!videoInfo.canReceiveVideo() && videoInfo.isFullScreen()) {
            videoModel.setFullScreen(videoInfo, false);
            return;
        }
        VideoScreenView videoScreenView = findVideoViewByVideoInfo(videoInfo);
        if (videoChangeListener != null && videoScreenView != null) {
            videoChangeListener.onVideoFullScreen(videoScreenView);
            // The full-screen view is paused or played with both arguments false.
            videoScreenView.pauseOrPlayVideo(false, false);
            // On leaving full screen, slots are reordered and laid out again, since repositioning
            // was skipped while full screen was active.
            if(! videoInfo.isFullScreen()) {
                checkVideoPosition();
                videoChangeListener.onVideoPositionChange(videoScreenViews);
            }
        }
    }

    private void onVideoUpdateReceiveState(boolean canRecVideo) {
        // In audio-only meetings neither the camera sending state nor the listener is updated.
        if (MeetingModel.getInstance().isAudioOnly()) {
            return;
        } else {
            CameraManager.getInstance().setCameraSending(!canRecVideo);
        }
        // When reception is turned off, any full-screen video is asked to leave full screen
        // through the model, but only while a listener is set.
        if (!canRecVideo) {
            VideoScreenView fullScreenView = getFullScreenView();
            if (fullScreenView != null ) {
                if(videoChangeListener != null) {
                    videoModel.setFullScreen(fullScreenView.getVideoInfo(), false);
                }
            }
        }

        if (videoChangeListener != null) {
            videoChangeListener.onVideoRecStateChanged(canRecVideo, videoScreenViews);
        }
    }

    /**
     * find match video view
     *
     * @param videoInfo current video
     */
    private VideoScreenView findVideoViewByVideoInfo(VideoInfo videoInfo) {
        for (VideoScreenView videoView : videoScreenViews) {
            VideoInfo info = videoView.getVideoInfo();
            if (info != null && info.equals(videoInfo)) {
                return videoView;
            }
        }
        return null;
    }

    /**
     * Returns the first slot whose VideoInfo is flagged full screen, or null.
     */
    private VideoScreenView getFullScreenView() {
        VideoScreenView videoScreenView = null;
        for (VideoScreenView screenView : videoScreenViews) {
            if (screenView != null && screenView.getVideoInfo() != null) {
                if (screenView.getVideoInfo().isFullScreen()) {
                    return screenView;
                }
            }
        }
        return videoScreenView;
    }

    /**
     * Applies the same flag to both pauseOrPlayVideo arguments for every slot with a video that is
     * not full screen.
     */
    public void pauseOrPlayVideosExcludeFullVideo(boolean isPlayView) {
        for (VideoScreenView screenView : videoScreenViews) {
            if (screenView != null && screenView.getVideoInfo() != null) {
                if (!screenView.getVideoInfo().isFullScreen()) {
                    screenView.pauseOrPlayVideo(isPlayView, isPlayView);
                }
            }
        }
    }

    /**
     * Sets the hide flag on every slot that has a video and is not full screen.
     */
    public void setVideoHideFlagExcludeFullVideo(boolean hideFlag) {
        for (VideoScreenView screenView : videoScreenViews) {
            if (screenView != null && screenView.getVideoInfo() != null) {
                if (!screenView.getVideoInfo().isFullScreen()) {
                    screenView.setHideFlag(hideFlag);
                }
            }
        }
    }

    /**
     * hides or shows the small videos that carry a video
     */
    public void hideOrShowScrollVideos(boolean isShow) {
        for(VideoScreenView screenView : videoScreenViews) {
            // Slots marked as the big view and slots without a video are skipped.
            if(screenView.isBigVideoView() || screenView.getVideoInfo() == null ) {
                continue;
            }
            screenView.hideOrShowVideo(isShow);
        }
    }

    /**
     *
     * 获取大屏
     */
    public VideoScreenView getBigVideoScreenView() {
        // Returns null when there are no slots, for example after releaseObj has cleared the list.
        if (videoScreenViews.size() == 0) {
            return null;
        }
        return videoScreenViews.get(0);
    }

    /**
     *
     * @return 本地预览小屏View
     */
    public VideoScreenView getLocalVideoScreenView() {
        return localVideoScreenView;
    }

    public VideoInfo getLocalVideoInfo() {
        return localVideoInfo;
    }

    /**
     * 获取小屏列表
     */
    public ArrayList<VideoScreenView> getScrollVideoScreenViews() {
        return subVideoScreenViews(videoScreenViews);
    }

    /**
     * Copies every slot from index 1 onward into a new list, so callers changing the result do not
     * change videoScreenViews.
     */
    private ArrayList<VideoScreenView> subVideoScreenViews(ArrayList<VideoScreenView> allScreens) {
        ArrayList<VideoScreenView> scrollViews = new ArrayList<>();
        for (int i = 1; i < allScreens.size(); i++) {
            scrollViews.add(allScreens.get(i));
        }
        return scrollViews;
    }

    /**
     * 释放资源
     */
    public void releaseObj() {
        // Slots are cleared from the list without detaching their videos here.
        videoScreenViews.clear();
        VideoModel.getInstance().deleteObserver(this);
        userModel.removeUserStateListener(nickNameChangedListener);

        // The camera is released under the same condition used to open it in the constructor; the
        // preview listener and sending flag are reset in all cases.
        if(MeetingUtils.isNeedOpenCamera()) {
            CameraManager.getInstance().releaseCamera();
        }
        CameraManager.getInstance().setPreviewListener(null);
        CameraManager.getInstance().setCameraSending(false);
    }


    public void setVideoScreenChangeListener(VideoScreenChangeListener videoChangeListener) {
        this.videoChangeListener = videoChangeListener;
    }

    /**
     * change the layout to four pictures mode
     */
    public void adjustVideoLayoutFourScreens() {
        // Example: four slots with two videos lose their two empty slots, leaving 2, and 4 - 2 = 2
        // new empty slots are added back.
        layoutMark = LayoutMark.VideoLayoutFour;
        int screenViewLayoutMark = removeEmptyVideoScreenView();

        if (screenViewLayoutMark <= LayoutMark.VideoLayoutFour.getValue()) {
            addVideoScreenViews(layoutMark.getValue() - screenViewLayoutMark);
        }
        if (videoChangeListener != null) {
            // Unlike the other two layout methods, the four-slot layout skips repositioning while
            // a full-screen video exists.
            if(!videoModel.hasFullScreenVideo()) {
                videoChangeListener.onVideoPositionChange(videoScreenViews);
            }
        }

    }

    /**
     * change the layout to three pictures mode
     */
    public void adjustCultivateLayoutThreeScreens() {
        layoutMark = LayoutMark.CultivateLayoutThree;
        int screenViewLayoutMark = removeEmptyVideoScreenView();

        // If more than three slots still hold videos, nothing is added and the extra slots stay.
        if (screenViewLayoutMark <= LayoutMark.CultivateLayoutThree.getValue()) {
            addVideoScreenViews(layoutMark.getValue() - screenViewLayoutMark);
        }
        if (videoChangeListener != null) {
            videoChangeListener.onVideoPositionChange(videoScreenViews);
        }
    }

    /**
     * change the layout to one picture mode
     */
    public void adjustCultivateLayoutOneScreens() {
        layoutMark = LayoutMark.CultivateLayoutOne;
        int screenViewLayoutMark = removeEmptyVideoScreenView();

        // If more than one slot still holds a video, nothing is added.
        if (screenViewLayoutMark <= LayoutMark.CultivateLayoutOne.getValue()) {
            addVideoScreenViews(layoutMark.getValue() - screenViewLayoutMark);
        }
        if (videoChangeListener != null) {
            videoChangeListener.onVideoPositionChange(videoScreenViews);
        }
    }

    /**
     * @param screenNum number of new VideoScreens to create and add to the list
     */
    private int addVideoScreenViews(int screenNum) {
        for (int i = 0; i < screenNum; i++) {
            VideoScreenView screenView = new VideoScreenView(context);
            videoScreenViews.add(screenView);
            if (videoChangeListener != null) {
                videoChangeListener.onVideoScreenAdd(screenView);
            }
        }
        return videoScreenViews.size();
    }

    /**
     * remove all empty view model .
     */
    private int removeEmptyVideoScreenView() {
        // emptyScreenViews is reused across calls, so it is emptied first.
        emptyScreenViews.clear();
        for (int i = 0; i < videoScreenViews.size(); i++) {
            VideoScreenView screenView = videoScreenViews.get(i);
            if (screenView != null && screenView.getVideoInfo() == null) {
                // The size check sees the list before any removal, so with two or more slots every
                // empty slot is collected.
                if (videoScreenViews.size() > 1) {
                    emptyScreenViews.add(screenView);
                }
            }
        }
        // Removal runs in a second pass so the indexed loop above never sees the list shrink.
        for (VideoScreenView screenView : emptyScreenViews) {
            videoScreenViews.remove(screenView);
            if (videoChangeListener != null) {
                videoChangeListener.onVideoScreenRemove(screenView);
            }
        }
        return videoScreenViews.size();
    }
    /**
     * Detaches and closes every attached video, including the preview, but keeps the empty slots
     * in the list.
     */
    public void removeAllVideos() {
        for (VideoScreenView screenView : videoScreenViews) {
            if (screenView.getVideoInfo() == null) {
                continue;
            }
            screenView.detachVideoInfoAndCloseVideo();
        }
        if (localVideoScreenView != null && localVideoScreenView.getVideoInfo() != null) {
            localVideoScreenView.detachVideoInfoAndCloseVideo();
        }
    }

    @Override
    public void onPreviewSizeChanged(Camera.Size size) {
        // Finds the slot holding localVideoInfo by equals; when the local video is only in the
        // preview view, no slot matches and nothing is reset.
        VideoScreenView localBigView = findVideoViewByVideoInfo(localVideoInfo);
        if(localBigView !=null) {
            localBigView.resetBigSurfaceViewParamsIfNeed();
        }
    }

}
