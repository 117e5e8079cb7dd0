/*
 * Turns network-type changes and meeting session events into prompts on the connect-state view.
 * The constructor links the view, registers on EventBus and adds a listener to MeetingModel, and
 * onDestroy removes both. start gives a one-time startup tip. Event 104 goes through
 * onNetworkChanged, which skips repeated types and only prompts while the app is in the
 * foreground. Session, room-closed and kicked callbacks show their screens and clear
 * isMeetingCanJoin, and may bring the meeting activity back while VNC sharing runs in the
 * background.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectStatePresenterImpl implements ConnectStateContract.IConnectStatePresenter {
    private ConnectStateContract.IConnectStateView view;
    private Activity activity;
    /**
     * 状态监听器
     */
    private ConnectStateListener connectStateListener;

    /**
     * Cleared by setMobileNetTipsShowFlag(true); while false, shouldShowMobileNetTips is false for
     * every network type.
     */
    private boolean showMobileNetTips = true;

    /**
     * Once false, later session states other than reconnecting or reconnected no longer show the
     * network-disabled screen; room closed and kicked also clear it.
     */
    private boolean isMeetingCanJoin = true;

    /**
     * Makes start run its tips only once per presenter.
     */
    private boolean isStarted = false;

    /**
     * Starts at -9999, which no ConnectivityManager type uses, so the first 104 event always
     * counts as a change.
     */
    private int lastNetType = -9999;

    public ConnectStatePresenterImpl(ConnectStateContract.IConnectStateView connectStateView, Activity activity) {
        this.view = connectStateView;
        this.activity = activity;
        connectStateView.setPresenter(this);
        EventBus.getDefault().register(this);

        this.connectStateListener = new ConnectStateListener();
        MeetingModel.getInstance().addEventListener(connectStateListener);
    }

    @Override
    public void start() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        if (shouldShowMobileNetTips(NetworkUtils.getNetType())) {
            view.showMobileNetTips();
        } else if (!ReceiveDataRules.isReceiveVideoEnable()) {
            // 启动时进行提示，网络切换中的提示见EventBus接收的网络监听
            view.showChangeNeverReceiveTip();
        }
    }

    @Override
    public void setMobileNetTipsShowFlag(boolean isUnShow) {
        showMobileNetTips = !isUnShow;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        MeetingModel.getInstance().removeEventListener(connectStateListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件总线通知，处理网络变化事件
     *
     * @param baseDto 事件接收对象
     */
    @Subscribe
    public void onEventMainThread(BaseDto baseDto) {
        switch (baseDto.getType()) {
            case 104: // 网络变化
                onNetworkChanged(baseDto.getIntValue());
                break;
        }
    }

    private void onNetworkChanged(int newNetType) {
        if (lastNetType == newNetType) {
            // 网络类型无变化的回调，不处理
            return;
        }
        // Keeps the previous type in a local, because the field is overwritten next and the Wi-Fi
        // branch still needs to know whether the device came from no network (-1).
        int lastNetType = this.lastNetType;
        // The type is stored before the foreground check, so a change seen in the background is
        // not prompted again when the same type repeats later.
        this.lastNetType = newNetType;

        if (!ReceiveDataRules.isAppForeground()) {
            // 前后台处理
            return;
        }

        // Mobile data with tips enabled takes priority; the Wi-Fi branch is only reached
        // otherwise.
        if (shouldShowMobileNetTips(newNetType)) {
            view.showMobileNetTips();
        } else if (newNetType == ConnectivityManager.TYPE_WIFI) {
            // 切回Wi-Fi网络，自动接收视频
            boolean hide = view.hideMobileNetTips();

            if (ReceiveDataRules.receiveVideoWifiOnly()) {
                // 切换为仅Wift网络接收未了视频时，需要进行提示
                view.showConnectedWifiReceiveVideoToast();

                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            } else if ((lastNetType == -1 || hide) && ReceiveDataRules.receiveVideoWifiAndData()) {
                // 使用数据流量切到Wi-Fi，
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            }
        }

    }

    /**
     * True only on TYPE_MOBILE with tips enabled and a Wi-Fi-only or Wi-Fi-and-data receive rule;
     * for example, mobile after setMobileNetTipsShowFlag(true) gives false.
     */
    private boolean shouldShowMobileNetTips(int newNetType) {
        return newNetType == ConnectivityManager.TYPE_MOBILE && showMobileNetTips && (ReceiveDataRules.receiveVideoWifiOnly() || ReceiveDataRules.receiveVideoWifiAndData());
    }

    /**
     * VNC共享中且应用在后台时，唤醒会议界面
     */
    private void returnApp() {
        if (VncSendModel.getInstance().isVnc() && AppForegroundUtil.inBackground) {
            AppForegroundUtil.startAppByClassName(activity, "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
        }
    }

    /**
     * 会话、房间状态监听
     * 刷新连接状态界面
     */
    private class ConnectStateListener implements MeetingModel.MeetingEventListener {

        /**
         * Reconnecting brings the app forward before showing the reconnecting view, and
         * reconnected shows a toast. Any other state shows the network-disabled view, but only the
         * first time.
         */
        @Override
        public void onSessionStateChanged(MeetingModel.SessionState sessionState, long userId) {
            // 判断界面是否存活，不存活则直接返回
            if (!ViewUtil.isActivityAlive(activity)) return;

            if (sessionState == MeetingModel.SessionState.RECONNECTING) {
                returnApp();
                view.showSessionReconnecting();
            } else if (sessionState == MeetingModel.SessionState.RECONNECTED) {
                view.showSessionReconnectedToast();
            } else {
                if (isMeetingCanJoin) {
                    isMeetingCanJoin = false;
                    view.showNetworkDisable();
                }
            }
        }

        @Override
        public void onRoomClosed(int reason) {
            if (!ViewUtil.isActivityAlive(activity)) return;

            // Cleared first so that a session state arriving after closure does not show the
            // network-disabled view on top.
            isMeetingCanJoin = false;
            returnApp();
            view.showRoomClosed();
        }

        @Override
        public void onUserKicked(long userId) {
            if (!ViewUtil.isActivityAlive(activity)) return;

            isMeetingCanJoin = false;
            returnApp();
            view.showKicked();
        }

    }


}
