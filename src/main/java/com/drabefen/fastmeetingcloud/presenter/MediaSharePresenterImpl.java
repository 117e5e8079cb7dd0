/*
 * Controls the media-share panel. It plays share audio and, when the room layout shows the share,
 * renders its video into the view's surface with a loading dialog and pause state. Input comes
 * from MediaShareModel state callbacks, MeetingModel layout changes, VideoModel full-screen
 * notices, and EventBus events between start and onStop. The flags isMediaShareLayout,
 * isFullVideo, isPopFragment and isSwitchFragment are shared by these paths and decide whether
 * video starts, stays hidden or shows a dialog. The share is always the first bean of
 * ShareBeanManager's media-share list. UserLeaveListener is added when a share starts and tears it
 * down on the main thread once the sharer stops.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IMediaShareContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.notify.RenderNotify;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.model.LayoutChangeInfo;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.MediaShareBean;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaSharePresenterImpl implements IMediaShareContract.IMediaSharePresenter, MediaShareModel.MediaStateChangeListener {

    private IMediaShareContract.IMediaShareView mediaShareView;

    private MediaShareModel mediaShareModel;

    /**
     * Points at this presenter only between start and onStop, when it is also set on the surface
     * view.
     */
    private RenderNotify renderNotify;

    /**
     * True while the layout is standard or cultivate, the active data is media share and no video
     * is full screen. Set by LayoutObserver and recomputed by VideoFullScreenObserver.
     */
    private boolean isMediaShareLayout = false;

    private boolean isFullVideo = false;

    /**
     * Set by events 206 to 208 and cleared by 215; while true, no loading dialog is shown.
     */
    private boolean isPopFragment = false;

    /**
     * Set by event 202, which also hides the surface, and cleared by 105; while true, event 108
     * does not start video.
     */
    private boolean isSwitchFragment = false;

    /**
     * One instance, so the same object can be added on start and removed on stop.
     */
    private UserLeaveListener userLeaveListener = new UserLeaveListener();

    public MediaSharePresenterImpl(IMediaShareContract.IMediaShareView mediaShareView) {
        this.mediaShareView = mediaShareView;
        this.mediaShareView.setPresenter(this);
        mediaShareModel = MediaShareModel.getInstance();
        renderNotify = new RenderNotify(2);

        // The video-enable rule is applied before the state listener is added, so the first
        // callback sees the current setting.
        mediaShareModel.setVideoEnable(ReceiveDataRules.isReceiveVideoEnable());
        mediaShareModel.addMediaStateChangeListener(this);

        // These observers are added in the constructor rather than start, so they keep updating
        // the layout flags while EventBus is unregistered.
        MeetingModel.getInstance().addObserver(new LayoutObserver());
        VideoModel.getInstance().addObserver(new VideoFullScreenObserver());
    }

    @Override
    public void start() {

        EventBus.getDefault().register(this);


        if (renderNotify != null) {
            renderNotify.setMediaSharePresenter(this);
            mediaShareView.getSurfaceView().setVideoRenderNotify(renderNotify);
        }

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        if (renderNotify != null) {
            renderNotify.setMediaSharePresenter(null);
        }
        // Detaches the surface view from its own holder's callbacks.
        mediaShareView.getSurfaceView().getHolder().removeCallback(mediaShareView.getSurfaceView());
        mediaShareView.dismissLoadingDialog();

    }

    /**
     * 开启视频
     */
    private void startVideo(long userId, byte videoId) {
        // Does nothing when video receiving is off or the meeting is audio-only, so the surface
        // stays as it was.
        if (!ReceiveDataRules.isReceiveVideoEnable() || MeetingModel.getInstance().isAudioOnly()) {
            return;
        }

        // Clears the default picture before rendering so the video frame is not covered.
        mediaShareView.getSurfaceView().setDefaultPicture(false);
        mediaShareModel.startMediaVideo(userId, videoId, mediaShareView.getSurfaceView(), renderNotify);
        mediaShareView.setSurfaceViewVisible(View.VISIBLE);
    }

    /**
     * 关闭视频
     */
    private void stopVideo() {
        mediaShareModel.stopMediaVideo();
        mediaShareView.setSurfaceViewVisible(View.GONE);
    }

    /**
     * 媒体共享状态改变
     */
    @Override
    public void mediaShareStateChange(MeetingUser2 user, byte audioId, byte videoId) {
        // Fetched once and used by both the started and paused branches.
        List<BaseShareBean> mediaLists = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
        if (user.isMediaShareStarted()) {//开启
            mediaShareView.setPauseState(false);
            // Audio starts on every started notice; video also needs the share layout, a nonzero
            // videoId and video not already open.
            mediaShareModel.startMediaAudio(user.getUserId(), audioId);

            if (isMediaShareLayout) {//是媒体共享布局
                if (mediaLists == null || mediaLists.size() <= 0) {
                    return;
                }
                MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                if (videoId != 0 && !mediaShareBean.isOpeningVideo()) {
                    // Same guard as startVideo plus no pop-up page, so the dialog only appears
                    // when video will actually render.
                    if (!isPopFragment && ReceiveDataRules.isReceiveVideoEnable() && !MeetingModel.getInstance().isAudioOnly()) {
                        mediaShareView.showLoadingDialog();//显示是否要弹加载弹框
                    }
                    startVideo(user.getUserId(), videoId);
                }
            }
            // Watches the sharer so that the share can be torn down if they stop sharing without a
            // final notice here.
            UserModel.getInstance().addUserStateListener(userLeaveListener);
        } else if (user.isMediaSharePaused()) {//暂停
            if (mediaLists == null || mediaLists.size() <= 0) {
                return;
            }
            MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
            if (!mediaShareBean.isOpeningAudio() && audioId != 0) {
                mediaShareModel.startMediaAudio(user.getUserId(), audioId);
            }
            if (!mediaShareBean.isOpeningVideo() && videoId != 0) {
                startVideo(user.getUserId(), videoId);
            }
            mediaShareView.setPauseState(true);
            ToastUtils.shortToast(HstApplication.getContext().getString(R.string.media_share_pause));
        } else {
            stopMediaShare();
            UserModel.getInstance().removeUserStateListener(userLeaveListener);
        }

        // For example, audioId 1 and videoId 0 marks the share as audio-only and shows the default
        // picture. The early returns above skip this step.
        if (audioId != 0 && videoId == 0) { //纯音频共享
            mediaShareView.setIsAudio(true);
            mediaShareView.getSurfaceView().setDefaultPicture();
        } else {
            mediaShareView.setIsAudio(false);
        }

    }

    /**
     * 关闭媒体共享
     */
    private void stopMediaShare() {
        // Clears pause, stops audio, then video, drops the dialog and restores the default
        // picture, so nothing from the old share stays on screen.
        mediaShareView.setPauseState(false);
        mediaShareModel.stopMediaAudio();
        stopVideo();
        mediaShareView.dismissLoadingDialog();
        mediaShareView.getSurfaceView().setDefaultPicture();
    }


    @Override
    public void onClick() {
        EventBus.getDefault().post(new BaseDto(217));
    }

    /**
     * 关闭加载框
     */
    @Override
    public void notifyLoadingFinishByUserID(long userId, long mediaId) {
        mediaShareView.dismissLoadingDialog();
    }


    /**
     * 判断当前是否为媒体共享布局
     */
    private boolean isMediaShareLayout(MeetingModel.LayoutType layout, MeetingModel.DataActive dataActive) {
        // For example, CULTIVATE with DATA_MEDIA_SHARE and no full-screen video gives true, while
        // STANDARD with DATA_MEDIA_SHARE during full-screen video gives false.
        if (layout == MeetingModel.LayoutType.CULTIVATE_LAYOUT
                || layout == MeetingModel.LayoutType.STANDARD_LAYOUT) {
            if (dataActive == MeetingModel.DataActive.DATA_MEDIA_SHARE
                    && !isFullVideo) {//是媒体共享
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(BaseDto baseDto) {
        int type = baseDto.getType();
        switch (type) {
            case 206:
            case 207:
            case 208:
                isPopFragment = true;
                break;
            case 215:
                isPopFragment = false;
                break;
            case 107://底部视频消失/显示
                // Event 107 arrives as a VideoScrollViewEvent; the obstacle is shown only when the
                // bottom video strip is not visible.
                if (((VideoScrollViewEvent) baseDto).getIntValue() == View.VISIBLE) {
                    mediaShareView.setObstacleNeedShow(false);
                } else {
                    mediaShareView.setObstacleNeedShow(true);
                }
                break;
            case 202: //切换界面
                isSwitchFragment = true;
                mediaShareView.setSurfaceViewVisible(View.GONE);
                break;
            case 105:
                isSwitchFragment = false;
                // After a page switch, the surface is shown again only in the share layout and
                // only if the share has video.
                if (isMediaShareLayout) {
                    List<BaseShareBean> mediaLists = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
                    if (mediaLists == null || mediaLists.size() <= 0) {
                        return;
                    }
                    MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                    if (mediaShareBean.getVideoId() != 0) {
                        mediaShareView.setSurfaceViewVisible(View.VISIBLE);
                    }
                }
                break;
            case 108:
                // Event 108 pushes the current receive setting to the model. Video starts if it is
                // now on, not yet open, in the share layout, has video and no page switch is
                // running. It stops if the setting is off and video is open; the two checks are
                // independent.
                boolean isReceiveVideo = ReceiveDataRules.isReceiveVideoEnable();
                mediaShareModel.setVideoEnable(isReceiveVideo);
                List<BaseShareBean> mediaLists = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
                if (mediaLists == null || mediaLists.size() <= 0) {
                    return;
                }
                MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                if (isReceiveVideo && !mediaShareBean.isOpeningVideo() && isMediaShareLayout && mediaShareBean.getVideoId() != 0 && !isSwitchFragment) {
                    startVideo(mediaShareBean.getUserId(), mediaShareBean.getVideoId());
                }

                if (!isReceiveVideo && mediaShareBean.isOpeningVideo()) {
                    stopVideo();
                }

                break;
        }

    }


    class LayoutObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            LayoutChangeInfo layoutChangeInfo = (LayoutChangeInfo) arg;
            List<BaseShareBean> mediaLists = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
            if (isMediaShareLayout(layoutChangeInfo.layoutType, layoutChangeInfo.dataActive)) {
                // The previous value lets event 220 and the loading dialog fire only when the
                // layout first enters the share.
                boolean isAleadyIsMediaShareLayout = isMediaShareLayout;
                isMediaShareLayout = true;
                // Called on every qualifying layout notice, not just on entry.
                mediaShareModel.setMediaShareShowing();
                if (!isAleadyIsMediaShareLayout) {
                    // The room shows the share: its page becomes the main one.
                    EventBus.getDefault().post(new BaseDto(220));
                }
                if (mediaLists == null || mediaLists.size() <= 0) {
                    return;
                }
                MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                // startVideo runs again even when already in the share layout to reset rendering,
                // but the dialog appears only on first entry.
                if (mediaShareBean.getUserId() != 0 && mediaShareBean.getVideoId() != 0) {//切到媒体共享已经打开视频
                    startVideo(mediaShareBean.getUserId(), mediaShareBean.getVideoId());//重新设置绘制
                    if (!isPopFragment && ReceiveDataRules.isReceiveVideoEnable()
                            && !MeetingModel.getInstance().isAudioOnly() && !isAleadyIsMediaShareLayout) {
                        mediaShareView.showLoadingDialog();//显示是否要弹加载弹框
                    }
                }
            } else {
                // Event 210 is posted only when leaving the share layout and no media-share bean
                // remains.
                boolean wasMediaShareLayout = isMediaShareLayout;
                isMediaShareLayout = false;
                if (mediaLists == null || mediaLists.size() <= 0) {
                    if (wasMediaShareLayout) {
                        // The shown share ended: the room's other shares or its videos show again.
                        EventBus.getDefault().post(new BaseDto(210));
                    }
                    return;
                }
                MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                // Video is stopped only when the bean has both a user and a video.
                if (mediaShareBean.getUserId() != 0 && mediaShareBean.getVideoId() != 0) {//切走关闭视频渲染
                    stopVideo();
                }
                mediaShareView.dismissLoadingDialog();
            }
        }
    }

    /**
     * 全屏观察
     */
    class VideoFullScreenObserver implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Each notice is a VideoNotifyMessage; only its type and full-screen state are read.
            VideoModel.VideoNotifyMessage message = (VideoModel.VideoNotifyMessage) arg;
            if (message.getType() == VideoModel.VideoNotifyType.VIDEO_FULL_SCREEN &&
                    message.getVideoInfo().isFullScreen()) {
                // Full-screen video overrides the layout; on exit, or once no video is full
                // screen any more, the flag is recomputed from the current layout.
                isFullVideo = true;
            } else if (message.getType() == VideoModel.VideoNotifyType.VIDEO_FULL_SCREEN
                    || !VideoModel.getInstance().hasFullScreenVideo()) {
                isFullVideo = false;
                //非全屏时根据当前布局重新判断
                MeetingModel meetingModel = MeetingModel.getInstance();
                // For example, after leaving full screen in STANDARD with DATA_MEDIA_SHARE the
                // flag becomes true again. Only the flag is recomputed here; no video is started
                // or stopped.
                isMediaShareLayout = isMediaShareLayout(meetingModel.getLayoutType(), meetingModel.getDataActive());
            }
        }
    }

    /**
     * 共享者状态变化时停止媒体共享
     */
    private class UserLeaveListener extends UserHelper.UserStateUpdateListener {

        private UserLeaveListener() {
            // Built with 4 and posting mode, so the callback may run off the main thread; the
            // teardown is therefore posted to the main looper.
            super(4, ThreadMode.POSTING);
        }

        @Override
        public void onUserStateUpdate(int type, MeetingUser2 newState, MeetingUser2[] changeList) {
            // Updates where the user is still sharing are ignored.
            if (newState.isMediaSharing()) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                List<BaseShareBean> mediaLists = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
                if (mediaLists != null && mediaLists.size() > 0) {
                    MediaShareBean mediaShareBean = (MediaShareBean) mediaLists.get(0);
                    //停止媒体共享
                    getPresenter().stopMediaShare();
                    // The bean is removed after the share is stopped, so the check below sees only
                    // the remaining shares.
                    ShareBeanManager.removeByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);

                    // Event 210 is posted only if other shares remain and the removed share was
                    // the one shown.
                    if (!ShareBeanManager.isEmpty()) {
                        if (mediaShareBean.isShow()) {
                            EventBus.getDefault().post(new BaseDto(210));
                        }
                    }
                    // The listener is removed only after a share was actually torn down; if no
                    // bean exists it stays attached.
                    UserModel.getInstance().removeUserStateListener(userLeaveListener);
                }
            });
        }

        private MediaSharePresenterImpl getPresenter() {
            return MediaSharePresenterImpl.this;
        }
    }
}
