/*
 * Runs the local screen-sending side. Event 109 binds VncSendService; once connected, the binder's
 * requestVnc is called with the activity, and the result returns through onActivityResult. That
 * result starts sending through the binder, switches the meeting to data layout and goes to the
 * home screen. Sending stops on the stop button, on event 111, when receive-video is turned off in
 * the foreground, when the layout leaves screen share, when the local user stops being main
 * speaker, or when the presenter user reports a screen share. stopSendVnc then stops the binder,
 * unbinds, restores the layout and may post 210. onStop also stops sending.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IShareVncSendContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.NotificationUtil;
import com.drabefen.manager.util.AppInfo;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.LayoutChangeInfo;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.share.VncRecvModel;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.wbtech.ums.UmsAgent;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareVncSendPresenterImpl implements IShareVncSendContract.IShareVncSendPresenter, VncRecvModel.VNCStateChangeListener {

    private IShareVncSendContract.IShareVncSendView shareVncSendView;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null,
     * startSendVnc and stopSendVnc skip the service calls.
     */
    private VncSendService.MyBinder myBinder;
    /**
     * Analytics event name logged by toHome; requestSendVnc replaces it with the string carried by
     * event 109.
     */
    private String successfulShareEvent = "share_menu_screen_success";
    private MainSpeakListener listener = new MainSpeakListener();
    /**
     * Result of bindService; unbindService acts only while it is true, then resets it.
     */
    private boolean isConnected = false;
    /**
     * A no-argument Handler uses the looper of the constructing thread, and the delayed tasks in
     * toHome and broadcastFullScreenModeDelayed run on it.
     */
    private Handler handler = new Handler();
    private MeetingModelObserver meetingModelObserver = new MeetingModelObserver();

    public ShareVncSendPresenterImpl(IShareVncSendContract.IShareVncSendView contractView) {
        shareVncSendView = contractView;
        shareVncSendView.setPresenter(this);

        VncRecvModel.getInstance().setVncStateChangeListener(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
        // The same observer is added on start and removed on stop.
        MeetingModel.getInstance().addObserver(meetingModelObserver);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        MeetingModel.getInstance().deleteObserver(meetingModelObserver);
        // Stopping the presenter also ends any running send.
        stopSendVnc();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vnc_stop_button) {
            stopSendVnc();
        } else if (id == R.id.container_ll) {
            EventBus.getDefault().post(new BaseDto(217));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 123 with RESULT_OK and non-null data starts sending, after the
        // virtual-user receive is stopped. Every other result goes to cancelSendVnc.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    VncRecvModel.getInstance().stopRecvVirtualUserVnc();
                    startSendVnc(resultCode, data);
                    broadcastFullScreenModeDelayed();
                    return;
                }
            }
        }
        cancelSendVnc();
    }

    /**
     * Sets data layout mode at once. After 1000 ms it requests data full screen, but only if the
     * local user is still main speaker and still sending.
     */
    private void broadcastFullScreenModeDelayed() {
        MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_DATA);
        handler.postDelayed(() -> {
            if (UserModel.getInstance().getLocalUser2().isMainSpeaker() &&
                    VncSendModel.getInstance().isVnc()) {
                MeetingModel.getInstance().setLayoutAndFullType(RoomWndState.LayoutMode.LAYOUT_MODE_DATA,
                        MeetingModel.FullType.DATA_FULL_SCREEN);
            }
        }, 1000);
    }

    /**
     * Binds the service when there is no binder or no send running; otherwise only toHome runs.
     * The main-speaker listener is added in both cases, and stopSendVnc removes it.
     */
    private void requestSendVnc(String toHomeStr) {
        successfulShareEvent = toHomeStr;
        if (myBinder == null || !VncSendModel.getInstance().isVnc()) {
            Intent intent = new Intent(((Fragment) shareVncSendView).getActivity(), VncSendService.class);
            isConnected = ((Fragment) shareVncSendView).getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else {
            toHome();
        }
        UserModel.getInstance().addUserStateListener(listener);
    }

    private void broadcastLayoutAfterStopVnc() {
        // Works on a copy of the room window state, empties fullArea.idSet and writes it back. It
        // then chooses VIDEO layout mode for VIDEO_LAYOUT and NORMAL for any other layout type.
        RoomWndState state = MeetingModel.getInstance().getRoomWndStateCopy();
        state.fullArea.idSet = new byte[0];
        MeetingModel.getInstance().setRoomWndState(state);
        if (MeetingModel.getInstance().getLayoutType() == MeetingModel.LayoutType.VIDEO_LAYOUT) {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_VIDEO);
        } else {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_NORMAL);
        }
    }

    private void unbindService() {
        if (!isConnected) {
            return;
        }
        ((Fragment) shareVncSendView).getActivity().unbindService(connection);
        isConnected = false;
    }

    /**
     * Runs only while the fragment is attached: it unbinds and shows the app name followed by the
     * no-permission message.
     */
    private void cancelSendVnc() {
        if (((Fragment) shareVncSendView).getActivity() != null) {
            unbindService();
            ToastUtils.shortToast(AppInfo.getAppName() + HstApplication.getContext().getString(R.string.has_no_share_permission));
        }
    }

    /**
     * Requires a connected binder. It sets sharpness, starts capture with an ongoing notification,
     * notifies VncSendModel, posts 221, calls setCameraEnabled(true) and goes home.
     */
    private void startSendVnc(int resultCode, Intent data) {
        if (myBinder != null) {
            myBinder.setVncSharpness(MeetingUtils.getVncShareResolution(1));
            myBinder.startVnc(resultCode, data,
                    BaseApplication.getContext().getString(R.string.screen_sharing),
                    NotificationUtil
                            .buildOngoingNotification(((Fragment) shareVncSendView).getActivity(),
                                    R.mipmap.fsmeeting_icon_launcher,
                                    R.mipmap.fsmeeting_launcher_notification,
                                    AppInfo.getAppName() + HstApplication.getContext().getString(R.string.share_screen_notification),
                                    HstApplication.getContext().getString(R.string.sharing_screen_if_stop) + AppInfo.getAppName()));
            VncSendModel.getInstance().notifyStartSendVnc();
            // The share page, with its stop button, shows what is sent.
            EventBus.getDefault().post(new BaseDto(221));
            CameraManager.getInstance().setCameraEnabled(true);
            toHome();
        }
    }

    private void stopSendVnc() {
        if (myBinder != null) {
            if (VncSendModel.getInstance().isVnc()) {
                myBinder.stopVnc();
                // The camera setting is the inverse of receive-video; for example, receive-video
                // on gives setCameraEnabled(false).
                CameraManager.getInstance().setCameraEnabled(!ReceiveDataRules.isReceiveVideoEnable());

                if (((Fragment) shareVncSendView).getActivity() != null) {
                    unbindService();
                }
                broadcastLayoutAfterStopVnc();
                // The share page, while it shows, leaves for the shares that remain, or the video.
                if (!((Fragment) shareVncSendView).isHidden()) {
                    EventBus.getDefault().post(new BaseDto(210));
                }
            }
        }
        // The listener is removed even when no binder or no send exists.
        UserModel.getInstance().removeUserStateListener(listener);
    }

    /**
     * Logs successfulShareEvent, then after 1000 ms starts a MAIN/HOME intent through the view.
     * ActivityNotFoundException is caught and printed.
     */
    private void toHome() {
        UmsAgent.onEvent(HstApplication.getContext(), successfulShareEvent);
        handler.postDelayed(()-> {
            try {
                // 回到home
                Intent in = new Intent("android.intent.action.MAIN");
                in.addCategory("android.intent.category.HOME");
                shareVncSendView.startActivity(in);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseDto baseDto) {
        if (baseDto.getType() == 109) {
            requestSendVnc(baseDto.getStringValue());
        } else if (baseDto.getType() == 111) {
            stopSendVnc();
        } else if (baseDto.getType() == 108) {
            // Event 108 stops sending only when the carried value is false and the app is in the
            // foreground.
            boolean checkEnable = baseDto.getBoolValue();
            if (checkEnable == false && ReceiveDataRules.isAppForeground()) {
                stopSendVnc();
            }
        }
    }

    @Override
    public void vncStateChange(MeetingUser2 baseUser) {
        // The baseUser argument is not used; the check relies on the presenter user, the local
        // main-speaker role and an active send.
        MeetingUser2 user2 = UserModel.getInstance().getPresenter();
        if (user2 != null && user2.isScreenSharing() &&
                UserModel.getInstance().getLocalUser2().isMainSpeaker() &&
                VncSendModel.getInstance().isVnc()) {
            stopSendVnc();
            // Brings MeetingActivity back when the app is in the background and the fragment is
            // attached.
            if (AppForegroundUtil.inBackground
                    && ((Fragment) shareVncSendView).getActivity() != null) {
                AppForegroundUtil.startAppByClassName(((Fragment) shareVncSendView).getActivity(), "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
            }
            ToastUtils.shortToast(HstApplication.getContext().getString(R.string.virtual_user_vnc_started));
        }
    }

    @Override
    public void vncViewMPNotify() {

    }

    /**
     * Runs only while sending. VIDEO_LAYOUT stops the send with one message; any other layout
     * without screen-share data stops it with a different message.
     */
    private class MeetingModelObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            // 不属于自己的共享屏幕，不需要做判断
            if (!VncSendModel.getInstance().isVnc()) {
                return;
            }

            LayoutChangeInfo layoutChange = (LayoutChangeInfo) arg;
            if (layoutChange.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                ToastUtils.shortToast(HstApplication.getContext().getString(R.string.share_screen_has_stopped));
                stopSendVnc();
            }
            else if (layoutChange.dataActive != MeetingModel.DataActive.DATA_SHARE_SCREEN) {
                ToastUtils.shortToast(HstApplication.getContext().getString(R.string.share_screen_has_stopped_dv));
                stopSendVnc();

            }
        }
    }

    /**
     * Registered with code 64 in MAIN mode.
     */
    private class MainSpeakListener extends UserHelper.UserStateUpdateListener {

        private MainSpeakListener() {
            super(64, ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int what, MeetingUser2 newUser, MeetingUser2[] allUsers) {
            // Stops when the local user is no longer main speaker while sending, and reopens
            // MeetingActivity if the app is in the background.
            if (!UserModel.getInstance().getLocalUser2().isMainSpeaker() && VncSendModel.getInstance().isVnc()) {
                // 不是主讲人时且投屏之时
                stopSendVnc();
                if (AppForegroundUtil.inBackground
                        && ((Fragment) shareVncSendView).getActivity() != null) {
                    AppForegroundUtil.startAppByClassName(((Fragment) shareVncSendView).getActivity(), "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
                }
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the binder, sets sharpness and calls requestVnc with the activity; a false
            // result shows the not_support_share message.
            myBinder = (VncSendService.MyBinder) service;
            myBinder.setVncSharpness(MeetingUtils.getVncShareResolution(1));
            if (!myBinder.requestVnc(((Fragment) shareVncSendView).getActivity())) {
                ToastUtils.shortToast(((Fragment) shareVncSendView).getActivity(), BaseApplication.getContext().getString(R.string.not_support_share));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Stops sending and drops the binder, so later calls see no service.
            myBinder.stopVnc();
            myBinder = null;
        }
    };

}
