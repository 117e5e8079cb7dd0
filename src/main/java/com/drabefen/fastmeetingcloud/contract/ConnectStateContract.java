/*
 * Pairs the connection-state view with its presenter: the presenter decides which tip, toast or
 * dialog is due and calls the matching show method on the view.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * Connection state in a meeting: network type, session reconnect, room closed, kicked out.
 */
public interface ConnectStateContract {

    interface IConnectStateView extends IBaseView<IConnectStatePresenter> {
        void showMobileNetTips();

        /**
         * Unlike the other view calls, this one returns a result to the presenter.
         */
        boolean hideMobileNetTips();

        void showChangeNeverReceiveTip();

        void showNetworkDisable();

        void showSessionReconnecting();

        void showSessionReconnectedToast();

        void showRoomClosed();

        void showKicked();

        void showConnectedWifiReceiveVideoToast();
    }

    /**
     * Adds onDestroy to the base lifecycle, so the presenter has a final call separate from
     * onStop.
     */
    interface IConnectStatePresenter extends IBasePresenter {
        void setMobileNetTipsShowFlag(boolean isUnShow);

        void onDestroy();
    }
}
