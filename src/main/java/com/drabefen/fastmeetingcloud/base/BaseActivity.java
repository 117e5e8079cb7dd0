/*
 * Base screen for the app's activities that ties each screen to a shared WebSocketManager and to
 * ActivityStack. On creation a screen registers itself as the call-event and reconnect listener
 * and pushes a weak reference onto the stack, so the most recently created screen receives call
 * callbacks. On destruction it hands both listeners to whichever BaseActivity is now on top. An
 * incoming call gets one of three outcomes, chosen from the current screen and stored preferences:
 * a busy reply, a full call dialog, or a two-button invite. Accepting leads to enterRoom. Cancel,
 * call-type change, reconnect and forced-exit events then close or adjust the dialogs kept in the
 * fields.
 */
package com.drabefen.fastmeetingcloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.dialog.CallInDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.application.ActivityStack;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.manager.util.LogUtils;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.CallInfo;
import com.drabefen.onlinecall.util.MainThreadHelper;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.drabefen.onlinecall.websocket.WebSocketManager;
import com.drabefen.onlinecall.websocket.CallEventListener;
import com.drabefen.onlinecall.websocket.ReconnectListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses inherit all call handling, but only the instance last passed to setOnlineListener and
 * setReconnectListener is the one the socket manager holds.
 */
public abstract class BaseActivity extends AppCompatActivity implements CallEventListener, ReconnectListener{

    private static final String TAG = "BaseActivity";

    /**
     * The same reference object is passed to addActivity and removeActivity, so removal matches
     * exactly the entry added in onCreate.
     */
    protected WeakReference<Activity> activity;

    /**
     * Replaced on every onCallReceived and read by onCallCancel, onCallTypeChanged and
     * onSocketReconnect, which is why each of them checks it for null first.
     */
    protected CallInDialog callInDialog;

    /**
     * Only assigned on the in-meeting branch of onCallReceived, so it stays null until such a call
     * arrives.
     */
    protected DoubleButtonDialog callRecDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here replaces whichever screen held the listener before, so a newly opened
        // screen takes over call events from the one beneath it.
        WebSocketManager.getInstance().setOnlineListener(this);
        WebSocketManager.getInstance().setReconnectListener(this);
        activity = new WeakReference<>(this);
        ActivityStack.getInstance().addActivity(activity);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(@LayoutRes int resentView) {
        super.setContentView(resentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal has to happen before reading the top, otherwise this closing screen could still
        // be returned as the top entry.
        ActivityStack.getInstance().removeActivity(activity);
        // Hands the call and reconnect listeners to the screen that is now on top.
        Object top = ActivityStack.getInstance().getTopActivity();
        // If the top is absent or not a BaseActivity, the listeners are left as they were.
        if (top instanceof BaseActivity && top != this) {
            WebSocketManager.getInstance().setOnlineListener((BaseActivity) top);
            WebSocketManager.getInstance().setReconnectListener((BaseActivity) top);
        }
    }

    /**
     * 退出房间列表
     */
    public void exitRoomList(boolean isLogout) {
        // The login flag is cleared even while finishing, but the offline state, logout and jump
        // to AccountLoginActivity happen only while this screen is still active, in that order.
        GlobalData.setIsAccountLogin(false);

        if(!this.isFinishing()) {
            CallModel.getInstance().sendOnlineState(CallModel.OnlineUserState.USER_OFFLINE);
            CallModel.getInstance().logout();
            startActivity(new Intent(this, AccountLoginActivity.class));
        }
    }

    @Override
    public void onCallReceived(final CallInfo info) {
        // When the app is in the background it is brought forward by this screen's class name
        // before any dialog is built.
        if (AppForegroundUtil.inBackground){
            AppForegroundUtil.startAppByClassName(this,this.getClass().getName());
        }

        final CallModel callModel = CallModel.getInstance();
        // The shared callType starts as the incoming callout type; onCallTypeChanged and
        // audioAnswer overwrite it later.
        callModel.callType = info.getCalloutType();

        final Contact2 onlineUserInfo = callModel.toUserInfo(info);
        final Contact2 localUserInfo = OnlineMemberStore.getInstance().getCurrentUser();
        // The dialog is attached to the stack's top activity rather than to this one; its third
        // argument is true for every callout type except 1.
        callInDialog = new CallInDialog(ActivityStack.getInstance().getTopActivity(), onlineUserInfo, info.getCalloutType() != 1);
        // When toUserInfo yields null, no command is sent and nothing is shown.
        if(onlineUserInfo==null){
            return;
        }

        // 正在进入会议、会中且开启了呼叫设置、或处于忙线状态时，回复忙线
        if(HstLoginManager.getInstance().isSpecifiedActivity(LoadingActivity.class)
                || (PreferenceUtil.getBoolean(this,"callSetting",true) && HstLoginManager.getInstance().isSpecifiedActivity(MeetingActivity.class))
                || PreferenceUtil.getBoolean(this,"is_call_busy",false)){
            // callSetting defaults to true and is_call_busy to false, so with nothing stored an
            // open MeetingActivity already takes this path. Example: callSetting unset with
            // MeetingActivity current gives a busy reply; callSetting false with MeetingActivity
            // current falls through to the invite dialog.
            callModel.sendMeetingCommand(3, localUserInfo.getUserId(),
                    onlineUserInfo.getUserId(), info.getCalloutType());
            return;
        }


        //应用内通知被叫
        if(!HstLoginManager.getInstance().isSpecifiedActivity(MeetingActivity.class)) {

            // Reached when no loading or meeting screen is current and the user is not busy. The
            // answer handlers all send command 0 but differ in the last argument: audioAnswer
            // sends 0, videoAnswer sends 1 and answer sends 2. refuse sends 2 with the original
            // callout type.
            callInDialog.setCallName(onlineUserInfo.getDisplayName());
            callInDialog.setWayChangeListener(new CallInDialog.CallWayChangeListener() {
                @Override
                public void audioAnswer() {
                    LogUtils.info(TAG, "audioAnswer");
                    CallModel.getInstance().sendMeetingCommand(0, localUserInfo.getUserId(),
                            onlineUserInfo.getUserId(), 0);
                    enterRoom(info.getRoomId());
                    // Only the audio path resets the shared callType, to 0; the other answers
                    // leave the incoming value in place.
                    callModel.callType = 0;
                    callInDialog.dismiss();

                }

                @Override
                public void videoAnswer() {
                    LogUtils.info(TAG, "videoAnswer");
                    CallModel.getInstance().sendMeetingCommand(0, localUserInfo.getUserId(),
                            onlineUserInfo.getUserId(), 1);
                    enterRoom(info.getRoomId());
                    callInDialog.dismiss();
                }

                @Override
                public void refuse() {
                    LogUtils.info(TAG, "refuse");
                    callModel.sendMeetingCommand(2, localUserInfo.getUserId(),
                            onlineUserInfo.getUserId(), info.getCalloutType());
                    callInDialog.dismiss();
                }

                @Override
                public void answer() {
                    LogUtils.info(TAG, "answer");
                    CallModel.getInstance().sendMeetingCommand(0, localUserInfo.getUserId(),
                            onlineUserInfo.getUserId(), 2);
                    enterRoom(info.getRoomId());
                    callInDialog.dismiss();
                }
            });
            callInDialog.show();

        }else{

            // Reached only with a MeetingActivity current and callSetting false, so the user is
            // offered an invite instead of a busy reply.
            callRecDialog = new DoubleButtonDialog(ActivityStack.getInstance().getTopActivity());
            callRecDialog
                    .setTitle(getString(R.string.invitation))
                    .setContentData(String.format(getString(R.string.invitation_call),onlineUserInfo.getDisplayName()))
                    .setLeftButtonText(getString(R.string.call_refuse))
                    .setRightButtonText(getString(R.string.call_answer))
                    .setListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            // Refusing from the invite sends the same command 2 with the original
                            // callout type as refuse in the call dialog.
                            callModel.sendMeetingCommand(2, localUserInfo.getUserId(),
                                    onlineUserInfo.getUserId(), info.getCalloutType());
                            dialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            // The dialog closes before command 0 goes out; then BaseDto(213) is
                            // posted on EventBus for subscribers elsewhere.
                            dialog.dismiss();
                            callModel.sendMeetingCommand(0, localUserInfo.getUserId(),
                                    onlineUserInfo.getUserId(), info.getCalloutType());

                            EventBus.getDefault().post(new BaseDto(213));

                            // 延迟进入房间，等待当前会议退出
                            MainThreadHelper.postDelayed(() -> {
                                // roomId is captured from info when the button is pressed, not
                                // when the delayed task runs.
                                enterRoom(info.getRoomId());
                            },600);
                        }
                    })
                    .openTimer(true)
                    .openVibrator(true)
                    .initShow();
        }



    }

    /**
     * 进入指定房间
     * @param roomId 房间号
     */
    protected void enterRoom(long roomId) {
        // The nickname is read from OnlineMemberStore's current user, so that user must be set
        // before a room is entered; the screen is started for result with request code 1.
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("nickname", OnlineMemberStore.getInstance().getCurrentUser().getDisplayName());
        intent.setAction("INTENT_ACTION_JOIN_MEETING");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    @Override
    public void onCallCancel(int result) {
        // The same meeting-screen test as onCallReceived picks which dialog to close; the toast
        // appears only outside a meeting, and result is not read.
        if(HstLoginManager.getInstance().isSpecifiedActivity(MeetingActivity.class)){
            if(callRecDialog != null && callRecDialog.isShowing()){
                callRecDialog.dismiss();
            }
        }else {
            if (callInDialog != null && callInDialog.isShowing()) {
                callInDialog.dismiss();
            }
            ToastUtils.shortToast(R.string.main_call_user_call_finsh);
        }
    }

    @Override
    public void onCallTypeChanged(int type) {
        // Every change is stored on the model, but only a switch to 0 with an existing dialog
        // shows the toast and flips the dialog to audio.
        CallModel.getInstance().callType = type;
        if(type == 0 && callInDialog!=null){
            ToastUtils.shortToast(R.string.switched_to_voice_call);
            callInDialog.changeToAudio(true);
        }
    }

    @Override
    public void onForcedExit() {

        if(HstLoginManager.getInstance().isSpecifiedActivity(MeetingActivity.class)){
            // Inside a meeting no dialog is shown; events 213 and then 222 are posted to
            // subscribers instead.
            EventBus.getDefault().post(new BaseDto(213));
            EventBus.getDefault().post(new BaseDto(222));
        }else{
            final DoubleButtonDialog doubleButtonDialog =
                    new DoubleButtonDialog(ActivityStack.getInstance().getTopActivity(), R.string.login_tip,
                            R.string.quite_login_tip,
                            R.string.cancel, R.string.ok);
            // With the left button hidden and cancelling disabled, confirming is the only way out
            // of the dialog.
            doubleButtonDialog.hideLeftButton();
            doubleButtonDialog.setCancelable(false);

            doubleButtonDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void rightButtonClick(Dialog dialog) {
                    dialog.dismiss();
                    // Repeats the logout steps of exitRoomList, but without its isFinishing check.
                    GlobalData.setIsAccountLogin(false);

                    CallModel.getInstance().sendOnlineState(CallModel.OnlineUserState.USER_OFFLINE);
                    CallModel.getInstance().logout();
                    // The intent is built on the top activity's context, while startActivity is
                    // called on this instance.
                    Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(),AccountLoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void leftButtonClick(Dialog dialog) {
                }
            });
            doubleButtonDialog.show();
        }

    }

    @Override
    public void onSocketReconnect() {


        // The two dialogs are checked separately, so if both are showing the toast appears twice.
        if(callInDialog !=null && callInDialog.isShowing()){
            ToastUtils.shortToast(R.string.login_conn_online_error);
            callInDialog.dismiss();
        }

        if (callRecDialog !=null && callRecDialog.isShowing()){
            ToastUtils.shortToast(R.string.login_conn_online_error);
            callRecDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Only forwards to the framework; subclasses can override to handle their own requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 子类实现 初始化UI布局
     */
    protected void initViews(){}

    /**
     * 子类实现 初始化数据
     */
    protected void initValues(){}

    /**
     * 子类实现 初始化监听器
     */
    protected void initListeners(){}


}
