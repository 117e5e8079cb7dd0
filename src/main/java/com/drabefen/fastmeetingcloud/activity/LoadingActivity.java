/*
 * Turns one launch intent into either a signed-in room list or a running meeting, showing a
 * spinning progress screen the user can cancel. Each intent action sets the shared login type, the
 * UpdateHttpCallback type and the ServerAddressCallback bundle, then asks for the entrance config;
 * UIHandler receives the answer and fetches server addresses, after which the code logs in or
 * looks up the room. Logins and room lookups then pass through an update check and the
 * config-centre network config, and judgeType posts either login success or room entry. Room entry
 * runs StartupRoomConfState under a 30 s timeout; its notify callback reports progress, asks for
 * passwords, and either opens MeetingActivity or fails. Most results are posted to UIHandler,
 * which drops them once the activity is no longer alive.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.fastmeetingcloud.dialog.PrivateUpdateDialog;
import com.drabefen.fastmeetingcloud.dialog.PublicUpdateDialog;
import com.drabefen.fastmeetingcloud.domain.CurrentUserInfo;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.fastmeetingcloud.domain.LoginResponse;
import com.drabefen.fastmeetingcloud.domain.MyRoomListManager;
import com.drabefen.fastmeetingcloud.domain.PreRoomInfo;
import com.drabefen.fastmeetingcloud.domain.PreRoomInfoResultDto;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.model.HstLinkParser;
import com.drabefen.fastmeetingcloud.model.OnlineHolder;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigCenterCallBack;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigModel;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigNetRequestDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigNetResultDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressRequestDto;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressResultDto;
import com.drabefen.fastmeetingcloud.model.login.AccountLoginManager;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.manager.server.ServerParam;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateHelper;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateManager;
import com.drabefen.fastmeetingcloud.model.update.UpdateResponse;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateCenterModel;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateRequestDto;
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateResultDto;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.util.ProtocolError;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.AppManager;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.handler.UiStateNotifier;
import com.drabefen.manager.model.EntranceConfigManager;
import com.drabefen.manager.model.ServerCache;
import com.drabefen.manager.util.LogUtils;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.manager.util.TryoutRoomHelper;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;
import com.drabefen.onlinecall.OnlineLoginListener;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also receives online-call login outcomes; the success, failure and timeout callbacks only act
 * while isForceLogin is set, which happens when another device's login was reported.
 */
public class LoadingActivity extends BaseActivity implements OnlineLoginListener{

    private static final String TAG = "Loading2Activity";

    /**
     * Message codes handled by UIHandler.handleMessage; HANDLER_MSG_LOGIN_FAIL carries its error
     * code in arg1, filled by sendAccountLoginFailMsg.
     */
    private static final int HANDLER_MSG_LOGIN_SUCCESS = 1;
    private static final int HANDLER_MSG_LOGIN_FAIL = 2;
    private static final int HANDLER_MSG_CHECK_UPDATE = 3;
    private static final int HANDLER_MSG_ENTER_ROOM = 4;

    /**
     * SHOW_UPDATE_DIALOG carries an UpdateResultDto in obj; CONFIG_CENTER_ADDRESS carries a data
     * Bundle read for isSuccess, server and address.
     */
    private static final int HANDLER_MSG_SHOW_UPDATE_DIALOG = 5;
    private static final int HANDLER_MSG_GET_ROOM_NOT_EXIT = 6;
    private static final int HANDLER_MSG_CONFIG_CENTER_ADDRESS = 7;

    ImageView loadingImageView;
    TextView progressTextView;
    TextView cancelTextView;

    private LoadingActivity context;
    /**
     * Built by onOtnerDeviceLogin; the online-login callbacks check that it is still showing
     * before they move on to the room list.
     */
    private DoubleButtonDialog loginTipDialog;
    private RotateAnimation rotateAnimation;
    /**
     * Decides what onLoginSuccess, dealSessionFail and handleEnterRoomActionFail do; it stays
     * LOGIN_TYPE_ACCOUNT for actions that never assign it, such as intent_app_action or the
     * account-password action.
     */
    private int loginType = LOGIN_TYPE_ACCOUNT;
    private HstLinkParser linkParser;
    /**
     * Static, so the value set by one instance carries over to the next; the room-list, search and
     * room-list-join actions leave it untouched, and startMeetingActivity reads it to choose
     * roomLoginType.
     */
    private static boolean isThirdLogin = false;
    /**
     * Counts inputRoomPassword requests for this screen; only the first request may use a preset
     * password without asking the user.
     */
    private int passwordErrorCount = 0;
    private String meetingPasswordByJoinMeeting;
    private StartupRoomConfState startupRoomConfState;

    /**
     * Next entry of privateServers to try; dealLinkMode consumes entry 0, so session failures move
     * on to entries 1, 2 and so on.
     */
    private int privateRoomLoginServerIndex = 0;
    private List<ServerParam> privateServers;
    /**
     * Room password passed in by the intent_app_room_action caller, tried once by
     * inputRoomPassword.
     */
    private String startMiddleTierPassword;

    /**
     * Last state reported by StartupRoomConfStateNotifyImpl.onState; cancelLogin ignores the user
     * from state 5 upward.
     */
    private int enterRoomState = 0;
    private StartupRoomConfStateNotify startupRoomCallback;

    /**
     * False only while AccountLoginManager is running a private-server login, so cancelLogin knows
     * to cancel that login rather than a room startup.
     */
    private boolean isPrivateAccountLoginFinished = true;
    /**
     * Set once cancellation has begun so that repeated back presses or cancel taps do nothing.
     */
    private boolean isLoginCanceling = false;

    /**
     * Milliseconds allowed for a room startup before timeoutRunnable treats it as a failed
     * session.
     */
    private static final int TO_TIME = 30 * 1000;

    /**
     * Holds only a weak reference to the activity, and every posted message and runnable goes
     * through it so resetHandlerAndFinish can drop them all at once.
     */
    private UIHandler handler = new UIHandler(this);

    private static final int LOGIN_TYPE_ACCOUNT = 0;
    private static final int LOGIN_TYPE_LINK_ACCOUNT = 1;
    private static final int LOGIN_TYPE_APP_ACCOUNT = 2;
    private static final int LOGIN_TYPE_LINK_PRIVATE_ACCOUNT = 3;
    private static final int LOGIN_TYPE_LINK_PRIVATE_ROOM_NUM = 4;
    private static final int LOGIN_TYPE_ROOM_LIST = 5;
    private static final int LOGIN_TYPE_ROOM_SEARCH = 6;
    private static final int LOGIN_TYPE_TRYOUT = 7;
    /**
     * True from the moment another device's login is reported until the user's choice resolves;
     * while set, startRoomListActivity does nothing.
     */
    private boolean isForceLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fsmeeting_activity_loding);
        Logger.info(TAG, "onCreate()");
        context = this;
        // initData needs the loading image, so the views are found first; getIntentAction runs
        // last because it may finish the activity or update the progress text.
        findView();
        initData();
        getIntentAction();
    }

    private void findView() {
        loadingImageView = (ImageView) findViewById(R.id.iv_loading);
        progressTextView = (TextView) findViewById(R.id.tv_loading);
        cancelTextView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy()");

        // Always set, because initData runs in every onCreate.
        rotateAnimation.cancel();
        if (loginTipDialog != null) {
            loginTipDialog = null;
        }
        // Releases a startup that was not already handed off or cancelled; releaseStartUpRoom
        // nulls the field, so this only sees a live instance.
        if(startupRoomConfState != null){
            startupRoomConfState.release();
            startupRoomConfState = null;
        }
    }

    private void initData() {
        // 3600 degrees over 20000 ms around the image centre gives ten turns per cycle, one turn
        // every 2 s, repeated without end.
        rotateAnimation = new RotateAnimation(0f, 3600f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(20000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(rotateAnimation);

        // The cancel text runs the same path as the back key; the boolean result is ignored here.
        cancelTextView.setOnClickListener(view -> cancelLogin());
    }

    /**
     * Creates the startup state and its callback only once, so repeated room entries and password
     * retries reuse the same instance until release; the callback is wrapped with a weak reference
     * to this activity.
     */
    private void initStartupRoomConfState(){
        if(startupRoomConfState == null){
            startupRoomConfState = new StartupRoomConfState();

            if(startupRoomCallback == null){
                startupRoomCallback = new UiStateNotifier(new StartupRoomConfStateNotifyImpl(), new WeakReference<>(this));
            }
            startupRoomConfState.initAction(startupRoomCallback);
        }
    }

    /**
     * Dispatches on the intent action; a missing intent, a missing action or an unknown action
     * closes the screen at once.
     */
    private void getIntentAction() {
        Intent intent = getIntent();
        if (intent == null) {
            finishWithAnimation();
            return;
        }
        String action = intent.getAction();
        Logger.info(TAG, "getIntentAction() action=" + action);
        if (action == null) {
            finishWithAnimation();
            return;
        }

        switch (action){
            // A link opened from outside: the enter-meeting broadcast goes out before parsing, and
            // a link that cannot be parsed or has no usable login kind closes the screen.
            case Intent.ACTION_VIEW:
                isThirdLogin = true;
                sendEnterMeetingBroadcast();
                if (!dealLinkMode(intent)) {
                    finishWithAnimation();
                }
                break;
            // QQ/WeChat login: the binding response is read only later, in requestQqWeChatLogin,
            // once server addresses are known.
            case "INTENT_QQ_WX_LOGIN":
                isThirdLogin = true;
                progressTextView.setText(getString(R.string.waiting));
                updateCallback.setType(UpdateHttpCallback.TENCENT_LOGIN);
                EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER_ADDRESS));
                break;
            case "intent_app_action":
                isThirdLogin = true;
                sendEnterMeetingBroadcast();
                if (!dealAPPMode(intent.getExtras())) {
                    finishWithAnimation();
                }
                break;
            // Account-password login started inside the app; the default login type leads
            // onLoginSuccess to the room list or, in login mode 1, into a room.
            case "INTENT_ACCOUNT_AND_PASSWORD_LOGING":
                isThirdLogin = false;
                loginByAccountPassword(intent);
                break;
            case "INTENT_ACTION_TRYOUT_MEETING":
                isThirdLogin = false;
                // The login type is set before entry so that handleEnterRoomActionFail can remap
                // the room-missing code.
                loginType = LOGIN_TYPE_TRYOUT;
                tryoutEnterMeeting();
                break;
            case "INTENT_ACTION_JOIN_MEETING":
                isThirdLogin = false;
                roomNumberEnterMeeting(intent);
                break;
            case "intent_app_room_action":
                isThirdLogin = true;
                sendEnterMeetingBroadcast();
                if (!dealAppRoomMode(intent)) {
                    finishWithAnimation();
                }
                break;
            // Unlike INTENT_ACTION_JOIN_MEETING, this keeps whatever isThirdLogin an earlier
            // instance left.
            case "INTENT_ACTION_ROOM_LIST_JOIN_MEETING":
                roomNumberEnterMeeting(intent);
                break;
            case "INTENT_ACTION_SEARCH_ROOM":
                // Search and room-list entries assume the user is already signed in and go
                // straight to room startup without the config-centre round trip.
                loginType = LOGIN_TYPE_ROOM_SEARCH;
                accountEnterMeeting(intent);
                break;
            case "INTENT_ACTION_ROOM_LIST":
                loginType = LOGIN_TYPE_ROOM_LIST;
                accountEnterMeeting(intent);
                break;
            default:
                finishWithAnimation();
                break;
        }
    }


    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
    }

    /**
     * Reads the username and password extras and starts an account login under LOGIN_TYPE_ACCOUNT.
     */
    private void loginByAccountPassword(Intent intent) {
        String username = intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME");
        String password = intent.getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            finishWithAnimation();
        }
        progressTextView.setText(getString(R.string.loging));
        loginType = LOGIN_TYPE_ACCOUNT;
        requestAccountLogin(username, password);
    }

    /**
     * Empty credentials do nothing here. The credentials go into a bundle that
     * ServerAddressCallback reads once addresses arrive, and the update type is set first because
     * that callback branches on it.
     */
    private void requestAccountLogin(String username, String password){
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", username);
        bundle.putString("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD", password);
        getServerAddressCallback.setBundle(bundle);
        updateCallback.setType(UpdateHttpCallback.ACCOUNT_LOGIN);
        EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER_ADDRESS, bundle));
    }

    /**
     * Handles the update-check reply and is the type register for the whole flow: setType is
     * called before the entrance-config request, and ServerAddressCallback, judgeType and
     * enterOldPrivateCloudMeeting all read the same type.
     */
    class UpdateHttpCallback implements HttpCallback {

        public static final int ACCOUNT_LOGIN = 1;
        public static final int ROOM_NUMBER_LOGIN = 2;
        public static final int TENCENT_LOGIN = 3;
        /**
         * 0 until an entry path sets it; with 0, judgeType posts nothing.
         */
        private int type = 0;

        /**
         * An unreadable body or a reply without a new version goes straight on to the
         * config-centre network config; a new version posts the dialog instead, so the config
         * request waits for the user's answer.
         */
        @Override
        public void success(Call call, Response response) {
            UpdateResultDto updateResultDto;
            try {
                String result = response.body().string();
                Logger.info(TAG, "UpdateHttpCallback (616): " + result);
                updateResultDto = new Gson().fromJson(result, UpdateResultDto.class);
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                updateResultDto = null;
            }
            if (updateResultDto == null) {
                new AnalysisRequest().getNetConfigFromConfigCenter(configCenterCallback, new ConfigNetRequestDto(GlobalData.getCompanyId()));
                return;
            }
            if (updateResultDto.isHasNewVersion()) {
                // The dialog goes on with the config centre (or quits) once the user has answered.
                CheckUpdateHelper.setUpdatable(true);
                handler.obtainMessage(HANDLER_MSG_SHOW_UPDATE_DIALOG, updateResultDto).sendToTarget();
                return;
            }
            new AnalysisRequest().getNetConfigFromConfigCenter(configCenterCallback, new ConfigNetRequestDto(GlobalData.getCompanyId()));
            CheckUpdateHelper.setUpdatable(false);
        }

        @Override
        public void fail(Call call, int errorCode) {
            new AnalysisRequest().getNetConfigFromConfigCenter(configCenterCallback, new ConfigNetRequestDto(GlobalData.getCompanyId()));

        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Last step before the real action: account and QQ/WeChat logins post login success, and
         * room-number logins post room entry.
         */
        public void judgeType() {
            switch (type) {
                case ACCOUNT_LOGIN:
                case TENCENT_LOGIN:
                    handler.sendEmptyMessage(HANDLER_MSG_LOGIN_SUCCESS);
                    break;
                case ROOM_NUMBER_LOGIN:
                    handler.sendEmptyMessage(HANDLER_MSG_ENTER_ROOM);
                    break;
            }
        }
    }

    protected UpdateHttpCallback updateCallback = new UpdateHttpCallback();

    /**
     * Receives the company network config; a parse error or a failed request still ends in
     * judgeType, so the config is never required.
     */
    private HttpCallback configCenterCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Gson gson = new Gson();
                ConfigNetResultDto resultDto = gson.fromJson(result, ConfigNetResultDto.class);

                LogUtils.info("Config", "Set " + gson.toJson(resultDto.resultToMap()));
                ServerCache serverCache = ServerCache.getInstance();
                // Clearing first makes the cache hold exactly this reply, with no keys left from
                // an earlier one.
                serverCache.clear();
                serverCache.putAll(resultDto.resultToMap());
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
            }
            updateCallback.judgeType();
        }

        @Override
        public void fail(Call call, int errorCode) {
            updateCallback.judgeType();
        }
    };

    @Override
    public void onLoginOnlineSuccess() {
        Logger.info(TAG, "onLoginOnlineSuccess");

        // Only a forced login the user accepted while the dialog is still up leads to the room
        // list; every other success just clears the flag.
        if (isForceLogin && loginTipDialog != null && loginTipDialog.isShowing()) {
            loginTipDialog.dismiss();
            // Must be cleared before startRoomListActivity, which does nothing while isForceLogin
            // is true.
            isForceLogin = false;
            startRoomListActivity();
        }
        isForceLogin = false;
    }

    @Override
    public void onLoginOnlineFailed() {
        Logger.info(TAG, "onLoginOnlineFailed");

        if (isForceLogin) {
            ToastUtils.shortToast(getString(R.string.login_fail));
            isForceLogin = false;
            exitRoomList(true);
        }
    }

    @Override
    public void onLoginOnlineTimeOut() {
        Logger.info(TAG, "onLoginOnlineTimeOut");

        if (isForceLogin) {
            ToastUtils.shortToast(getString(R.string.login_utils_connect_fail));
            isForceLogin = false;
            exitRoomList(true);
        } else {
            // Outside a forced login, a timeout only clears the is_reboot_login preference.
            PreferenceUtil.putBoolean(context, "is_reboot_login", false);
        }
    }

    /**
     * Another device has logged in with this account: the dialog names the stored ACCOUNT and lets
     * the user either sign out here or log in again.
     */
    @Override
    public void onOtnerDeviceLogin() {
        isForceLogin = true;
        loginTipDialog = new DoubleButtonDialog(AppManager.getInstance().getTopActivity(), context.getString(R.string.login_tip),
                String.format(context.getString(R.string.mandatory_login), PreferenceUtil.getString(context, "ACCOUNT", "")), context.getString(R.string.select_video_cancel), getString(R.string.login_continue));
        loginTipDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                // Declining signs the online-call side out, clears the account-login flag and
                // opens AccountLoginActivity over the top activity.
                isForceLogin = false;
                dialog.dismiss();
                GlobalData.setIsAccountLogin(false);
                CallModel.getInstance().sendOnlineState(CallModel.OnlineUserState.USER_OFFLINE);
                CallModel.getInstance().logout();
                Intent intent = new Intent(AppManager.getInstance().getTopActivity(), AccountLoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                // Accepting retries the online login; the answer comes back through the
                // onLoginOnline callbacks, which dismiss the dialog on success.
                CallModel.getInstance().loginIfConnected(context);
            }
        });
        loginTipDialog.show();
    }

    /**
     * Writes the account credentials into the cached login parameters as an account login
     * (userLoginType 1) without saving the password, then persists the cache. Empty credentials
     * leave the cache unchanged.
     */
    private void setLoginInfoToCache(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        LoginParam para = ConfDataContainer.getInstance().getLoginInfoFromCache();
        para.lastUserName = username;
        para.userPassword = password;
        para.saveUserPassword = false;
        para.userLoginType = 1;
        para.loginWithUnRegister = false;
        // Keeps the exit flag already stored by ConfConfig instead of the cached value.
        para.exitNormalOnMeetingRoom = ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom;

        ConfDataContainer.getInstance().setLoginInfoToCache(para);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * Stores the current user and saves name, id and level, then moves on to the update check; a
     * failed request or parse error still moves on, so user details are not required.
     */
    private HttpCallback getCurrentUserCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG, "getCurrentUserCallback result received");
                CurrentUserInfo currentUser = new Gson().fromJson(result, CurrentUserInfo.class).getUserInfo();
                GlobalData.setCurrentUserInfo(currentUser);
                handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
                com.drabefen.fastmeetingcloud.util.XmlUtil.saveUserName(LoadingActivity.this, currentUser.getUserName());
                com.drabefen.fastmeetingcloud.util.XmlUtil.saveUserId(LoadingActivity.this, currentUser.getUserId());
                com.drabefen.fastmeetingcloud.util.XmlUtil.saveUserLevel(LoadingActivity.this, currentUser.getUserLevel());
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
        }

    };

    /**
     * Reuses the room-list entry path by building an intent that only carries roomId; no
     * roomNodeId is given, so setCurrentRoomInfo is used.
     */
    protected void startEnterRoom(long roomId) {
        Intent intent = new Intent();
        intent.putExtra("roomId", roomId);
        accountEnterMeeting(intent);
    }

    /**
     * 跳转到房间列表界面
     */
    private void startRoomListActivity() {
        // The 400 ms delay lets the screen settle, and the liveness check stops a finished
        // activity from launching the room list.
        if (!isForceLogin) {
            handler.postDelayed(() -> {
                if (ViewUtil.isActivityAlive(LoadingActivity.this)) {
                    turnToRoomListActivity();
                }
            }, 400);
        }
    }

    /**
     * Launches RoomListActivity and finishes, so this screen is not left on the back stack.
     */
    private void turnToRoomListActivity() {
        Intent intent = new Intent(this, RoomListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        finish();
    }

    /**
     * QQ/WeChat token login: on success it stores the login info, fetches the current user (which
     * continues to the update check) and starts the online-call login.
     */
    private HttpCallback qqWeChatCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                HttpLoginInfo loginInfo = new Gson().fromJson(result, HttpLoginInfo.class);
                GlobalData.setHttpLoginInfo(loginInfo);
                new HttpRequest(LoadingActivity.this).getCurrentUserInfoRequest(getCurrentUserCallback);
                CallModel.init(HstApplication.getContext(), new OnlineHolder());
                CallModel.getInstance().connectAndLogin(context);
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                sendAccountLoginFailMsg(2001);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            // A 400 reply opens LoginSuccessActivity instead of failing; other codes end as a
            // login failure with that code.
            if (errorCode == 400) {
                Intent intent = new Intent(LoadingActivity.this, LoginSuccessActivity.class);
                startActivity(intent);
                finishWithAnimation();
            } else {
                sendAccountLoginFailMsg(errorCode);
            }
        }
    };

    /**
     * Password login reply for the FM server; a body that cannot be parsed fails without a code,
     * so arg1 stays 0.
     */
    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                HttpLoginInfo loginInfo = new Gson().fromJson(result, HttpLoginInfo.class);
                GlobalData.setHttpLoginInfo(loginInfo);
                CallModel.init(HstApplication.getContext(), new OnlineHolder());
                CallModel.getInstance().connectAndLogin(context);
                new HttpRequest(LoadingActivity.this).getCurrentUserInfoRequest(getCurrentUserCallback);
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_MSG_LOGIN_FAIL);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            sendAccountLoginFailMsg(errorCode);
        }
    };

    /**
     * The only way a login-failure code reaches finishForLoginFailResult, through arg1.
     */
    private void sendAccountLoginFailMsg(int errorCode) {
        Message msg = handler.obtainMessage();
        msg.arg1 = errorCode;
        msg.what = HANDLER_MSG_LOGIN_FAIL;
        handler.sendMessage(msg);
    }

    /**
     * The private update dialog continues the old private-cloud entry when it closes.
     */
    class PrivateUpdateDialogDismissCallback implements PrivateUpdateDialog.DialogDismissCallback {
        @Override
        public void dismiss() {
            getServerAddressCallback.enterOldPrivateCloudMeeting();
        }
    }

    /**
     * canContinue resumes the flow that UpdateHttpCallback paused; otherwise the activity finishes
     * without the exit animation.
     */
    class PublicUpdateDialogDismissCallback implements PublicUpdateDialog.DismissCallback {
        @Override
        public void canContinueAfterDismiss(boolean canContinue) {
            if(canContinue){
                (new AnalysisRequest()).getNetConfigFromConfigCenter(configCenterCallback, new ConfigNetRequestDto(GlobalData.getCompanyId()));
            }else{
                finish();
            }
        }
    }

    /**
     * Room lookup for room-number entry on the FM server; anything except the room-missing code
     * continues to the update check.
     */
    private HttpCallback getRoomInfoCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                LogUtils.info(TAG, result);

                PreRoomInfoResultDto resultDto = new Gson().fromJson(result, PreRoomInfoResultDto.class);
                // 20401 from the server ends entry with error 8450 through
                // HANDLER_MSG_GET_ROOM_NOT_EXIT.
                if (resultDto.getResCode() == 20401) {
                    handler.sendEmptyMessage(HANDLER_MSG_GET_ROOM_NOT_EXIT);
                    return;
                }
                PreRoomInfo info = resultDto.getRoomInfo();
                // An empty PreRoomInfo replaces null so later readers of GlobalData always find an
                // object.
                GlobalData.setPreRoomInfo(info == null ? new PreRoomInfo() : info);
                handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
        }
    };

    /**
     * One shared instance, so the bundle and URL list set by the entry paths are the ones seen by
     * success, fail and enterOldPrivateCloudMeeting.
     */
    private ServerAddressCallback getServerAddressCallback = new ServerAddressCallback();

    /**
     * Fetches service addresses from the config-centre URLs, trying the next URL on failure for
     * private servers, then starts the login or room step chosen by the update type.
     */
    class ServerAddressCallback implements HttpCallback{
        /**
         * Credentials for account logins or roomId for room-number logins; cleared at the end of a
         * successful reply.
         */
        Bundle bundle = null;
        String[] urls = null;
        /**
         * Position in urls of the request now in flight.
         */
        int index = 0;

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * Resets index so that a new list always starts at its first URL.
         */
        public void setUrls(String[] urls) {
            this.urls = urls;
            index = 0;
        }

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Log.i("ConfigCenter", result);
                Gson gson = new Gson();
                ServerAddressResultDto resultDto = gson.fromJson(result, ServerAddressResultDto.class);
                Map<String, String> map = new HashMap<>();
                // Each service type maps to the URL of its first address; types with no addresses
                // are left out, so ServerConfig keeps whatever it had for them.
                for(ServerAddressResultDto.Result serverAddress: resultDto.getResult()){
                    if(serverAddress.getAddresses() != null && !serverAddress.getAddresses().isEmpty()){
                        map.put(serverAddress.getType(), serverAddress.getAddresses().get(0).getUrl());
                    }
                }
                ServerConfig.updateAddress(LoadingActivity.this, map);
                com.wbtech.ums.UmsAgent.setServerUrl(ServerConfig.getAddress("ANALYSIS_POST_EVENT"));
            } catch (Exception e) {
                // Unreadable addresses end as login failure 2001 before any login is tried.
                Logger.info2(TAG, "", e);
                sendAccountLoginFailMsg(2001);
                return;
            }
            Logger.info(TAG, "updateCallback.type" + updateCallback.type);
            ConfigModel configModel = ConfigModel.getInstance();
            switch (updateCallback.type) {
                case UpdateHttpCallback.ACCOUNT_LOGIN:
                    if (bundle == null) {
                        return;
                    }
                    String username = bundle.getString("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME");
                    String password = bundle.getString("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD");
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                        return;
                    }
                    // FM accounts log in over HTTP; other servers use AccountLoginManager, and the
                    // flag lets cancelLogin cancel that login while it runs.
                    if (ServerManager.getInstance().isCurFMServer()) {
                        configModel.obtainLocalConfig();
                        fmAccountLogin(username, password);
                    } else {
                        configModel.obtainLocalConfig();
                        isPrivateAccountLoginFinished = false;
                        AccountLoginManager.getInstance().login(username, password, new PrivateLoginCallback());
                    }
                    break;
                case UpdateHttpCallback.TENCENT_LOGIN:
                    configModel.obtainLocalConfig();
                    requestQqWeChatLogin();
                    break;
                case UpdateHttpCallback.ROOM_NUMBER_LOGIN:
                    if (bundle == null) {
                        return;
                    }
                    long roomId = bundle.getLong("roomId");
                    // A roomId of 0 or below in the bundle stops here without an error.
                    if (roomId <= 0) {
                        return;
                    }
                    if (ServerManager.getInstance().isCurFMServer()) {
                        configModel.obtainLocalConfig();
                        (new HttpRequest(LoadingActivity.this)).getRoomInfo(getRoomInfoCallback, roomId + "");

                    } else {
                        configModel.obtainLocalConfig();
                        // Private servers skip the room lookup and go straight to the update check
                        // with a null company id.
                        UpdateRequestDto updateRequestDto = UpdateCenterModel.getInstance().getUpdateRequestDto(null);
                        (new AnalysisRequest()).getUpdateRequest(updateCallback, updateRequestDto);
                    }
                    break;
            }
            // The bundle is used once; a second reply without new setBundle finds null and returns
            // early.
            this.bundle = null;

        }

        @Override
        public void fail(Call call, int errorCode) {
            // Example: urls {a, b} with index 0; the first failure sets index 1 and asks b, and
            // the second finds 2 > 2 false and fails with 2001. FM servers never retry.
            if(!ServerManager.getInstance().isCurFMServer() && isUrlsNoNull()){
                index++;
                (new AnalysisRequest()).getServerAddress(getServerAddressCallback, new ServerAddressRequestDto(), urls[index]);
            }else{
                Logger.info("ConfigCenter", "getServerAddressCallback errorCode: " + errorCode);
                sendAccountLoginFailMsg(2001);
            }
        }

        /**
         * True only when another URL follows index.
         */
        private boolean isUrlsNoNull(){
            if(urls != null && urls.length > (index + 1)){
                return true;
            }
            return false;
        }

        /**
         * Without a binding response, open id, token or type there is nothing to log in with, so
         * the screen closes. A type other than QQ or WeChat sends an empty auth type.
         */
        private void requestQqWeChatLogin(){
            LoginResponse loginResponse = GlobalData.getBindingLoginResponse();
            if(loginResponse == null){
                finishWithAnimation();
                return;
            }
            String openId = loginResponse.getOpenId();
            String token = loginResponse.getToken();
            LoginResponse.LoginType type = loginResponse.getType();
            if(TextUtils.isEmpty(openId) || TextUtils.isEmpty(token) || type == null){
                finishWithAnimation();
                return;
            }

            String authType = "";
            if(type == LoginResponse.LoginType.QQ){
                authType = "third_party_qq";
            }else if(type == LoginResponse.LoginType.WeChat){
                authType = "third_party_wx";
            }

            (new HttpRequest(context)).loginRequest(openId, token, authType, qqWeChatCallback);
        }

        /**
         * Caches the credentials for the meeting core before the HTTP login, whose reply goes to
         * httpCallback.
         */
        private void fmAccountLogin(String username, String password){
            setLoginInfoToCache(username, password);
            (new HttpRequest(context)).loginRequest(username, password, "password", httpCallback);
        }

        /**
         * Path for private servers without the entrance config: account logins go straight to
         * AccountLoginManager, and room-number logins go straight to room startup, skipping update
         * and config steps.
         */
        public void enterOldPrivateCloudMeeting() {
            switch (updateCallback.type) {
                case UpdateHttpCallback.ACCOUNT_LOGIN:
                    String username = bundle.getString("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME");
                    String password = bundle.getString("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD");
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                        return;
                    }
                    isPrivateAccountLoginFinished = false;
                    AccountLoginManager.getInstance().login(username, password, new PrivateLoginCallback());
                    break;
                case UpdateHttpCallback.ROOM_NUMBER_LOGIN:
                    requestEnterMeeting();
                    break;
            }
        }
    }

    /**
     * Stores the room password in the cached login parameters and restarts startup with it; an
     * empty password does nothing.
     */
    private void startUpRoomWithPassword(String roomPassword) {
        if (TextUtils.isEmpty(roomPassword)) {
            return;
        }
        LoginParam roomInfo = ConfDataContainer.getInstance().getLoginInfoFromCache();
        roomInfo.roomPassword = roomPassword;
        setLoginParam(roomInfo);
        initStartupRoomConfState();
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord();
    }

    /**
     * Joins the tryout room as a guest with a random nickname; an empty tryout id does nothing,
     * and an id that does not parse stays 0.
     */
    private void tryoutEnterMeeting() {
        String roomId = TryoutRoomHelper.getTryoutRoomId(this).trim();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        long id = 0;
        try {
            id = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            Logger.error3(TAG, "", e);
        }
        Random random = new Random();
        // nextInt(899) gives 0..898, so the suffix runs from 100 to 998, for example 457 gives
        // MODEL + "用户457".
        int nextInt = random.nextInt(899) + 100;
        setLoginParamForRoomIdLogin(id, android.os.Build.MODEL + "用户" + nextInt);

        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // setLoginParamForRoomIdLogin cleared the room password, so the fixed one is written
        // afterwards.
        loginParam.roomPassword = "111111";
        setLoginParam(loginParam);
        // If the room info cannot be set, entry stops here with the screen still showing.
        if (!setCurrentRoomInfo(id)) {
            return;
        }

        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
        updateCallback.setType(UpdateHttpCallback.ROOM_NUMBER_LOGIN);
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", id);
        getServerAddressCallback.setBundle(bundle);
        EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER_ADDRESS));
    }

    /**
     * FM servers take the cornet of the signed-in online member when there is one; other servers
     * use 0. The result of ConfDataContainer decides whether entry may go on.
     */
    private boolean setCurrentRoomInfo(long id) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomID = id;
        if (ServerManager.getInstance().isCurFMServer()) {
            if (OnlineMemberStore.getInstance().getCurrentUser() != null) {
                roomInfo.dwRoomUserCornet = OnlineMemberStore.getInstance().getCurrentUser().getCornet();
            }
        } else {
            roomInfo.dwRoomUserCornet = 0;
        }

        return ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);
    }

    /**
     * For a private-server guest link, each failure or timeout moves on to the next server and
     * restarts startup with a fresh 30 s timeout; once the list is used up, or for any other login
     * type, entry ends with error 2001.
     */
    private void dealSessionFail() {
        if ((loginType == LOGIN_TYPE_LINK_PRIVATE_ROOM_NUM) && setPrivateRoomLinkLoginServer()) {
            Logger.info(TAG, "private link login room, so try other address");
            handler.removeCallbacks(timeoutRunnable);
            startupRoomConfState.startupMeetingRoom();
            handler.postDelayed(timeoutRunnable, TO_TIME);
        } else {
            Logger.info(TAG, "startup timeout  cancelLogin startup");
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
            finishForEnterRoomFailResult(2001);
        }
    }

    /**
     * Switches the current server to the next unused entry and advances the index. Example with 3
     * servers: dealLinkMode uses entry 0, and failures then use entries 1 and 2 before returning
     * false.
     */
    private boolean setPrivateRoomLinkLoginServer() {
        if (!privateServers.isEmpty() && privateRoomLoginServerIndex < privateServers.size()) {
            ServerParam server = privateServers.get(privateRoomLoginServerIndex);
            ServerManager.getInstance().setCurServer(server.serverAddress, server.serverPort);
            privateRoomLoginServerIndex++;
            return true;
        }
        return false;
    }

    /**
     * The startup state is released before finishing so that onDestroy does not release it twice;
     * only normal devices get the slide transition.
     */
    private void turnToMeetingActivityAndFinish(Intent intent) {
        startActivity(intent);
        if(isNormalDevice()){
            overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        }
        if(startupRoomConfState != null){
            startupRoomConfState.release();
        }
        finish();
    }

    /**
     * Sets up a guest room login (userLoginType 2, unregistered, nickname, no room password).
     * Parameters are persisted only when setCurrentRoomInfo accepts the room.
     */
    private void setLoginParamForRoomIdLogin(long roomId, String lastNickName) {
        if (TextUtils.isEmpty(lastNickName)) {
            return;
        }
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.userLoginType = 2;
        loginParam.loginWithUnRegister = true;
        loginParam.loginRoomID = roomId;
        loginParam.lastNickName = lastNickName;
        loginParam.roomPassword = null;
        if (!setCurrentRoomInfo(roomId)) {
            return;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * Writes the parameters to the cache and persists them; null does nothing.
     */
    private void setLoginParam(LoginParam loginParam) {
        if (loginParam == null) {
            return;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * Pushes the stored local config into the meeting core before startup, and a failure there
     * does not stop startup.
     */
    private void requestEnterMeeting() {
        initStartupRoomConfState();
        //set local config to frame
        try {
            Gson gson = new Gson();
            LogUtils.info("Config", "Get " + gson.toJson(ServerCache.getInstance().getAll()));
            ConfigModel.getInstance().setToFrameCore(ConfigModel.getInstance().getLocalConfigFromFile());
        } catch (Exception e) {
            Logger.info2(TAG, "", e);
        }
        startupRoomConfState.startupMeetingRoom();
        // Started after startupMeetingRoom; onState removes it at state 3, and dealSessionFail
        // reposts it for each retried server.
        handler.postDelayed(timeoutRunnable, TO_TIME);
    }

    /**
     * Reads nickname, roomId and an optional meeting password from the intent; a missing nickname
     * or a roomId of -1 closes the screen. The password is kept for the first inputRoomPassword
     * request.
     */
    private void roomNumberEnterMeeting(Intent intent) {
        if (intent == null) {
            finishWithAnimation();
            return;
        }
        String nickname = intent.getStringExtra("nickname");
        meetingPasswordByJoinMeeting = intent.getStringExtra("meetingPassword");
        long roomId = intent.getLongExtra("roomId", -1);

        if (TextUtils.isEmpty(nickname) || roomId == -1) {
            finishWithAnimation();
            return;
        }
        setLoginParamForRoomIdLogin(roomId, nickname);
        updateCallback.setType(UpdateHttpCallback.ROOM_NUMBER_LOGIN);
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        getServerAddressCallback.setBundle(bundle);
        EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER_ADDRESS));
    }

    /**
     * Room entry for a signed-in account: roomId -1 closes the screen, and a rejected room info
     * finishes without the exit animation.
     */
    private void accountEnterMeeting(Intent intent) {
        if (intent == null) {
            finishWithAnimation();
            return;
        }
        long roomId = intent.getLongExtra("roomId", -1);
        if (roomId == -1) {
            finishWithAnimation();
            return;
        }

        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.userLoginType = 1;
        loginParam.loginWithUnRegister = false;
        loginParam.loginRoomID = roomId;

        String roomNodeId = intent.getStringExtra("roomNodeId");
        // With a roomNodeId the room is selected by id and node; otherwise setCurrentRoomInfo
        // builds it from the id alone.
        if (roomNodeId == null) {
            if (!setCurrentRoomInfo(roomId)) {
                finish();
                return;
            }
        } else {
            if (!ConfDataContainer.getInstance().setCurrentRoomInfoByRoomID(roomId, roomNodeId)) {
                finish();
                return;
            }
        }

        setLoginParam(loginParam);
        CurrentUserInfo userInfo = GlobalData.getCurrentUserInfo();
        LoginResponse bindingLoginResponse = GlobalData.getBindingLoginResponse();
        // The stored user's name and password are added only for the FM server when both the user
        // info and a binding login response exist.
        if (userInfo != null && bindingLoginResponse != null && ServerManager.getInstance().isCurFMServer()) {
            loginParam.lastUserName = userInfo.getUserName();
            loginParam.userPassword = userInfo.getPassword();
            setLoginParam(loginParam);
        }
        requestEnterMeeting();
    }

    /**
     * Parses the link URI and picks the server: a private link takes its first listed server, and
     * any other link uses the default FM server. Account links log in and may then enter the room;
     * guest links go through the config centre to room entry.
     */
    private boolean dealLinkMode(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        linkParser = new HstLinkParser();
        if (!linkParser.parserUri(uri)) {
            return false;
        }
        ConfigModel.getInstance().freshFeatureVersion();
        List<ServerParam> server = linkParser.getServers();
        if (linkParser.isPrivateServer()) {
            ServerManager.getInstance().setCurServer(server.get(0).serverAddress, server.get(0).serverPort);
        } else {
            ServerManager.getInstance().setCurDefaultFmServer();
        }
        long roomId = linkParser.getRoomId();
        String username = linkParser.getUserName();
        if (linkParser.isAccountLogin()) {
            Logger.info(TAG, "accountLogin now");
            if (linkParser.isPrivateServer()) {
                // Private account logins get the whole server list from the link.
                AccountLoginManager.getInstance().setServers(server);
            }
            loginType = LOGIN_TYPE_LINK_ACCOUNT;
            if (!setCurrentRoomInfo(roomId)) {
                return false;
            }
            requestAccountLogin(username, linkParser.getUserPassword());
        } else if (linkParser.isGuestLogin()) {
            Logger.info(TAG, "GuestLogin now");
            updateCallback.setType(UpdateHttpCallback.ROOM_NUMBER_LOGIN);
            setLoginParamForRoomIdLogin(roomId, username);
            if (linkParser.isPrivateServer()) {
                loginType = LOGIN_TYPE_LINK_PRIVATE_ROOM_NUM;
                privateServers = server;
                // Starts at the first private server; the rest are kept for dealSessionFail.
                setPrivateRoomLinkLoginServer();
            }
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomId);
            getServerAddressCallback.setBundle(bundle);
            EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER_ADDRESS));
        } else {
            Logger.info(TAG, "loginType error");
            return false;
        }
        progressTextView.setText(getString(R.string.loging));
        return true;
    }

    /**
     * Result of the AccountLoginManager login used for private servers; both outcomes mark the
     * login finished so cancelLogin no longer cancels it.
     */
    private class PrivateLoginCallback implements AccountLoginManager.OnLoginCallback {
        @Override
        public void onLoginSuccess() {
            Logger.info(TAG, "private loading is success");

            isPrivateAccountLoginFinished = true;
            GlobalData.setPrivateAccountLogin(true);
            // Old private servers have no update service, so success goes straight on; newer ones
            // first pass the update check.
            if(GlobalData.isOldPrivateServer()){
                handler.sendEmptyMessage(HANDLER_MSG_LOGIN_SUCCESS);
            }else{
                handler.sendEmptyMessage(HANDLER_MSG_CHECK_UPDATE);
            }
        }

        @Override
        public void onLoginFailed(int errorCode) {
            Logger.info(TAG, "private loading is fail, code = " + errorCode);

            isPrivateAccountLoginFinished = true;
            sendAccountLoginFailMsg(errorCode);
            // Codes 400 and 8449 also show the check-your-input toast.
            if (errorCode == 400 || errorCode == 8449) {
                ToastUtils.shortToast(getString(R.string.checkInput));
            }
        }
    }

    /**
     * Requires a non-zero roomId and a nickname in the extras. Any roomPassword extra is kept
     * before the check, then roomNumberEnterMeeting reads the same intent again.
     */
    private boolean dealAppRoomMode(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }
        Long roomID = bundle.getLong("roomId", 0);
        String nickname = bundle.getString("nickname", null);
        if (intent.getStringExtra("roomPassword") != null) {
            startMiddleTierPassword = intent.getStringExtra("roomPassword");
        }
        if (roomID == 0 || TextUtils.isEmpty(nickname)) {
            return false;
        }

        roomNumberEnterMeeting(intent);
        return true;
    }

    /**
     * All four extras must be present; the given server becomes current before the account login
     * starts.
     */
    private boolean dealAPPMode(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String userName = bundle.getString("userName", null);
        String userPwd = bundle.getString("userPwd", null);
        String svrAddress = bundle.getString("svrAddress", null);
        String svrPort = bundle.getString("svrPort", null);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)
                || TextUtils.isEmpty(svrAddress) || TextUtils.isEmpty(svrPort)) {
            return false;
        }
        ServerManager.getInstance().setCurServer(svrAddress, svrPort);
        requestAccountLogin(userName, userPwd);
        progressTextView.setText(getString(R.string.loging));
        return true;
    }

    /**
     * Runs every flow step on the main thread; the weak reference keeps pending messages from
     * holding the activity.
     */
    private class UIHandler extends Handler {
        private WeakReference<LoadingActivity> weakReference;

        public UIHandler(LoadingActivity activity) {
            weakReference = new WeakReference<LoadingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            LoadingActivity activity = weakReference.get();
            // Results that arrive after the activity has died are dropped.
            if (!ViewUtil.isActivityAlive(activity)) {
                return;
            }

            switch (msg.what) {

                case HANDLER_MSG_LOGIN_SUCCESS:
                    onLoginSuccess(activity);
                    break;
                case HANDLER_MSG_LOGIN_FAIL:
                    finishForLoginFailResult(msg.arg1);
                    break;
                case HANDLER_MSG_CHECK_UPDATE:
                    onCheckUpdate();
                    break;
                case HANDLER_MSG_ENTER_ROOM:
                    requestEnterMeeting();
                    break;
                case HANDLER_MSG_GET_ROOM_NOT_EXIT:
                    finishForEnterRoomFailResult(8450);
                    break;
                case HANDLER_MSG_CONFIG_CENTER_ADDRESS:
                    onConfigCenterCallback(msg);
                    break;
                case HANDLER_MSG_SHOW_UPDATE_DIALOG:
                    onShowUpdateDialog(msg);
                    break;
                default:
                    break;
            }
        }

        /**
         * Linked and external logins show a toast; other callers get the error code as the
         * activity result.
         */
        private void finishForLoginFailResult(int errorCode) {
            if (!showLinkedOrThirdLoginFailToast(errorCode)) {
                setResult(errorCode);
            }
            finishWithAnimation();
        }

        /**
         * Clears both room list caches before any room list is shown. Account logins in login mode
         * 1 enter the room from HstLoginManager; link logins with roomId -1 show the room list,
         * and others enter the linked room.
         */
        private void onLoginSuccess(LoadingActivity activity) {

            RoomListManager.clearAll();
            MyRoomListManager.clearAll();
            GlobalData.setIsAccountLogin(true);
            if (activity.loginType == LOGIN_TYPE_ACCOUNT) {
                if(HstLoginManager.getInstance().getLoginMode() == 1){
                    startEnterRoom(HstLoginManager.getInstance().getRoomId());
                }else{
                    activity.startRoomListActivity();
                }
            } else if (activity.loginType == LOGIN_TYPE_LINK_ACCOUNT) {
                if (activity.linkParser != null) {
                    if (activity.linkParser.getRoomId() == -1) {
                        activity.startRoomListActivity();
                    } else {
                        requestEnterMeeting();
                    }
                }
            } else if (activity.loginType == LOGIN_TYPE_APP_ACCOUNT) {
                activity.startRoomListActivity();
            }
        }

        /**
         * On success the service addresses come from the first of the ;-separated config-centre
         * URLs. On failure the FM server fails with 2001, while private servers are treated as old
         * ones and go on to entry whatever the update check returns.
         */
        private void onConfigCenterCallback(Message msg) {
            Logger.info(TAG, "ConfigCenterCallback");
            if (msg == null) {
                return;
            }
            Bundle data = msg.getData();
            boolean isSuccess = data.getBoolean("isSuccess");
            Logger.info(TAG, "ConfigCenterCallback isSuccess:" + isSuccess);
            if (isSuccess) {
                GlobalData.setIsOldPrivateServer(false);
                // A public config with a non-FM current server records the last cached server
                // address as a public cloud server.
                if ("public".equals(data.getString("server"))) {
                    if (!ServerManager.getInstance().isCurFMServer()) {
                        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
                        ServerConfig.addPublicCloudServer(LoadingActivity.this, param.lastServerAddr);
                    }
                }

                // setUrls resets the index, so fail retries from the second URL onward.
                String[] address = (data.getString("address")).split(";");
                getServerAddressCallback.setUrls(address);
                String url = address[0];
                (new AnalysisRequest()).getServerAddress(getServerAddressCallback, new ServerAddressRequestDto(), url);

            } else {
                if (ServerManager.getInstance().isCurFMServer()) {
                    sendAccountLoginFailMsg(2001);
                } else {
                    GlobalData.setIsOldPrivateServer(true);
                    CheckUpdateManager.checkUpdate(new CheckUpdateManager.CheckUpdateCallBack(){

                        @Override
                        public void checkSuccess(UpdateResponse response) {
                            getServerAddressCallback.enterOldPrivateCloudMeeting();
                        }

                        @Override
                        public void checkFail(CheckUpdateManager.CheckUpdateState errorCode) {
                            getServerAddressCallback.enterOldPrivateCloudMeeting();
                            Logger.info(TAG, "onCheckFail() errorCode=" + errorCode);
                        }

                        @Override
                        public void checkCanceled() {
                            getServerAddressCallback.enterOldPrivateCloudMeeting();
                            Logger.info(TAG, "checkCanceled()");
                        }
                    });
                }
            }
        }

        /**
         * Shows the public update dialog with the server's reply; its dismiss callback decides
         * whether the flow goes on.
         */
        private void onShowUpdateDialog(Message msg){
            UpdateResultDto resultDto = (UpdateResultDto) msg.obj;
            PublicUpdateDialog publicUpdateDialog = new PublicUpdateDialog(LoadingActivity.this, R.style.inputRoomPasswordDialog);
            publicUpdateDialog.setDismissCallback(new PublicUpdateDialogDismissCallback());
            publicUpdateDialog.setUpdateResponse(resultDto);
            publicUpdateDialog.show();
        }

        /**
         * Shows the private update dialog unless the activity is finishing or destroyed; closing
         * it continues the old private-cloud entry.
         */
        private void showUpdateDialog(UpdateResponse updateResponse) {
            if(isFinishing() || isDestroyed()){
                return;
            }
            PrivateUpdateDialog updateDialog = new PrivateUpdateDialog(context, R.style.inputRoomPasswordDialog, new PrivateUpdateDialogDismissCallback());
            updateDialog.setUpdateResponse(updateResponse);
            updateDialog.show();

        }

        /**
         * Sends the update check for the current company; the reply goes to updateCallback, which
         * continues toward judgeType.
         */
        private void onCheckUpdate() {
            AnalysisRequest analysisRequest = new AnalysisRequest();
            UpdateRequestDto updateRequestDto = UpdateCenterModel.getInstance().getUpdateRequestDto(GlobalData.getCompanyId());
            Logger.info(TAG, "onCheckUpdate (1035): " + updateRequestDto.getCurversion());
            analysisRequest.getUpdateRequest(updateCallback, updateRequestDto);
        }

    }
    /**
     * Cancels whichever stage is running: a pending private login, or a room startup below state
     * 5, or nothing yet, in which case it just finishes. Always returns true.
     */
    private boolean cancelLogin() {
        if (isLoginCanceling) {
            return true;
        }
        if (!isPrivateAccountLoginFinished) {
            cancelPrivateAccountLogin();
            return true;
        }
        if (startupRoomConfState != null) {
            // From state 5 upward, cancellation is no longer allowed and the press is ignored.
            if (enterRoomState >= 5) {
                return true;
            }
            setNormalExitAndCancelRoomLogin();
            return true;
        }
        resetHandlerAndFinish();
        return true;
    }

    /**
     * Marks the exit as normal before the room login is cancelled.
     */
    private void setNormalExitAndCancelRoomLogin() {
        WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        cancelRoomLogin();
    }

    private void cancelPrivateAccountLogin() {
        setLoginCancelingAndCancelingText();
        if (ServerManager.getInstance().isCurFMServer()) {
            resetHandlerAndFinish();
        } else {
            // The private login is cancelled first, and the screen finishes only once
            // AccountLoginManager reports back.
            AccountLoginManager.getInstance().cancelLogin(() -> resetHandlerAndFinish());
        }
    }

    private void cancelRoomLogin() {
        setLoginCancelingAndCancelingText();

        releaseStartUpRoom();
        // Finishing is posted rather than run directly, so it happens after the current callback
        // returns.
        handler.post(() -> resetHandlerAndFinish());
    }

    private void setLoginCancelingAndCancelingText() {
        isLoginCanceling = true;
        progressTextView.setText(R.string.cancel_login_tip);
    }

    private void resetHandlerAndFinish() {
        // Drops every pending message and runnable, including the timeout and delayed navigation,
        // so nothing fires after finish.
        handler.removeCallbacksAndMessages(null);
        finishWithAnimation();
    }

    /**
     * Cancels, then releases, then clears the field; timeoutRunnable checks for null, so a timeout
     * still pending does nothing afterwards.
     */
    private void releaseStartUpRoom() {
        if (startupRoomConfState != null) {
            startupRoomConfState.cancelStartup();
        }
        if (startupRoomConfState != null) {
            startupRoomConfState.release();
        }
        startupRoomConfState = null;
    }

    /**
     * Shows the error text for the code, then cancels the room login and finishes.
     */
    private void finishForEnterRoomFailResult(int errCode) {
        ToastUtils.shortToast(ProtocolError.switchResult(this, errCode));
        cancelRoomLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; only the first press, not key repeats, cancels the login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                cancelLogin();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives startup events from StartupRoomConfState on the UI thread through UiStateNotifier.
     */
    private class StartupRoomConfStateNotifyImpl implements StartupRoomConfStateNotify {

        @Override
        public void onUserCancel() {
            Logger.info(TAG, "OnUserCancel()");
        }

        @Override
        public void onState(int state) {
            Logger.info(TAG, "OnState() state=" + state);

            enterRoomState = state;
            // Reaching state 3 stops the startup timeout.
            if (state == 3) {
                handler.removeCallbacks(timeoutRunnable);
            }
            String progressString = getEnterMeetingProgress(state);
            progressTextView.setText(progressString);
        }

        @Override
        public void onSessionCreateFailed() {
            Logger.info(TAG, "OnSessionCreateFailed()");
            dealSessionFail();
        }

        @Override
        public void onSessionClosed() {
            Logger.info(TAG, "OnSessionClosed()");
            dealSessionFail();
        }

        @Override
        public void onNeedUpdate(boolean isNeedUpdate, String version, String[] s) {
            Logger.info(TAG, "OnNeedUpdate() mustUpdate=" + isNeedUpdate + " strUpgradeVersion=" + version);
            // An update notice never blocks entry; startup simply continues.
            startupRoomConfState.startupMeetingRoomWhenUpdateLater();
        }

        @Override
        public void onActionResult(int result) {
            Logger.info(TAG, "OnActionResult() result=" + result);

            // 0 opens the meeting; any other result ends entry with that code.
            if (result == 0) {
                startMeetingActivity();
            } else {
                handleEnterRoomActionFail(result);
            }
        }

        /**
         * Clears the join password and the stored room password so a later entry starts without
         * them. roomLoginType is 2 for external entries and 0 otherwise.
         */
        private void startMeetingActivity(){
            meetingPasswordByJoinMeeting = "";
            GlobalData.setIsMeetingEnter(true);
            LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
            param.roomPassword = null;
            setLoginParam(param);
            int roomLoginType = 2;
            if (!isThirdLogin) {
                roomLoginType = 0;
            }
            Intent i = new Intent(context, MeetingActivity.class);
            i.putExtra("roomLoginType", roomLoginType);

            // Special devices open the meeting after a 400 ms delay and without the slide
            // transition.
            if(isNormalDevice()){
                turnToMeetingActivityAndFinish(i);
            }else{
                handler.postDelayed(() -> {
                    if (ViewUtil.isActivityAlive(getActivity())) {
                        getActivity().turnToMeetingActivityAndFinish(i);
                    }
                }, 400);
            }
        }

        private void handleEnterRoomActionFail(int result) {
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
            int errorCode = result;
            // For room list, search and tryout entries, result 8450 is reported as 8469 instead.
            if ((loginType == LOGIN_TYPE_ROOM_LIST || loginType == LOGIN_TYPE_ROOM_SEARCH
                    || loginType == LOGIN_TYPE_TRYOUT) && result == 8450) {
                errorCode = 8469;
            }
            finishForEnterRoomFailResult(errorCode);
        }

        @Override
        public void inputRoomPassword(String roomPassword) {
            Logger.info(TAG, "InputRoomPassword()");

            // On the first request, a preset password is tried, in order: join-meeting, then
            // middle tier, then link. Example: a wrong join password leads to a second request
            // with the count at 2, which shows the dialog with the error text.
            passwordErrorCount++;
            if (meetingPasswordByJoinMeeting != null && !meetingPasswordByJoinMeeting.isEmpty() && passwordErrorCount <= 1) {
                startUpRoomWithPassword(meetingPasswordByJoinMeeting);
            } else if (startMiddleTierPassword != null && !startMiddleTierPassword.isEmpty() && passwordErrorCount <= 1) {
                startUpRoomWithPassword(startMiddleTierPassword);
            } else if (linkParser != null && linkParser.getRoomPassword() != null && passwordErrorCount <= 1) {
                startUpRoomWithPassword(linkParser.getRoomPassword());
            } else {
                InputPasswordDialog inputPasswordDialog = getInputPasswordDialog();

                if (passwordErrorCount > 1) {
                    inputPasswordDialog.setError(getString(R.string.password_error_input_again));
                }

                inputPasswordDialog.show();
            }

        }

        private InputPasswordDialog getInputPasswordDialog() {

            InputPasswordDialog inputPasswordDialog;

            // Below API 23 the dialog uses a different style.
            if (Build.VERSION.SDK_INT < 23) {
                inputPasswordDialog = new InputPasswordDialog(context, R.style.inputRoomPasswordDialog);
            } else {
                inputPasswordDialog = new InputPasswordDialog(context, R.style.NormalDialog);
            }

            inputPasswordDialog.addButtonCallback(new InputPasswordDialog.ButtonCallback() {
                @Override
                public void okOnClick(String roomPassword) {
                    startUpRoomWithPassword(roomPassword);
                }

                @Override
                public void cancelOnClick() {
                    // Cancelling the dialog marks the exit as normal and cancels the room login.
                    setNormalExitAndCancelRoomLogin();
                }
            });

            return inputPasswordDialog;
        }

        /**
         * Used inside delayed runnables so they check and call the outer activity.
         */
        private LoadingActivity getActivity() {

            return context;
        }
    }

    /**
     * Does nothing once startup was released; otherwise a timeout counts as a failed session.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (startupRoomConfState == null) {
                return;
            }
            dealSessionFail();
        }
    };

    /**
     * A device is special when its brand, in lower case, contains any entry of SPECIAL_DEVICES.
     */
    private boolean isNormalDevice(){
        String brand = Build.BRAND;
        for(String str: SPECIAL_DEVICES){
            if(brand.toLowerCase().contains(str)){
                return false;
            }
        }

        return true;
    }

    private static final String[] SPECIAL_DEVICES = new String[]{"oppo"};

    /**
     * States 0 to 10 map to their progress strings; any other state shows loading.
     */
    private String getEnterMeetingProgress(int state) {
        String progressString = "loading";
        switch (state) {
            case 0:
                progressString = getString(R.string.enterProgess0);
                break;
            case 1:
                progressString = getString(R.string.enterProgess1);
                break;
            case 2:
                progressString = getString(R.string.enterProgess2);
                break;
            case 3:
                progressString = getString(R.string.enterProgess3);
                break;
            case 4:
                progressString = getString(R.string.enterProgess4);
                break;
            case 5:
                progressString = getString(R.string.enterProgess5);
                break;
            case 6:
                progressString = getString(R.string.enterProgess6);
                break;
            case 7:
                progressString = getString(R.string.enterProgess7);
                break;
            case 8:
                progressString = getString(R.string.enterProgess8);
                break;
            case 9:
                progressString = getString(R.string.enterProgess9);
                break;
            case 10:
                progressString = getString(R.string.enterProgess10);
                break;
            default:
                break;
        }

        return progressString;
    }

    /**
     * Sent only for external entries, before their parsing starts.
     */
    private void sendEnterMeetingBroadcast() {
        Intent intent = new Intent("BROADCAST_INTENT_ENTER_MEETING");
        sendBroadcast(intent);
    }


    /**
     * Applies to link, external-app and account-password actions: 400 is shown as 8449, a toast
     * appears and true is returned; other actions return false so the caller sets the result code.
     */
    private boolean showLinkedOrThirdLoginFailToast(int result) {
        String action = getIntent().getAction();
        if (Intent.ACTION_VIEW.equals(action) || "intent_app_action".equals(action) ||
                (action != null && action.equals("INTENT_ACCOUNT_AND_PASSWORD_LOGING"))
        ) {
            if (result == 400 || result == 8449) {
                result = 8449;
            }
            ToastUtils.shortToast(ProtocolError.switchResult(this, result));
            return true;
        }
        return false;
    }

}
