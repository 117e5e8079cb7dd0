/*
 * Turns connection and meeting-state events from the presenter into dialogs and toasts on one
 * Activity. Each dialog lives in its own field and registers this object as its dismiss listener,
 * so onDismiss clears the matching field and the next request builds a fresh dialog. The
 * network-lost and reconnected paths close the reconnecting dialog. The mobile-network dialog
 * writes the user's choice into ReceiveDataRules. The room-closed and kicked dialogs post a
 * BaseDto(213) event when closed. setPresenter must run before onResume or onDestroy, which
 * forward to the presenter.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.NetworkDisableDialog;
import com.drabefen.fastmeetingcloud.dialog.SettingDialog;
import com.drabefen.fastmeetingcloud.dialog.SingleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.StandardDialog;
import com.drabefen.fastmeetingcloud.model.DialogFactory;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @explain: 处理连接状态提示的视图实现
 */

public class ConnectStateView implements DialogInterface.OnDismissListener,
        ConnectStateContract.IConnectStateView {
    /**
     * Each dialog field is null until its dialog is built, and onDismiss sets it back to null once
     * that same dialog is dismissed.
     */
    private DoubleButtonDialog mobileNetDialog;
    private SingleButtonDialog meetingDisableDialog;
    private NetworkDisableDialog netDisableDialog;
    private SingleButtonDialog reconnectingDialog;
    private DoubleButtonDialog neverReceiveDialog;
    private Activity activity;
    private ConnectStateContract.IConnectStatePresenter presenter;

    public ConnectStateView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showMobileNetTips() {
        // The showing check keeps repeated non-Wi-Fi notices from stacking a second dialog on top
        // of the first.
        if (!mobileNetDialogShowing()) {
            getMobileNetDialog().show();
        }
    }

    /**
     * Returns true only when a visible mobile-network dialog was dismissed here, so callers can
     * tell whether the tip had been up.
     */
    @Override
    public boolean hideMobileNetTips() {
        if (mobileNetDialogShowing()) {
            mobileNetDialog.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void showChangeNeverReceiveTip() {
        // Built once and reused until dismissed. onDismiss then nulls it, so the next call
        // rebuilds it with its listeners. Unlike the meeting-disable dialogs it can be cancelled.
        if (neverReceiveDialog == null) {
            neverReceiveDialog = new DoubleButtonDialog(activity,
                    R.string.warn,
                    R.string.change_receive_rules_tip,
                    R.string.cancel,
                    R.string.goto_setting);
            neverReceiveDialog.setCancelable(true);
            neverReceiveDialog.setOnDismissListener(this);
            neverReceiveDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void rightButtonClick(Dialog dialog) {
                    // The setting dialog's orientation follows the activity's current portrait
                    // state.
                    new SettingDialog(activity,
                            DisplayUtil.isPortrait(activity)).show();
                    dialog.dismiss();
                }
            });
        }

        if (!neverReceiveDialog.isShowing()) {
            neverReceiveDialog.show();
        }
    }

    @Override
    public void showNetworkDisable() {
        // The reconnecting dialog is closed before the network-disabled dialog is shown, so the
        // two never appear together. Each call builds a new network-disabled dialog.
        dismissReconnectingDialog();
        getNetDisableDialog().show();
    }

    @Override
    public void showSessionReconnecting() {
        // A dialog is built only when none is visible, so repeated reconnect events show a single
        // dialog.
        if (reconnectingDialog == null ||
                !reconnectingDialog.isShowing()) {
            getReconnectingDialog().show();
        }
    }

    @Override
    public void showSessionReconnectedToast() {
        // Closing the reconnecting dialog first keeps it from staying up after the session is
        // back.
        dismissReconnectingDialog();
        ToastUtils.shortToast(R.string.sessionReconnected);
    }

    @Override
    public void showRoomClosed() {
        // Room closed and kicked share one dialog builder and differ only in the message resource.
        getMeetingDisableDialog(R.string.closeRoom).show();
    }

    @Override
    public void showKicked() {
        getMeetingDisableDialog(R.string.kickRoom).show();
    }

    @Override
    public void showConnectedWifiReceiveVideoToast() {
        ToastUtils.shortToast(R.string.connected_wifi_receive_video);
    }

    @Override
    public void setPresenter(ConnectStateContract.IConnectStatePresenter connectState) {
        this.presenter = connectState;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Matched by reference, so only the field holding this very dialog is cleared. A later
        // show call then builds a new one.
        if (dialogInterface == mobileNetDialog) {
            mobileNetDialog = null;
        } else if (dialogInterface == meetingDisableDialog) {
            meetingDisableDialog = null;
        } else if (dialogInterface == netDisableDialog) {
            netDisableDialog = null;
        } else if (dialogInterface == reconnectingDialog) {
            reconnectingDialog = null;
        } else if (dialogInterface == neverReceiveDialog) {
            neverReceiveDialog = null;
        }
    }

    /**
     * presenter must have been set through setPresenter before these lifecycle calls, or they
     * throw a NullPointerException.
     */
    public void onResume() {
        presenter.start();
    }

    public void onDestroy() {
        presenter.onDestroy();
    }

    /**
     * Always creates and stores a new dialog, so callers check mobileNetDialogShowing first.
     */
    private DoubleButtonDialog getMobileNetDialog() {
        mobileNetDialog = new DoubleButtonDialog(activity,
                activity.getString(R.string.warn),
                activity.getString(R.string.non_wifi_tip),
                activity.getString(R.string.receive_audio_data_only),
                activity.getString(R.string.receive_video_data));
        mobileNetDialog.setOnDismissListener(this);
        mobileNetDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                dialog.dismiss();

                // A stored receive type of 2 becomes 1 and other values stay as they are, then
                // listeners are told false. Example: 2 becomes 1, 0 stays 0.
                if (ReceiveDataRules.getReceiveType() == 2) {
                    ReceiveDataRules.setReceiveType(1);
                }
                ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                dialog.dismiss();

                // Mirrors the left button: type 1 becomes 2, other values stay, and listeners are
                // told true.
                if (ReceiveDataRules.getReceiveType() == 1) {
                    ReceiveDataRules.setReceiveType(2);
                }
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            }
        });

        return mobileNetDialog;
    }

    private boolean mobileNetDialogShowing() {
        return mobileNetDialog != null && mobileNetDialog.isShowing();
    }

    private NetworkDisableDialog getNetDisableDialog() {
        netDisableDialog = new NetworkDisableDialog(activity);
        netDisableDialog.setOnDismissListener(this);
        // Outside taps cannot close it. It still reports to onDismiss when dismissed.
        netDisableDialog.setCanceledOnTouchOutside(false);

        return netDisableDialog;
    }

    private SingleButtonDialog getReconnectingDialog() {
        // Replaces the field each time. Callers only get here when no reconnecting dialog is
        // visible.
        reconnectingDialog = createDialogWithDismissListener(R.string.sessionReconnecting);
        return reconnectingDialog;
    }

    private void dismissReconnectingDialog() {
        if (reconnectingDialog != null && reconnectingDialog.isShowing()) {
            reconnectingDialog.dismiss();
        }
    }

    private SingleButtonDialog getMeetingDisableDialog(int stringID) {
        meetingDisableDialog = createMeetingDisableDialog(stringID);

        return meetingDisableDialog;
    }

    private SingleButtonDialog createDialogWithDismissListener(int stringID) {
        SingleButtonDialog dialog
                = DialogFactory.createMiddleSingleButtonDialog(activity, stringID);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    private SingleButtonDialog createMeetingDisableDialog(int stringID) {
        final SingleButtonDialog dialog = createDialogWithDismissListener(stringID);

        // The right button and the back key take the same exit path, and outside taps are
        // disabled. Every way of closing these dialogs therefore goes through
        // dismissDialogWithQuitRoom.
        dialog.setButtonClickListener(new StandardDialog.SimpleButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                dismissDialogWithQuitRoom(dialog);
            }
        });
        dialog.setOnBackClickListener(new StandardDialog.OnBackClickListener() {
            @Override
            public void onBackClick(DialogInterface di) {
                dismissDialogWithQuitRoom(dialog);
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void dismissDialogWithQuitRoom(SingleButtonDialog dialog) {

        // The dialog is dismissed before BaseDto(213) is posted on the default EventBus to its
        // subscribers.
        dialog.dismiss();
        EventBus.getDefault().post(new BaseDto(213));
    }
}
