/*
 * Runs the login flow: Presenter validates account and password input and submits the form, View2
 * reports field errors, toggles the loading state and is told of success, and Model sends login
 * and logout requests through callbacks and stores, reads or removes a saved account.
 */
package com.quaralia.app.contract;

import android.content.Context;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 登录界面的MVP契约接口
 * 用于用户登录流程、会话管理以及登录方式的处理
 */
public interface LoginContract {

    /**
     * validatePassword and isInputValid return booleans synchronously, so a caller can check input
     * before onLogin or onSubmitForm.
     */
    interface Presenter extends BasePresenter {
        /** 请求登录 */
        void onLogin(String username, String password, Map<String, String> params);

        /** 账号发生变化 */
        void onAccountChanged(String account);

        /** 密码校验 */
        boolean validatePassword(String password);

        /** 提交登录表单 */
        void onSubmitForm();

        /** 输入是否有效 */
        boolean isInputValid();

        /** 注册 */
        void onRegisterClick();

        /** 销毁 */
        void onDestroy();
    }

    interface View2 extends ActivityControl {
        /** 显示账号错误 */
        void showUsernameError(String message);

        /** 显示密码错误 */
        void showPasswordError(String message);

        /** 显示登录中 */
        void showLoginLoading();

        /** 隐藏登录中 */
        void hideLoginLoading();

        /** 登录成功 */
        void onLoginSuccess();
    }

    /**
     * Three login variants exist: plain, with an extra string map of parameters, and with an
     * encrypted code. The first two and requestLogout fix the result to JsonObject, while the code
     * variant uses a raw callback; saveAccount takes no argument.
     */
    interface Model {
        /** 登录 */
        void requestLogin(Context context, String username, String password, ResponseCallback<JsonObject> callback);

        /** 带参数登录 */
        void requestLoginWithParams(Context context, String username, String password, Map<String,String> params, ResponseCallback<JsonObject> callback);

        /** 带验证码登录 */
        void requestLoginWithCode(Context context, String username, String password, String encryptedCode, ResponseCallback callback);

        /** 退出登录 */
        void requestLogout(Context context,ResponseCallback<JsonObject> callback);

        /** 清除会话 */
        void clearSession();

        /** 获取保存的账号 */
        String getSavedAccount();

        /** 保存账号 */
        void saveAccount();

        /** 移除账号 */
        void removeAccount();
    }
}
