/*
 * Shows a non-cancelable sign-in button when a quick roll call starts, and sends the
 * acknowledgement when it is pressed. A RollCallListener registered with the MeetingModel
 * singleton receives start and stop events. On start it stores the sender and guid, runs preShow,
 * and shows the dialog at once only if the app was in the foreground. preShow also starts a
 * one-second countdown on UIHandler that relabels the button and ends the roll call at zero. On a
 * locked screen it posts a notification until the device is unlocked. The button, the timeout and
 * the stop event all end through dismissAndRemoveMsg.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.AppUtil;
import com.drabefen.manager.util.NotificationUtil;
import com.drabefen.manager.util.ViewUtil;
import com.wbtech.ums.UmsAgent;

import java.lang.ref.WeakReference;

/**
 * 点名功能弹出签到按钮对话框
 */
public class RollCallDialog extends BaseDialog {
    /**
     * Message code for a countdown tick; dismissAndRemoveMsg removes every queued one so no tick
     * outlives the dialog.
     */
    private static final int HANDLER_MSG_COUNT_DOWN = 1;

    private UIHandler handler;

    private Button rollCallButton;

    /**
     * Sender and guid of the current roll call, written by startQuickRollCall and sent back
     * unchanged in ackQuickRollCall.
     */
    private long srcUserID;

    private String guid;

    /**
     * 倒计时时间 以秒为单位
     */
    private long timeCountdown;

    /**
     * 是否需要启动MeetingActivity后进行显示，默认不需要
     */
    private boolean waitActivityRestartToShow = false;

    /**
     * Non-null only while the unlock receiver is registered, which lets teardown tell whether the
     * lock-screen path ran.
     */
    private ScreenBroadcastReceiver screenBroadcastReceiver;

    public RollCallDialog(Context context) {
        super(context);
        // The no-argument Handler binds to the calling thread's Looper, so the dialog must be
        // built on a thread that has one.
        handler = new UIHandler(this);
        setContentView(R.layout.fsmeeting_dialog_roll_call);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        rollCallButton = (Button) findViewById(R.id.roll_call_button);
    }

    @Override
    protected void initValues() {
        setCancelable(false);
        MeetingModel.getInstance().setRollCallListener(new RollCallListener());
    }

    @Override
    protected void initListener() {
        rollCallButton.setOnClickListener(v -> {
            long selfUserID = UserModel.getInstance().getLocalUser2().getUserId();
            // 发送签到信息
            MeetingModel.getInstance().ackQuickRollCall(selfUserID, srcUserID, guid);
            // 事件统计
            UmsAgent.onEvent(context, "Sign_in_Button_click");
            // Ending here also cancels queued ticks and any lock-screen notification, so the
            // timeout cannot fire after sign-in.
            dismissAndRemoveMsg();
        });
    }

    /**
     * 要重新开始显示
     */
    public void reStartToShow() {
        // Acts only when preShow deferred the dialog because the app was in the background; the
        // flag is cleared before showing.
        if (waitActivityRestartToShow) {
            // 程序重新启动到当前的Dialog时重新显示对话框
            waitActivityRestartToShow = false;
            super.show();
        }
    }

    /**
     * Returns whether the caller should show the dialog now: false when the Activity is gone, or
     * when the app is in the background and MeetingActivity is brought forward instead. Past the
     * Activity check the countdown starts in every case, so a deferred dialog still times out on
     * schedule.
     */
    private boolean preShow(long timeCountdown) {
        // Casts context to Activity, so the dialog must be created with an Activity context.
        if (!ViewUtil.isActivityAlive((Activity) context)) {
            return false;
        }

        // 记录是否需要启动MeetingActivity
        waitActivityRestartToShow = AppForegroundUtil.inBackground;

        // 显示Dialog之前先启动主界面
        if (AppForegroundUtil.inBackground) {
            // 处于后台则启动MeetingActivity
            AppForegroundUtil.startAppByClassName(context, "com.drabefen.fastmeetingcloud.activity.MeetingActivity");
        }

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // 此函数表示设备是否处于锁定状态
        if (km != null && km.inKeyguardRestrictedInputMode()) {
            // 锁屏时发出通知并监听解锁
            startNotificationAndRegisterReceiver();
        }

        this.timeCountdown = timeCountdown;
        // The first tick runs at once and decrements before drawing. With time 30 the button first
        // reads 29 and reads 0 after 29 seconds, and the next tick ends the roll call about 30
        // seconds after start.
        handler.sendEmptyMessage(HANDLER_MSG_COUNT_DOWN);

        UmsAgent.onEvent(context, "Sign_in_PV");
        return !waitActivityRestartToShow;
    }

    public void dismissAndRemoveMsg() {
        // The flag is cleared first so reStartToShow cannot revive an ended roll call; then the
        // receiver and queued ticks go before the dialog closes.
        waitActivityRestartToShow = false;
        stopNotificationAndUnRegisterReceiver();
        handler.removeMessages(HANDLER_MSG_COUNT_DOWN);
        super.dismiss();
    }

    private void startNotificationAndRegisterReceiver() {
        NotificationUtil.showNotification(context,
                R.mipmap.fsmeeting_icon_launcher,
                R.mipmap.fsmeeting_launcher_notification,
                AppUtil.getAppName() + context.getString(R.string.taking_roll_call),
                context.getString(R.string.go_back_meeting_sing_in));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        context.registerReceiver(screenBroadcastReceiver, intentFilter);
    }

    private void stopNotificationAndUnRegisterReceiver() {
        // Repeat calls do nothing; the notification is cancelled only when the lock-screen path
        // posted it.
        if (screenBroadcastReceiver != null) {
            NotificationUtil.cancelNotification(context);
            context.unregisterReceiver(screenBroadcastReceiver);
            screenBroadcastReceiver = null;
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                stopNotificationAndUnRegisterReceiver();
            }
        }
    }

    /**
     * Static with a weak reference so queued ticks do not keep the dialog strongly reachable.
     */
    private static class UIHandler extends Handler {
        private WeakReference<RollCallDialog> weakReference;

        UIHandler(RollCallDialog dialog) {
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            RollCallDialog dialog = weakReference.get();
            switch (msg.what) {
                case HANDLER_MSG_COUNT_DOWN:
                    handlerMsgCountDown(dialog);
                    break;
                default:
                    break;
            }
        }

        private void handlerMsgCountDown(RollCallDialog dialog) {
            // The timeout path calls dismissAndRemoveMsg and queues no further tick.
            if (dialog.timeCountdown > 0) {
                dialog.timeCountdown--;
                dialog.rollCallButton.setText(String.format(dialog.context.getString(R.string.sign_in), dialog.timeCountdown));
                sendEmptyMessageDelayed(HANDLER_MSG_COUNT_DOWN, 1000);
            } else {
                dialog.dismissAndRemoveMsg();
            }
        }
    }

    private class RollCallListener implements MeetingModel.RollCallListener {
        @Override
        public void startQuickRollCall(long srcUserId, String guid, long time) {
            // Each start overwrites the previous sender and guid, so a later sign-in acknowledges
            // the latest roll call.
            RollCallDialog.this.srcUserID = srcUserId;
            RollCallDialog.this.guid = guid;

            if (RollCallDialog.this.preShow(time)) {
                RollCallDialog.super.show();
            }
        }

        @Override
        public void stopQuickRollCall(long srcUserId, String guid) {
            // The arguments are ignored; whichever roll call is on screen ends.
            RollCallDialog.this.dismissAndRemoveMsg();
        }
    }
}
