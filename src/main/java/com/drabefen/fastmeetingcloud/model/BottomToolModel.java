/*
 * Drives the meeting screen's bottom toolbar. It turns taps on the speech, video, share, user,
 * chat and more buttons into meeting actions or bus events, and it keeps the bar's buttons in step
 * with meeting state. The constructor links the model and the bar both ways and registers with the
 * event bus, a user-state listener and four observable singletons. onDestroy must undo every one
 * of those registrations, or the singletons keep calling into this model and its bar. State
 * reaches the bar by three paths: update() for whiteboard, desktop-share and video changes,
 * onEventMainThread for bus events, and MainAndAVListener for the local user's audio, video and
 * main-speaker changes.
 */
package com.drabefen.fastmeetingcloud.model;

import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.ChatEvent;
import com.drabefen.fastmeetingcloud.model.umsuser.UmsUserFactory;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.ViewState;
import com.drabefen.manager.pen.RenraDorModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Belongs to com.drabefen.fastmeetingcloud.model
 * <br>note    底部工具栏的model，直接与控件挂钩
 */
public class BottomToolModel implements Observer {

    private BottomToolBar bottomToolBar;
    private UserModel userModel;

    /**
     * Kept in a field so that onDestroy removes the same listener instance that the constructor
     * added.
     */
    private MainAndAVListener mainAndAVListener;

    public BottomToolModel(BottomToolBar bottomToolBar) {
        this.bottomToolBar = bottomToolBar;
        bottomToolBar.setBottomToolModel(this);

        userModel = UserModel.getInstance();

        EventBus.getDefault().register(this);
        mainAndAVListener = new MainAndAVListener();
        userModel.addUserStateListener(mainAndAVListener);
        WhiteBoardModel.getInstance().addObserver(this);
        VncSendModel.getInstance().addObserver(this);
        VncRecvModel.getInstance().addObserver(this);
        VideoModel.getInstance().addObserver(this);
    }

    /**
     * Sets the speech and video buttons from the local user's current state when the bar is first
     * shown; later changes arrive through MainAndAVListener and update().
     */
    public void initBottomToolView() {
        ViewState.SpeechState speechState = ViewState.getLocalSpeechState(userModel.getLocalUser2());
        bottomToolBar.setSpeechButtonState(speechState);

        ViewState.VideoState videoState = ViewState.getLocalVideoState(userModel.getLocalUser2());
        bottomToolBar.setVideoButtonView(videoState);

        // 如果当前是只开麦模式，那么摄像头图标就隐藏
        if (MeetingModel.getInstance().isAudioOnly()){
            // Only the audio-only case is handled, so the camera layout otherwise keeps its
            // existing visibility.
            bottomToolBar.setCameraLayoutVisible(View.GONE);
        }
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        userModel.removeUserStateListener(mainAndAVListener);
        WhiteBoardModel.getInstance().deleteObserver(this);
        VncSendModel.getInstance().deleteObserver(this);
        VncRecvModel.getInstance().deleteObserver(this);
        VideoModel.getInstance().deleteObserver(this);
    }

    /**
     * The tap is counted before the permission check, so a listener's tap is still recorded. The
     * button is not changed here; it follows when onUserAudioChanged receives the resulting state
     * update.
     */
    public void dealSpeech() {
        eventSpeech();

        if (!checkPermissionOrShowToast()) {
            return;
        }

        AudioModel.getInstance().changeSpeechState(userModel.getLocalUser2());
    }

    /**
     * The checks run in order and the first match wins. A non-virtual user with video right always
     * gets the camera menu, so each later check only sees users who lack video right or are
     * virtual.
     */
    public void dealVideo() {
        eventVideo();

        if (!checkPermissionOrShowToast()) {
            return;
        }

        if (userModel.getLocalUser2().hasVideoRight() && !userModel.getLocalUser2().isVirtualUser()) {
            bottomToolBar.showCameraMenu();
            return;
        }

        if (shouldShowMainDialogRequestByVideo()) {
            bottomToolBar.showVideoMenu(false);
            return;
        }

        // A user past the main-speaker check who lacks video right gets the video menu with true,
        // while the main-speaker request gets it with false.
        if (!UserModel.getInstance().getLocalUser2().hasVideoRight()) {
            bottomToolBar.showVideoMenu(true);
            return;
        }

        //需要先判断用户是否有权限接收视频
        if (!ReceiveDataRules.isReceiveVideoEnable()) {
            bottomToolBar.showGotoSettingDialog();
            return;
        }

        if (shouldOpenFrontCameraAndBoardCast()) {
            return;
        }

        bottomToolBar.showCameraMenu();
    }

    // 判断是否应该显示一个dialog，提示是否要上主讲人
    private boolean shouldShowMainDialogRequestByVideo() {

        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        return localUser.canApplyMainSpeaker() && !localUser.isMainSpeaker() && !localUser.isVirtualUser();
    }

    /**
     * && binds tighter than ||, so this reads as (canBroadcastVideo or (canApplyMainSpeaker and no
     * main speaker exists)) and not virtual. For example, a user who may only apply for main
     * speaker qualifies only while nobody holds that role.
     */
    private boolean shouldOpenFrontCameraAndBoardCast() {
        return (userModel.getLocalUser2().canBroadcastVideo() || userModel.getLocalUser2().canApplyMainSpeaker() && !userModel.hasMainSpeaker())
                && !userModel.getLocalUser2().isVirtualUser();
    }

    /**
     * Returns on a null local user before checkPermissionOrShowToast dereferences it.
     * Non-main-speakers get a dialog, a main speaker who is not sharing gets the share menu, and a
     * main speaker who is sharing stops.
     */
    public void dealShare() {
        eventShare();

        if (userModel.getLocalUser2() == null)
            return;

        if (!checkPermissionOrShowToast()) {
            return;
        }

        if (!userModel.getLocalUser2().isMainSpeaker()) {
            bottomToolBar.showShareMainSpeakerDialog();
            return;
        }

        if (!bottomToolBar.isShareButtonSharingState()) {
            bottomToolBar.showShareMenu();
        } else {
            // The prompt flag is cleared before the dialog, so the save prompt appears once for
            // each time the flag is set. When it does appear, the method returns without closing
            // the share.
            if (!WhiteBoardManager.isEmpty() && WhiteBoardModel.getInstance().isNeedPromptSaveWB()) {
                // 白板中元素数目不为0，且提示保存标记为true,且存在外设
                if (RenraDorModel.getDefaultInstance().getConnectedDevice() != null) {
                    // 将白板保存提示设为false
                    WhiteBoardModel.getInstance().setNeedPromptSaveWB(false);
                    bottomToolBar.showSaveWbDialog();
                    return;
                }
            }
            // false closes the whiteboards without asking to save.
            closeAllWB(false);
        }

        bottomToolBar.setShareButtonState(ViewState.getLocalShareState(userModel.getLocalUser2()));
    }

    /**
     * 结束所有共享
     */
    public void closeAllWB(boolean save) {
        // The save choice is stored before the whiteboards are closed.
        WhiteBoardModel.getInstance().setSaveWB(save);
        // 关闭白板和桌面共享
        WhiteBoardModel.getInstance().closeAllWb();
        // 之前有接收虚拟用户桌面，需要通知停止接收
        if (VncRecvModel.getInstance().isVirtualUserVncDone()) {
            // The stop notices go out only for the kinds of share that were active, while the
            // receive stop and the final event always run.
            EventBus.getDefault().post(new BaseDto(
                    112
            ));
        }

        // 做过桌面共享，通知停止
        if (VncSendModel.getInstance().isVnc()) {
            EventBus.getDefault().post(new BaseDto(
                    111
            ));
        }

        VncRecvModel.getInstance().stopRecvVirtualUserVnc();

        EventBus.getDefault().post(new BaseDto(
                209
        ));

        bottomToolBar.setShareButtonState(ViewState.getLocalShareState(userModel.getLocalUser2()));
    }


    /**
     * dealUser, dealChat and dealMore skip the listener check: each records the tap and posts a
     * bus event for another subscriber to act on.
     */
    public void dealUser() {
        eventUsers();
        EventBus.getDefault().post(new BaseDto(
                208
        ));
    }

    public void dealChat() {
        eventChat();
        EventBus.getDefault().post(new BaseDto(
                207
        ));
    }

    public void dealMore() {
        eventMore();
        EventBus.getDefault().post(new BaseDto(
                206
        ));
    }

    /**
     * The toast is shown here, so callers only need to return on false. The local user must be
     * non-null.
     */
    private boolean checkPermissionOrShowToast() {
        if (userModel.getLocalUser2().isListener()) {
            bottomToolBar.showListenerNoPermissionToast();
            return false;
        }

        return true;
    }


    @Override
    public void update(Observable observable, Object data) {
        // Any observable that is not a desktop-share or whiteboard model is treated as VideoModel,
        // the only other observable this model registers with.
        if (observable instanceof VncSendModel || observable instanceof VncRecvModel) {
            bottomToolBar.setShareButtonState(ViewState.getLocalShareState(userModel.getLocalUser2()));
        } else if (observable instanceof WhiteBoardModel) {
            // The whiteboard data must be a Map whose "event" entry is a Long; another type throws
            // ClassCastException and a missing entry throws NullPointerException.
            Map map = (Map) data;
            int event = ((Long) map.get("event")).intValue();
            if (event == 9 || event == 7) {
                bottomToolBar.setShareButtonState(ViewState.getLocalShareState(userModel.getLocalUser2()));
            }
        } else {// VideoModel

            VideoModel.VideoNotifyMessage videoNotifyMessage = (VideoModel.VideoNotifyMessage) data;
            VideoInfo videoInfo = videoNotifyMessage.getVideoInfo();

            // Only the local user's own non-virtual video moves the button: VIDEO_ADD shows
            // LOCAL_WATCH, VIDEO_REMOVE shows NONE, and other types change nothing.
            if (videoInfo == null || !videoInfo.isLocalUser()) {
                return;
            }

            MeetingUser2 videoUser = videoInfo.getVideoUser();
            // 如果视频用户为空或者视频用户是虚拟用户，不做处理
            if (videoUser == null || videoUser.isVirtualUser()) {
                return;
            }

            VideoModel.VideoNotifyType notifyType = videoNotifyMessage.getType();

            if (notifyType == VideoModel.VideoNotifyType.VIDEO_ADD) {
                bottomToolBar.setVideoButtonView(ViewState.VideoState.LOCAL_WATCH);
            } else if (notifyType == VideoModel.VideoNotifyType.VIDEO_REMOVE) {
                bottomToolBar.setVideoButtonView(ViewState.VideoState.NONE);
            }
        }
    }


    /**
     * Main thread delivery lets the handler touch the bar directly. Events of type 102 must be
     * posted as ChatEvent for the cast to succeed.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(BaseDto baseDto) {

        switch (baseDto.getType()) {
            case 102:
                handleChatMsgChanged((ChatEvent) baseDto);
                break;
            case 108:
                // Only virtual users are refreshed here; the video button for other users follows
                // onUserVideoChanged and update().
                if (userModel.getLocalUser2().isVirtualUser()) {
                    bottomToolBar.setVideoButtonView(ViewState.getLocalVideoState
                            (userModel.getLocalUser2()));
                }
                break;
        }
    }

    /**
     * An inner class, so it reaches the enclosing bottomToolBar and userModel. The mask 112 equals
     * 16 | 32 | 64, the three update types the switch below handles, and updates are delivered on
     * the main thread.
     */
    private class MainAndAVListener extends UserHelper.UserStateUpdateListener {

        private MainAndAVListener() {
            // 16 | 32 | 64：音频、视频、主讲人状态
            super(112, UserHelper.UserStateUpdateListener.ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int updateType, MeetingUser2 updateUser, MeetingUser2[] allUsers) {
            // Compared with ==, so a call carrying a combined type such as 48 would match no case.
            switch (updateType) {
                case 16:
                    onUserAudioChanged(updateUser);
                    break;
                case 32:
                    onUserVideoChanged(updateUser);
                    break;
                case 64:
                    onUserMainSpeakerChanged(updateUser);
                    break;
            }
        }


        /**
         * Changes to other users are ignored; for the local user the same state drives both the
         * toast and the button.
         */
        private void onUserAudioChanged(MeetingUser2 updateUser) {
            // 本地用户
            if (updateUser.isLocalUser()) {
                ViewState.SpeechState state = ViewState.getLocalSpeechState(updateUser);
                bottomToolBar.showSpeechStateToast(state);
                bottomToolBar.setSpeechButtonState(state);
            }
        }

        private void onUserVideoChanged(MeetingUser2 updateUser) {
            // 本地用户
            if (updateUser.isLocalUser()) {
                ViewState.VideoState state = ViewState.getLocalVideoState(updateUser);
                bottomToolBar.setVideoButtonView(state);
            }
        }

        private void onUserMainSpeakerChanged(MeetingUser2 updateUser){
            // 本地用户
            if (updateUser.isLocalUser()) {

                // A main-speaker change alters what sharing is allowed, so the share button is
                // refreshed before the toast.
                bottomToolBar.setShareButtonState(ViewState.getLocalShareState(userModel.getLocalUser2()));

                bottomToolBar.showMainSpeakerToast(ViewState.getLocalMainSpeakerState(userModel.getLocalUser2
                        ()));
            }
        }
    }

    /**
     * 更新聊天消息提示
     */
    private void handleChatMsgChanged(ChatEvent event) {
        int msgCount = event.getMsgCount();
        // Zero hides the unread badge, and any other count, even a negative one, is shown.
        if (msgCount != 0) {
            bottomToolBar.setUnreadMsgViewState(msgCount);
        } else {
            bottomToolBar.hideUnreadMsgView(msgCount);
        }
    }



    /*
     * 埋点统计
     */

    private void eventSpeech() {
        // Each tracking helper runs at the start of its matching deal method, before any check can
        // return.
        UmsUserFactory.createUmsUser().bottomToolbarSpeechEvent();
    }

    private void eventVideo() {
        UmsUserFactory.createUmsUser().bottomToolbarVideoEvent();
    }

    private void eventShare() {
        UmsUserFactory.createUmsUser().bottomToolbarShareEvent();
    }

    private void eventUsers() {
        UmsUserFactory.createUmsUser().bottomToolbarUsersEvent();
    }

    private void eventChat() {
        UmsUserFactory.createUmsUser().bottomToolbarChatEvent();
    }

    private void eventMore() {
        UmsUserFactory.createUmsUser().bottomToolbarMoreEvent();
    }
}
