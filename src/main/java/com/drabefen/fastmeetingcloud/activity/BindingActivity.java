/*
 * Binds the login held in GlobalData's binding login response (of QQ, WeChat, email or phone type)
 * to a cloud account the user signs into here. Pressing bind shows a modal progress dialog and
 * chains three HTTP requests: login, fetch current user info, then bind. Each HttpCallback only
 * posts a message code to uiHanlder, and handleMessage starts the next request or ends the flow.
 * On success this opens BindingSuccessActivity and closes this screen; a failure dismisses the
 * dialog and shows a toast. The login info and user info pass between steps through GlobalData.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.domain.CurrentUserInfo;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.fastmeetingcloud.domain.LoginResponse;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ForgetPasswordUtils;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;
import com.wbtech.ums.UmsAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class BindingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "BindingActivity";
    EditText edtUsername;
    EditText edtPassword;
    Button btnBack;
    Button btnBinding;
    Button btnForget;
    private ProgressDialog progressDialog;

    /**
     * Message codes posted by the HTTP callbacks and dispatched in UIHanlder.handleMessage. The
     * normal order is 1, 3, 4 (login, user info, binding), and 2 or 5 end the flow.
     */
    private static final int MSG_LOGIN_SUCCESS = 1;
    private static final int MSG_PASSWORD_ERR = 2;
    private static final int MSG_USER_INFO = 3;
    private static final int MSG_BINDING_SUCCESS = 4;
    private static final int MSG_UNKNOW_ERR = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = R.layout.fsmeeting_activity_binding;
        DisplayUtil.setContentViewWithOrientation(this, layoutId);
        findView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            // 响应按键回调
            finishSelf();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is created in initData during onCreate, so it exists here. Dismissing it
        // avoids leaving a shown dialog attached to a destroyed window.
        progressDialog.dismiss();
    }

    /**
     * 寻找视图
     */
    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        edtUsername = (EditText) findViewById(R.id.edtTxt_account);
        edtPassword = (EditText) findViewById(R.id.edtTxt_password);
        btnBinding = (Button)findViewById(R.id.btn_binding);
        btnForget = (Button) findViewById(R.id.btn_forget_password_account);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        btnBack.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
        edtUsername.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled by the user, so every request path must dismiss it or
        // finish the screen.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.doing_binding));
        //用户进入绑定页
        UmsAgent.onEvent(this, "bind_load");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            //结束绑定账号
            finishSelf();
        } else if (id == R.id.btn_binding) {
            //绑定账号点击
            UmsAgent.onEvent(this, "bind_bind");
            // The keyboard is hidden and the dialog shown before the request starts, so the inputs
            // cannot be edited while it runs.
            KeyboardUtils.hideKeyboard(this, v);
            progressDialog.show();
            requestLogin();
        } else if (id == R.id.btn_forget_password_account) {
            //云账号忘记密码点击
            UmsAgent.onEvent(this, "bind_forget");
            forgetPwdAccount();
        }
    }

    private void forgetPwdAccount() {
        try {
            String url = ForgetPasswordUtils.getForgetPasswordUrl(this);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException noBrowserException) {
            Logger.info2(TAG, "", noBrowserException);
            ToastUtils.shortToast(R.string.has_no_browser);
        } catch (SecurityException secuityException) {
            Logger.info2(TAG, "", secuityException);
            ToastUtils.shortToast(R.string.no_permission_to_browser);
        }
    }

    private void finishSelf() {
        finish();
        int[] anim = new int[2];
        anim[0] = R.anim.fsmeeting_activity_translate8;
        anim[1] = R.anim.fsmeeting_activity_translate7;
        overridePendingTransition(anim[0], anim[1]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The bind button is enabled only when both fields hold at least one character. The
        // activity itself is the watcher for both fields.
        boolean hasAccount = edtUsername.length() >= 1;
        boolean hasPassword = edtPassword.length() >= 1;
        if (hasAccount && hasPassword) {
            btnBinding.setEnabled(true);
        } else {
            btnBinding.setEnabled(false);
        }
    }

    private void requestLogin() {
        // With no network the dialog is dismissed here, because no callback will arrive to dismiss
        // it.
        if (!NetworkUtils.isNetworkAvailable()) {
            progressDialog.dismiss();
            ToastUtils.shortToast(R.string.netError);
            return ;
        }
        String username = edtUsername.getText().toString();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest(this);
        // The fixed "password" argument selects password-based login. The result arrives on
        // loginCallback.
        httpRequest.loginRequest(username, password, "password", loginCallback);
    }

    private HttpCallback loginCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String data = response.body().string();
                Gson gson = new Gson();
                HttpLoginInfo httpLoginInfo = gson.fromJson(data, HttpLoginInfo.class);
                GlobalData.setHttpLoginInfo(httpLoginInfo);
                uiHanlder.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            } catch (IOException exception) {
                Logger.error2(TAG, exception);
                uiHanlder.sendEmptyMessage(MSG_UNKNOW_ERR);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            // Status 400 is shown as the check-input message. Every other status is shown as an
            // unknown error.
            if (statusCode == 400) {
                uiHanlder.sendEmptyMessage(MSG_PASSWORD_ERR);
            } else {
                uiHanlder.sendEmptyMessage(MSG_UNKNOW_ERR);
            }
        }
    };

    /**
     * Created while the activity is constructed, so the handler uses that thread's looper, and the
     * callbacks' messages are handled there.
     */
    private UIHanlder uiHanlder = new UIHanlder(this);
    private static class UIHanlder extends Handler {
        /**
         * A weak reference lets a finished activity be collected while messages are still queued.
         * handleMessage drops any message once the activity is gone or no longer alive.
         */
        private WeakReference<BindingActivity> weakReference;

        UIHanlder(BindingActivity bindingActivity) {
            weakReference = new WeakReference<BindingActivity>(bindingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindingActivity bindingActivity = weakReference.get();
            if (!ViewUtil.isActivityAlive(bindingActivity)) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_SUCCESS:
                    doLoginSuccess(bindingActivity);
                    break;

                case MSG_PASSWORD_ERR:
                    doPasswordError(bindingActivity);
                    break;

                case MSG_UNKNOW_ERR:
                    doUnknowErr(bindingActivity);
                    break;

                case MSG_USER_INFO:
                    doBinding(bindingActivity);
                    break;

                case MSG_BINDING_SUCCESS:
                    doBindingSuccess(bindingActivity);
                    break;

                default:
                    break;
            }
        }

        private void doLoginSuccess(BindingActivity bindingActivity) {
            HttpRequest httpRequest = new HttpRequest(bindingActivity);
            // The second step: after a successful login, fetch the current user's info, which
            // userInfoCallback stores in GlobalData.
            httpRequest.getCurrentUserInfoRequest(bindingActivity.userInfoCallback);
        }

        private void doPasswordError(BindingActivity bindingActivity) {
            ToastUtils.shortToast(bindingActivity.getString(R.string.checkInput));
            bindingActivity.progressDialog.dismiss();
        }

        private void doBinding(BindingActivity bindingActivity) {
            CurrentUserInfo currentUserInfo = GlobalData.getCurrentUserInfo();
            LoginResponse bindingLoginResponse = GlobalData.getBindingLoginResponse();
            // When either piece of global data is missing, this dismisses the progress dialog,
            // shows the unknown error message and returns.
            if (currentUserInfo == null || bindingLoginResponse == null) {
                doUnknowErr(bindingActivity);
                return;
            }

            String userId = currentUserInfo.getUserId();
            String openId = bindingLoginResponse.getOpenId();
            String token = bindingLoginResponse.getToken();
            int accountType = -1;

            // Maps the login type to the account type sent to the server. For example, a WeChat
            // response gives 3 and a phone response gives 1. Any other type leaves -1, which the
            // next check turns into an unknown error.
            if (bindingLoginResponse.getType() == LoginResponse.LoginType.QQ) {
                accountType = 4;
            } else if (bindingLoginResponse.getType() == LoginResponse.LoginType.WeChat) {
                accountType = 3;
            } else if (bindingLoginResponse.getType() == LoginResponse.LoginType.EMail) {
                accountType = 2;
            } else if (bindingLoginResponse.getType() == LoginResponse.LoginType.Phone) {
                accountType = 1;
            }

            // All three strings must be non-empty and the type must be mapped before the bind
            // request is sent.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(openId) ||
                    TextUtils.isEmpty(token) || accountType == -1) {
                doUnknowErr(bindingActivity);
                return;
            }

            HttpRequest httpRequest = new HttpRequest(bindingActivity);
            httpRequest.bindingAccount(userId, openId, token, accountType, bindingActivity.bindingCallback);
        }

        private void doBindingSuccess(BindingActivity bindingActivity) {
            Intent intent = new Intent(bindingActivity, BindingSuccessActivity.class);
            bindingActivity.startActivity(intent);
            int[] animInt = new int[2];
            animInt[0] = R.anim.fsmeeting_activity_translate6;
            animInt[1] = R.anim.fsmeeting_activity_translate5;
            bindingActivity.overridePendingTransition(animInt[0], animInt[1]);
            // The transition is set before finish, and finishing removes this screen so back does
            // not return to it.
            bindingActivity.finish();
        }

        private void doUnknowErr(BindingActivity bindingActivity) {
            bindingActivity.progressDialog.dismiss();
            ToastUtils.shortToast(R.string.uknowError);
        }

    }

    private HttpCallback userInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String data = response.body().string();
                Gson gson = new Gson();
                CurrentUserInfo curUserInfo = gson.fromJson(data, CurrentUserInfo.class);
                // Only the nested user info object is stored. doBinding later reads it back
                // through GlobalData.getCurrentUserInfo().
                GlobalData.setCurrentUserInfo(curUserInfo.getUserInfo());

                uiHanlder.sendEmptyMessage(MSG_USER_INFO);
            } catch (IOException exception) {
                Logger.error2(TAG, exception);
                uiHanlder.sendEmptyMessage(MSG_UNKNOW_ERR);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            uiHanlder.sendEmptyMessage(MSG_UNKNOW_ERR);
        }
    };

    private HttpCallback bindingCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            // Any success response counts as bound; the body is not read.
            uiHanlder.sendEmptyMessage(MSG_BINDING_SUCCESS);
        }

        @Override
        public void fail(Call call, int statusCode) {
            uiHanlder.sendEmptyMessage(MSG_UNKNOW_ERR);
        }
    };
}
