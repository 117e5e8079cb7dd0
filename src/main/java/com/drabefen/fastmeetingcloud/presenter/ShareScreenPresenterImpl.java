/*
 * Drives the receiving side of a remote screen share. When the receive model reports that a user
 * is sharing, the presenter starts receiving into a ShareScreenView and hands that view to the
 * contract view. When the share stops, or a state update for the sharing user arrives, it stops
 * receiving and may post event 210. A layout observer, a full-screen-video observer and EventBus
 * events keep the flags isShareScreenLayout, isFullVideo, isPopFragment and isSwitchFragment
 * current; together with baseUser and isNotify, these decide whether the loading dialog shows.
 * start wires the view callback, the observers and EventBus, and onStop releases the view and
 * removes them again.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IShareScreenContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.view.ShareScreenView;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.LayoutChangeInfo;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.share.VncShareBean;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.VncViewMP;
import com.wbtech.ums.UmsAgent;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareScreenPresenterImpl implements IShareScreenContract.IShareScreenPresenter,
        ShareScreenView.EventCallBack, VncRecvModel.VNCStateChangeListener {

    private IShareScreenContract.IShareScreenView shareScreenContractView;
    /**
     * Shared singleton receive model. The constructor makes this presenter its state listener, so
     * vncStateChange and vncViewMPNotify arrive here.
     */
    private VncRecvModel shareScreenModel;
    private ShareScreenView shareScreenView;
    /**
     * Set true by event 202 and false by event 105; while true, isShareScreenShowing is false and
     * no loading dialog is shown.
     */
    private boolean isSwitchFragment = false;
    /**
     * True while the current layout is a standard or cultivate layout showing screen-share data,
     * with no local VNC send and no full-screen video. Recomputed by both observers.
     */
    private boolean isShareScreenLayout = false;
    /**
     * Set by VideoFullScreenObserver; while true, isShareScreenLayout(...) returns false.
     */
    private boolean isFullVideo = false;

    /**
     * Set by events 206, 207 and 208, cleared by 215; while true, the loading dialog is not shown.
     */
    private boolean isPopFragment = false;

    //收到关闭所有白板的事件后，停止共享屏幕时不再发送更新事件
    private boolean isMainCloseAllWb = false;

    /**
     * False from startShareScreen until vncViewMPNotify or a stop; the loading dialog is only
     * needed while it is false.
     */
    private boolean isNotify = true;

    /**
     * The user whose screen is being received, or null when none is. Set in vncStateChange and
     * cleared on stop or by UserLeaveListener.
     */
    private MeetingUser2 baseUser = null;
    /**
     * Registered with UserModel only while a share is received: added when sharing starts, removed
     * on stop or once the sharer's update is handled.
     */
    private UserLeaveListener userLeaveListener = new UserLeaveListener();
    private final LayoutObserver layoutObserver = new LayoutObserver();
    private final VideoFullScreenObserver videoFullScreenObserver = new VideoFullScreenObserver();

    public ShareScreenPresenterImpl(IShareScreenContract.IShareScreenView contractView) {
        shareScreenContractView = contractView;
        shareScreenContractView.setPresenter(this);
        shareScreenModel = VncRecvModel.getInstance();
        shareScreenView = new ShareScreenView(HstApplication.getContext());
        shareScreenModel.setVncStateChangeListener(this);
        // Copies the current receive-video setting into the model before any share starts; event
        // 108 refreshes it later.
        shareScreenModel.setVideoEnable(ReceiveDataRules.isReceiveVideoEnable());
        // The observers are removed in onStop and added again in start.
        MeetingModel.getInstance().addObserver(layoutObserver);
        VideoModel.getInstance().addObserver(videoFullScreenObserver);
    }

    @Override
    public void start() {
        // Binds the view to the model first, so a share that starts later renders into it.
        shareScreenModel.setSurfaceView(shareScreenView);
        shareScreenView.setEventCallBack(this);
        MeetingModel.getInstance().addObserver(layoutObserver);
        VideoModel.getInstance().addObserver(videoFullScreenObserver);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
        shareScreenView.release();
        MeetingModel.getInstance().deleteObserver(layoutObserver);
        VideoModel.getInstance().deleteObserver(videoFullScreenObserver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void vncStateChange(MeetingUser2 user) {
        if (user.isScreenSharing()) {
            // baseUser must be set before startShareScreen, which reads its user id.
            baseUser = user;
            shareScreenContractView.setSurfaceView(shareScreenModel.getSurfaceView());
            startShareScreen();
            UserModel.getInstance().addUserStateListener(userLeaveListener);
            // The analytics event name depends on whether the current presenter user is itself
            // screen sharing.
            MeetingUser2 presenter = UserModel.getInstance().getPresenter();
            if (presenter != null && presenter.isScreenSharing()) {
                UmsAgent.onEvent(HstApplication.getContext(), "Receive_casting_screen");
            } else {
                UmsAgent.onEvent(HstApplication.getContext(), "Receive_sharing_screen");
            }
        }

        if (user.isScreenStopped()) {
            baseUser = null;
            shareScreenContractView.dismissLoadingDialog();
            // Only a receive that was started is stopped. Posting 210 additionally needs share
            // layout or no remaining share beans, no prior event 112, and no local VNC send.
            if (shareScreenModel.isStartShareScreen()) {
                shareScreenModel.stopRecvShareScreen();
                // 这里要判断的事：当前是不是处于共享屏幕布局
                if ((isShareScreenLayout || ShareBeanManager.isEmpty()) && !isMainCloseAllWb && !VncSendModel.getInstance().isVnc()) {
                    EventBus.getDefault().post(new BaseDto(210));
                }
                // The close-all flag suppresses a single stop; it is cleared here once used.
                isMainCloseAllWb = false;
            }
            // Marks the share as notified, so no loading dialog stays pending after the stop.
            isNotify = true;
            UserModel.getInstance().removeUserStateListener(userLeaveListener);
        }
    }

    @Override
    public void vncViewMPNotify() {
        // Receiving is running, so the pending loading dialog is dropped and isNotify is set.
        shareScreenContractView.dismissLoadingDialog();
        isNotify = true;
    }

    @Override
    public void onClick() {
        EventBus.getDefault().post(new BaseDto(217));
    }

    /**
     * Precondition: baseUser is non-null. Starts receiving with the screen_sharing label and marks
     * the share showing if the layout already shows it. Clears isNotify so a dialog stays pending
     * until vncViewMPNotify; the dialog is shown now only for the app-share data type when
     * isNeedShowLoadingDialog holds.
     */
    private void startShareScreen() {
        String successfulString = BaseApplication.getContext().getString(R.string.screen_sharing);
        shareScreenModel.startRecvShareScreen(baseUser.getUserId(), successfulString);
        if (isShareScreenLayout) {
            shareScreenModel.setShareScreenIsShowing();
        }
        isNotify = false;
        if (ShareBeanManager.getActiveType() == RoomWndState.DataType.DATA_TYPE_APPSHARE) {
            if (isNeedShowLoadingDialog()) {
                shareScreenContractView.showLoadingDialog();
            }
        }
    }

    /**
     * Handles a change of the receive-video setting (event 108). When enabled: nothing happens
     * without a sharer, a stopped receive is restarted, and a running one in share layout is
     * marked showing, with the dialog shown if there is no notification yet and no pop-up
     * fragment. When disabled, a running receive is stopped and after 200 ms the view falls back
     * to its default background.
     */
    private void startOrStopShareScreenByVideoEnableState() {
        boolean checkEnable = ReceiveDataRules.isReceiveVideoEnable();
        shareScreenModel.setVideoEnable(checkEnable);
        if (checkEnable) {
            if (baseUser == null) {
                return;
            }
            if (!shareScreenModel.isStartShareScreen()) {
                startShareScreen();
            } else {
                // 这里要判断的事：当前是不是处于共享屏幕布局
                if (isShareScreenLayout) {
                    shareScreenModel.setShareScreenIsShowing();
                    if (!isNotify && !isPopFragment) {
                        shareScreenContractView.showLoadingDialog();
                    }
                }
            }
        } else {
            if (shareScreenModel.isStartShareScreen()) {
                shareScreenModel.stopRecvShareScreen();
                new Handler().postDelayed(() -> shareScreenView.setDefaultBackgroundIfVideoDisable(),
                                        200);
                isNotify = true;
            }
        }

    }

    /**
     * Example: STANDARD_LAYOUT with DATA_SHARE_SCREEN gives true, but gives false once isFullVideo
     * is set or this device is sending its own VNC. The method and the field share a name.
     */
    private boolean isShareScreenLayout(MeetingModel.LayoutType layoutType, MeetingModel.DataActive dataActive) {
        return (layoutType == MeetingModel.LayoutType.CULTIVATE_LAYOUT
                || layoutType == MeetingModel.LayoutType.STANDARD_LAYOUT) &&
                dataActive == MeetingModel.DataActive.DATA_SHARE_SCREEN &&
                !VncSendModel.getInstance().isVnc() && !isFullVideo;
    }

    /**
     * Each MeetingModel notification carries a LayoutChangeInfo. Entering share layout marks the
     * share showing and may show the loading dialog; leaving it only dismisses the dialog and does
     * not stop receiving.
     */
    class LayoutObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            LayoutChangeInfo changeInfo = (LayoutChangeInfo) data;
            if (isShareScreenLayout(changeInfo.layoutType, changeInfo.dataActive)) {
                isShareScreenLayout = true;
                shareScreenModel.setShareScreenIsShowing();
                if (isNeedShowLoadingDialog()) {
                    shareScreenContractView.showLoadingDialog();
                }
            } else {
                isShareScreenLayout = false;
                shareScreenContractView.dismissLoadingDialog();
            }
        }
    }

    class VideoFullScreenObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            VideoModel.VideoNotifyMessage message = (VideoModel.VideoNotifyMessage) arg;
            // Full-screen video ends with a full-screen message or when no video is full screen
            // any more (its video removed); the layout flag is then recomputed from the current
            // meeting state.
            if (message.getType() == VideoModel.VideoNotifyType.VIDEO_FULL_SCREEN &&
                    message.getVideoInfo().isFullScreen()) {
                isFullVideo = true;
            } else if (message.getType() == VideoModel.VideoNotifyType.VIDEO_FULL_SCREEN
                    || !VideoModel.getInstance().hasFullScreenVideo()) {
                isFullVideo = false;
                MeetingModel meetingModel = MeetingModel.getInstance();
                isShareScreenLayout = isShareScreenLayout(meetingModel.getLayoutType(),
                        meetingModel.getDataActive());
            }
        }
    }

    /**
     * Dispatches on the numeric BaseDto type; types not listed are ignored.
     */
    @Subscribe
    public void onEventMainThread(BaseDto baseDto) {
        switch (baseDto.getType()) {
            case 104:
                // Reattaches the share view to VncViewMP only when the share is showing, receiving
                // has started and the view exists.
                if (isShareScreenShowing()) {
                    if (shareScreenModel.isStartShareScreen()) {
                        if (shareScreenView != null) {
                            VncViewMP.getInstance().setView(shareScreenView);
                        }
                    }
                }
                break;
            case 105:
                isSwitchFragment = false;
                // The surface view is made visible again only in share layout, while 202 hides it
                // unconditionally.
                if (isShareScreenLayout) {
                    shareScreenContractView.setSurfaceViewVisibility(View.VISIBLE);
                }
                break;
            case 202:
                isSwitchFragment = true;
                shareScreenContractView.setSurfaceViewVisibility(View.GONE);
                break;
            case 108:
                startOrStopShareScreenByVideoEnableState();
                break;
            case 112:
                // Makes the next stop in vncStateChange skip posting 210.
                isMainCloseAllWb = true;
                break;
            case 206:
            case 207:
            case 208:
                isPopFragment = true;
                break;
            case 215:
                // Leaving the pop-up state re-checks the dialog, because it may have been
                // suppressed while the pop-up showed.
                isPopFragment = false;
                if (isNeedShowLoadingDialog()) {
                    shareScreenContractView.showLoadingDialog();
                }
                break;
            case 107:
                // Type 107 is cast to VideoScrollViewEvent. The obstacle is hidden only for
                // View.VISIBLE; for example, View.GONE gives setObstacleNeedShow(true).
                if (((VideoScrollViewEvent) baseDto).getIntValue().intValue() == View.VISIBLE) {
                    shareScreenContractView.setObstacleNeedShow(false);
                } else {
                    shareScreenContractView.setObstacleNeedShow(true);
                }
                break;
        }
    }

    /**
     * True only while the share is showing and vncViewMPNotify has not arrived since the last
     * start.
     */
    private boolean isNeedShowLoadingDialog() {
        return isShareScreenShowing() && !isNotify;
    }

    /**
     * All five conditions must hold: share layout, no pop-up fragment, a sharer, receive-video
     * enabled, and no fragment switch.
     */
    private boolean isShareScreenShowing() {
        return isShareScreenLayout
                && !isPopFragment
                && baseUser != null
                && ReceiveDataRules.isReceiveVideoEnable()
                && !isSwitchFragment;
    }

    @Override
    public void onPause() {
        // Only the dialog is dismissed; the flags stay, so event 215 or a layout update can show
        // it again.
        shareScreenContractView.dismissLoadingDialog();
    }

    @Override
    public void onScreenClick() {
        EventBus.getDefault().post(new BaseDto(217));
    }

    /**
     * Registered through UserHelper with code 4 in POSTING mode, so the callback may run on the
     * posting thread; the handling is therefore moved to the main looper.
     */
    private class UserLeaveListener extends UserHelper.UserStateUpdateListener {

        private UserLeaveListener() {
            super(4, ThreadMode.POSTING);
        }

        @Override
        public void onUserStateUpdate(int what, MeetingUser2 newUser, MeetingUser2[] allUsers) {
            // Nothing is being received, or the update names no user.
            if (baseUser == null || newUser == null) {
                return;
            }

            if (baseUser.getUserId() == newUser.getUserId()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    VncShareBean vncRecvBean = ShareBeanManager.getVncRecvBean();
                    // Nothing is done when no receive bean remains or this device is itself
                    // sending VNC.
                    if (vncRecvBean == null || VncSendModel.getInstance().isVnc()) {
                        return;
                    }

                    ShareBeanManager.removeVncRecvBean();
                    baseUser = null;
                    shareScreenContractView.dismissLoadingDialog();
                    shareScreenModel.stopRecvShareScreen();
                    isNotify = true;

                    // Event 210 is posted only when other share beans remain and the removed bean
                    // was showing.
                    if (!ShareBeanManager.isEmpty()) {
                        if (vncRecvBean.isShow()) {
                            EventBus.getDefault()
                                    .post(new BaseDto(210));
                        }
                    }
                    // Removes itself, so later updates are ignored until the next share starts.
                    UserModel.getInstance().removeUserStateListener(userLeaveListener);
                });

            }
        }
    }
}
