/*
 * Cloud login over HTTP. A successful answer is parsed into HttpLoginInfo and stored in GlobalData
 * before success is reported. All outcomes go through finish, which reports at most once, on the
 * main thread, and stays silent after cancelLogin. Credentials for loginByLastCache come from
 * preferences written by saveUserNameAndPassword.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.HttpLoginInfo;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.PreferenceUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Account login to the meeting cloud: the account and password are traded for the server's
 * OAuth token, which later requests carry. A rejected account (HTTP 400) is reported as 8449.
 */
class FmLogin extends BaseLogin {
    private static final String TAG = "FmLogin";
    private static final String XML_FM_USER_NAME = "fm_user_name";
    private static final String XML_FM_PASSWORD = "fm_password";

    /**
     * Static, so it is shared by every FmLogin instance. It is only ever set to true here.
     */
    private static volatile boolean isLogined = false;
    /**
     * Per instance: once true, finish ignores all later results.
     */
    private volatile boolean isFinalize = false;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void login(String userName, String password) {
        // Empty input throws instead of reporting a failure, so callers must check before calling.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            throw new NullPointerException("用户名/密码不能传空!");
        }
        new HttpRequest().loginRequest(userName, password, HttpRequest.GRANT_TYPE_ACCOUNT_PWD, new HttpCallback() {
            @Override
            public void success(Call call, Response response) {
                HttpLoginInfo info = null;
                try {
                    // The body is read once. A parse error is logged and falls through as a
                    // missing token.
                    info = new Gson().fromJson(response.body().string(), HttpLoginInfo.class);
                } catch (Exception e) {
                    Logger.error(TAG, "bad token answer: " + e.getMessage());
                }
                if (info == null || TextUtils.isEmpty(info.getAccessToken())) {
                    // A 2xx answer without a token is reported as 2001.
                    finish(2001);
                    return;
                }
                // The token is stored before the flag and the report, so the success callback
                // already sees it in GlobalData.
                GlobalData.setHttpLoginInfo(info);
                isLogined = true;
                finish(0);
            }

            @Override
            public void fail(Call call, int code) {
                // Only 400 is remapped, to 8449; any other code, such as 500, is passed on
                // unchanged.
                finish(code == 400 ? 8449 : code);
            }
        });
    }

    /**
     * Reports the result on the main thread, once; a cancelled login reports nothing.
     */
    private void finish(final int result) {
        if (isFinalize) {
            return;
        }
        // The first result wins; a second call, or one after cancelLogin, returns at the check
        // above.
        isFinalize = true;
        uiHandler.post(() -> {
            // Taking and clearing the callback makes it fire at most once. A cancel that nulled it
            // earlier turns this into a no-op.
            AccountLoginManager.OnLoginCallback callback = loginCallback;
            loginCallback = null;
            if (callback == null) {
                return;
            }
            if (result == 0) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginFailed(result);
            }
        });
    }

    @Override
    protected void loginByLastCache() {
        String[] last = getLastUserNameAndPassword();
        // A missing saved account gives 8449, the same code as a rejected one.
        if (TextUtils.isEmpty(last[0]) || TextUtils.isEmpty(last[1])) {
            finish(8449);
            return;
        }
        login(last[0], last[1]);
    }

    @Override
    protected void saveUserNameAndPassword(String userName, String password) {
        PreferenceUtil.putString3(HstApplication.getContext(), XML_FM_USER_NAME, userName);
        PreferenceUtil.putString3(HstApplication.getContext(), XML_FM_PASSWORD, password);
    }

    @Override
    protected String[] getLastUserNameAndPassword() {
        // Empty strings, never null, when nothing was saved.
        return new String[]{
                PreferenceUtil.getString2(HstApplication.getContext(), XML_FM_USER_NAME, ""),
                PreferenceUtil.getString2(HstApplication.getContext(), XML_FM_PASSWORD, "")
        };
    }

    @Override
    protected void cancelLogin(AccountLoginManager.OnLoginCanceledCallback loginCanceledCallback) {
        // The HTTP call is not aborted. Marking the login finalized makes its late answer drop out
        // in finish.
        isFinalize = true;
        loginCallback = null;
        if (loginCanceledCallback != null) {
            // Posted, so the cancel notice arrives on the main thread like the login results.
            uiHandler.post(loginCanceledCallback::onLoginCanceled);
        }
    }

    @Override
    public boolean isLogin() {
        // Reads the shared static flag, not per-instance state.
        return isLogined;
    }

    @Override
    boolean isFinalize() {
        return isFinalize;
    }
}
