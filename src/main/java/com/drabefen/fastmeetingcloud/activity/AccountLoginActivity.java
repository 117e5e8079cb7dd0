/*
 * Lets the user sign in with an account and password, and hands the actual login to
 * LoadingActivity, which is started for a result. onCreate picks a portrait or landscape layout,
 * binds the views and listeners, and fills the fields from the last saved credentials. When the
 * last meeting exit was not recorded as normal, it also starts the login at once.
 * ServerManager.isCurFMServer() decides which store holds the credentials and how long the fields
 * may be. Login failures come back through onActivityResult as result codes and are shown as
 * toasts.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.callback.NoRepeatClickListener;
import com.drabefen.fastmeetingcloud.dialog.RegisterTipDialog;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.login.AccountLoginManager;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.PhoneInfoUtils;
import com.drabefen.fastmeetingcloud.util.ProtocolError;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ForgetPasswordUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.onlinecall.model.CallModel;
import com.wbtech.ums.UmsAgent;

/**
 * 用户登录页
 */
public class AccountLoginActivity extends LinkEnterFinishActivity {

    private static final String TAG = "AccountLogin2Activity";
    //用户名
    private EditText edtTxtUsername;
    //密码
    private EditText edtTxtPassword;
    //登录按钮
    private Button btnLogin;
    private ImageButton ibQQLogin;
    private ImageButton ibWXLogin;
    private Button btnApplyAccount;
    private LinearLayout otherWayLoginContainer;
    /**
     * The same code is passed to startActivityForResult in startLogin and checked in
     * onActivityResult, so the two must stay equal.
     */
    private static final int ACTIVITY_RESULT_REQUEST_CODE = 0;
    /**
     * This private preferences file and its two keys are read and written only when
     * isCurFMServer() is true. Other servers keep credentials through AccountLoginManager.
     */
    private static final String SHARED_PREFERENCES_NAME = "ACCOUNT_PASSWORD";
    private static final String SHARED_PREFERENCES_EDITOR_ACCOUNT = "ACCOUNT";
    private static final String SHARED_PREFERENCES_EDITOR_PASSWORD = "PASSWORD";

    private Button btnForgetPwdAccount;
    private Button btnBack;
    private RegisterTipDialog registerTipDialog;
    private ImageView ivSetting;
    private ImageView ivLogo;

    /**
     * One listener serves every clickable view and branches on the view id. The QQ and WeChat
     * branches only record an analytics event.
     */
    private NoRepeatClickListener noRepeatClickListener = new NoRepeatClickListener() {
        @Override
        protected void onNoRepeatClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_register) {
                //注册云账号回调
                UmsAgent.onEvent(AccountLoginActivity.this, "login_register");
                registerTipDialog.show();
            } else if (id == R.id.btn_login) {
                //登录按钮回调
                UmsAgent.onEvent(AccountLoginActivity.this, "login_login");
                //记录正常退出
                WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);

                // The normal-exit flag is written before the login starts. A later launch then
                // reads it back in dealCrashLogin and does not auto-login.
                startLogin();
            } else if (id == R.id.btn_back) {
                //返回按钮回调
                startIssueActivity();
                int[] anim = new int[2];
                anim[0] = R.anim.fsmeeting_activity_translate8;
                anim[1] = R.anim.fsmeeting_activity_translate7;
                overridePendingTransition(anim[0], anim[1]);
            } else if (id == R.id.btn_forget_password_account) {
                // 云账号忘记密码回调
                UmsAgent.onEvent(AccountLoginActivity.this, "login_forget");
                forgetPwdAccount();
            } else if (id == R.id.ib_qq_login) {
                //qq登录回调
                UmsAgent.onEvent(AccountLoginActivity.this, "login_qq");
            } else if (id == R.id.ib_wx_login) {
                //微信登录回调
                UmsAgent.onEvent(AccountLoginActivity.this, "login_wechat");
            } else if (id == R.id.iv_title_setting) {
                startSettingActivity();
            }
        }
    };
    /**
     * Runs on both focus gain and focus loss, because isFocus is not checked, so the cursor is
     * placed at the end either way.
     */
    private View.OnFocusChangeListener focusChangeListener = (viewId, isFocus) -> {
        EditText editText = (EditText) viewId;
        ViewUtil.setCursorToEnd(editText);
    };
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button is enabled only while both fields hold at least one character. For
            // example, "bob" with an empty password keeps it disabled. The same watcher is
            // attached to both fields, so either edit re-checks both.
            boolean hasAccount = edtTxtUsername.length() >= 1;
            boolean hasPassword = edtTxtPassword.length() >= 1;
            if (hasAccount && hasPassword) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DisplayUtil.isForcePortrait() selects the portrait or landscape layout. Both layouts
        // must contain every view id looked up in findView.
        int layoutId = DisplayUtil.isForcePortrait() ? R.layout.fsmeeting_activity_account_login : R.layout.fsmeeting_activity_account_login_land;
        DisplayUtil.setContentViewWithOrientation(this, layoutId);

        findView();
        initData();
        // This must run before dealCrashLogin: the auto-login in startLogin reads the fields that
        // this call fills.
        getAccountPassword();
        dealCrashLogin();

        //初始化手机信息
        new PhoneInfoUtils(this);
    }

    private void findView() {
        btnBack = findViewById(R.id.btn_back);
        edtTxtUsername = findViewById(R.id.edtTxt_account);
        edtTxtPassword = findViewById(R.id.edtTxt_password);
        btnLogin = findViewById(R.id.btn_login);
        btnForgetPwdAccount = findViewById(R.id.btn_forget_password_account);
        ibQQLogin = findViewById(R.id.ib_qq_login);
        ibWXLogin = findViewById(R.id.ib_wx_login);
        btnApplyAccount = findViewById(R.id.btn_register);

        otherWayLoginContainer = findViewById(R.id.other_login_container);
        ivSetting = findViewById(R.id.iv_title_setting);
        ivLogo = findViewById(R.id.iv_login_logo);

    }

    private void initData() {
        registerTipDialog = new RegisterTipDialog(this, R.style.inputRoomPasswordDialog);
        btnApplyAccount.setOnClickListener(noRepeatClickListener);
        btnLogin.setOnClickListener(noRepeatClickListener);
        btnBack.setOnClickListener(noRepeatClickListener);
        btnForgetPwdAccount.setOnClickListener(noRepeatClickListener);
        ibQQLogin.setOnClickListener(noRepeatClickListener);
        ibWXLogin.setOnClickListener(noRepeatClickListener);
        edtTxtUsername.addTextChangedListener(inputWatcher);
        edtTxtUsername.addTextChangedListener(new DropTextWatcher(edtTxtUsername));
        edtTxtPassword.addTextChangedListener(inputWatcher);
        edtTxtPassword.setOnFocusChangeListener(focusChangeListener);
        edtTxtUsername.setOnFocusChangeListener(focusChangeListener);
        ivSetting.setOnClickListener(noRepeatClickListener);
        //用户进入登录页
        UmsAgent.onEvent(this, "login_load");
        //进入登录页面时主动清理一次Session缓存
        CallModel.getInstance().logout();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the filters and visibility follow the
        // current server each time, for instance after a change in SettingActivity.
        if (!ServerManager.getInstance().isCurFMServer()) {
            otherWayLoginContainer.setVisibility(View.INVISIBLE);
            btnForgetPwdAccount.setVisibility(View.INVISIBLE);
            btnApplyAccount.setVisibility(View.INVISIBLE);
            // New LengthFilter arrays replace any earlier filters. Other servers accept up to 256
            // characters per field; the cloud server accepts 32, so a 40-character name is cut at
            // 32 there.
            edtTxtUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        } else {
            otherWayLoginContainer.setVisibility(View.VISIBLE);
            btnForgetPwdAccount.setVisibility(View.VISIBLE);
            btnApplyAccount.setVisibility(View.VISIBLE);
            edtTxtUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }

        // cloud-server entries and registration are always hidden
        otherWayLoginContainer.setVisibility(View.INVISIBLE);
        btnForgetPwdAccount.setVisibility(View.INVISIBLE);
        // The logo is replaced on every onStart, whatever the server.
        ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.neutral_login_logo));
        btnApplyAccount.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
        // The WeChat button is re-enabled each time the screen resumes, so it is clickable again
        // after returning from another screen.
        if (!ibWXLogin.isEnabled()) {
            ibWXLogin.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; held-key repeats with a count above zero
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            //记录正常退出
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);

            finish();
            int[] anim = new int[2];
            anim[0] = R.anim.fsmeeting_activity_translate6;
            anim[1] = R.anim.fsmeeting_activity_translate5;
            overridePendingTransition(anim[0], anim[1]);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startIssueActivity() {
        Intent intent = new Intent();
        intent.setClass(AccountLoginActivity.this, IssueActivity.class);
        startActivity(intent);
        // Finishing after startActivity keeps this login screen off the back stack once
        // IssueActivity is shown.
        finish();
    }

    private void startSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        int[] anim = new int[2];
        anim[0] = R.anim.fsmeeting_activity_translate6;
        anim[1] = R.anim.fsmeeting_activity_translate5;
        overridePendingTransition(anim[0], anim[1]);
    }

    /**
     *  点击登录按钮，跳转到loading页面
     */
    private void startLogin() {
        String username = edtTxtUsername.getText().toString();
        String password = edtTxtPassword.getText().toString();
        // Empty fields end the login silently. This matters for the auto-login from dealCrashLogin
        // when nothing was saved.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        // A network failure shows a toast and returns before anything is saved or started.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(R.string.netError);
            return ;
        }
        Intent intent = new Intent(this, LoadingActivity.class);
        // LoadingActivity reads the action and the two extra keys, so these strings must match the
        // names it expects.
        intent.setAction("INTENT_ACCOUNT_AND_PASSWORD_LOGING");
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", username);
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD", password);
        startActivityForResult(intent, ACTIVITY_RESULT_REQUEST_CODE);

        int[] anim = new int[2];
        anim[0] = R.anim.fsmeeting_activity_translate6;
        anim[1] = R.anim.fsmeeting_activity_translate5;
        overridePendingTransition(anim[0], anim[1]);

        // The credentials are saved as soon as the loading screen starts, before any login result
        // returns, so failed attempts are stored too.
        saveAccountPassword(username, password);
    }

    private void saveAccountPassword(String username, String password) {
        // The branch is chosen by the current server at save time. getAccountPassword uses the
        // same test when reading, so a value saved under one server is not shown under the other.
        if (ServerManager.getInstance().isCurFMServer()) {
            saveFmAccountAndPassword(username, password);
        } else {
            AccountLoginManager.getInstance().saveUserNameAndPassword(username, password);
        }
    }


    private void saveFmAccountAndPassword(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREFERENCES_EDITOR_ACCOUNT, username);
        editor.putString(SHARED_PREFERENCES_EDITOR_PASSWORD, password);
        editor.apply();
    }

    private void getAccountPassword() {
        if (ServerManager.getInstance().isCurFMServer()) {
            getFmAccountPassword();
        } else {
            getPrivateAccountPassword();
        }
    }

    private void getPrivateAccountPassword() {
        String[] result = AccountLoginManager.getInstance().getLastUserNameAndPassword();
        // The returned array is indexed at 0 for the username and 1 for the password, so it needs
        // at least two elements.
        edtTxtUsername.setText(result[0]);
        edtTxtPassword.setText(result[1]);
    }

    private void getFmAccountPassword() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        String account = sharedPreferences.getString(SHARED_PREFERENCES_EDITOR_ACCOUNT, null);
        String password = sharedPreferences.getString(SHARED_PREFERENCES_EDITOR_PASSWORD, null);
        // Both stored values must be non-empty, otherwise the fields are left as they are. A null
        // default means an absent key counts as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        edtTxtUsername.setText(account);
        edtTxtPassword.setText(password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 400 and 8449 show the check-input toast whatever the request code was, and
        // return before the generic handling.
        if (resultCode == 400 || resultCode == 8449) {
            // 输入错误
            ToastUtils.shortToast(getString(R.string.checkInput));
            return;
        }
        // Any other non-zero result for the login request is turned into a message by
        // ProtocolError.switchResult. A result of 0 shows nothing.
        if (requestCode == ACTIVITY_RESULT_REQUEST_CODE && resultCode != 0) {
            //登录失败回调
            ToastUtils.shortToast(ProtocolError.switchResult(this, resultCode));
        }

    }

    /**
     * 处理登录时异常退出后自动登录
     */
    private void dealCrashLogin() {
        // exitNormalOnMeetingRoom is false when the previous session did not record a normal exit.
        // In that case the login starts again with the credentials already in the fields.
        boolean isNormal = ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom;
        if (isNormal) {
            return;
        }
        startLogin();
    }

    /**
     * 忘记密码(打开忘记密码网址)
     */
    private void forgetPwdAccount() {
        // If no app can open the URL, the ActivityNotFoundException is logged and a toast is shown
        // instead of letting the exception escape.
        try {
            String url = ForgetPasswordUtils.getForgetPasswordUrl(this);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException noBrowserException) {
            Logger.info2(TAG, "", noBrowserException);
            ToastUtils.shortToast(R.string.has_no_browser);
        }
    }

}
