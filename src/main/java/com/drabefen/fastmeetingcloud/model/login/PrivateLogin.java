/*
 * Runs a login against a privately configured server through the native LoginConfState and walks
 * the inherited serverParams list when a server fails. A login call writes the credentials into
 * the shared login cache, arms a 30-second timeout on the main looper and asks for an update
 * check. LoginConfState then calls onNotNeedUpdate or onNeedUpdate, which re-arm the timer and
 * start the real login, and onActionResult ends it. Session failures and timeouts move to the next
 * server through checkNewServerWhenFailed and fail with 2001 once the list runs out. Every outcome
 * sets isFinalize, after which AccountLoginManager builds a new instance. Callbacks are delivered
 * on the main thread.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.manager.server.ServerParam;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.LoginConfState;
import com.drabefen.nativeapi.interfaces.LoginConfStateNotify;

import java.util.concurrent.atomic.AtomicInteger;

public class PrivateLogin extends BaseLogin implements LoginConfStateNotify {
    private final static String TAG = "PrivateLogin";
    private static final int TIMEOUT = 30000;

    /**
     * Static, so the logged-in state is shared by all instances and outlives the creation of a new
     * delegate; only resetParams clears it.
     */
    private static volatile boolean isLogined = false;

    private volatile LoginConfState loginConfState;
    private volatile boolean isTimeout = false;
    private volatile boolean isFinalize = false;
    // 登录失败时下一个要尝试的服务器索引
    private volatile AtomicInteger failIndex = new AtomicInteger(0);
    private Runnable loginTimeout;
    private volatile LoginParam loginParam;
    private volatile Handler timeoutHandler;
    private volatile Handler uiHandler;

    PrivateLogin() {
        // 超时后尝试下一个服务器，没有可用服务器则登录失败
        loginTimeout = () -> {
            if (isTimeout && checkNewServerWhenFailed()) {
                onLoginFailAndRelease(2001);
            }
        };

        // Loading the cached parameters here lets loginByLastCache read the last user name and
        // password without a prior login call.
        loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        timeoutHandler = new Handler(Looper.getMainLooper());

        uiHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    protected void login(String userName, String password) {
        // Empty strings are rejected the same way as null, with a NullPointerException.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            throw new NullPointerException("用户名/密码不能传空!");
        }

        // Only this path switches to the first listed server; loginByLastCache keeps whatever
        // server the cache already holds.
        initServerFromServersIfNotEmpty();

        initParamsAndSaveLoginInfo(userName, password);

        // The update check comes first; its outcome callback is what starts the actual login.
        if (loginConfState != null) {
            // 连接更新服务器
            loginConfState.cheakUpdate();
        }
    }

    @Override
    protected void loginByLastCache() {
        // Missing cached credentials fail with 8449 before any network work and without arming a
        // timeout. The callback is posted to the main thread when this runs on another thread.
        if (TextUtils.isEmpty(loginParam.lastUserName) || TextUtils.isEmpty(loginParam.userPassword)) {
            if (ViewUtil.isOnMainLooper()) {
                onLoginFailed(8449);
            } else {
                uiHandler.post(() -> onLoginFailed(8449));
            }
            return;
        }

        // The password is masked; only the user name and addresses reach the log.
        Logger.info(TAG,
                "NAEM = " + loginParam.lastUserName +
                "\nPW = ******" +
                "\naddress = " + loginParam.lastServerAddr +
                "\nbsetAddress = " + loginParam.setServerAddr);

        initParamsAndSaveLoginInfo(loginParam.lastUserName, loginParam.userPassword);

        if (loginConfState != null) {
            // 连接更新服务器
            loginConfState.cheakUpdate();
        }
    }

    private static final String XML_PRIVATE_USER_NAME = "private_user_name";
    private static final String XML_PRIVATE_PASSWORD = "private_password";

    @Override
    protected void saveUserNameAndPassword(String userName, String password) {
        PreferenceUtil.putString3(HstApplication.getContext(), XML_PRIVATE_USER_NAME, userName);
        PreferenceUtil.putString3(HstApplication.getContext(), XML_PRIVATE_PASSWORD, password);
    }

    @Override
    protected String[] getLastUserNameAndPassword() {
        return new String[] {
                PreferenceUtil.getString2(HstApplication.getContext(),
                        XML_PRIVATE_USER_NAME, ""),
                PreferenceUtil.getString2(HstApplication.getContext(),
                        XML_PRIVATE_PASSWORD, "")
        };
    }

    @Override
    protected void cancelLogin(AccountLoginManager.OnLoginCanceledCallback loginCanceledCallback) {
        Logger.info(TAG, "cancelLogin is called!!");

        // Stored before branching so both paths can reach it: directly when the login has already
        // finished, or through releaseAndInvokeCallBack with -10004, which
        // invokeCallbackByResultType routes to onCanceledLogin.
        this.loginCanceledCallback = loginCanceledCallback;
        // When the login has finished and no callback was given, the else branch runs but
        // releaseAndInvokeCallBack returns at once because isFinalize is already set.
        if (isFinalize && this.loginCanceledCallback != null) {
            // 登录流程已结束，直接回调取消登录

            if (ViewUtil.isOnMainLooper()) {
                onCanceledLogin();
            } else {
                uiHandler.post(this::onCanceledLogin);
            }
        } else {
            releaseAndInvokeCallBack(-10004);
        }
    }

    @Override
    public boolean isLogin() {
        return isLogined;
    }

    @Override
    boolean isFinalize() {
        return isFinalize;
    }

    /**
     * 已连接的会话断开连接
     */
    @Override
    public void onSessionClosed() {
        Logger.info(TAG, "pte OnSessionClosed");
        // checkNewServerWhenFailed returns true only when no server is left to try.
        if (checkNewServerWhenFailed()) {
            onLoginFailAndRelease(2001);
        }
    }

    /**
     * 建立会话连接失败
     */
    @Override
    public void onSessionCreateFailed() {
        Logger.info(TAG, "OnSessionCreateFailed");
        if (checkNewServerWhenFailed()) {
            onLoginFailAndRelease(2001);
        }
    }

    /**
     * 无需更新，直接登录
     */
    @Override
    public void onNotNeedUpdate() {
        Logger.info(TAG, "OnNotNeedUpdate");
        resetTimeOutAndStartLogin();
    }

    /**
     * 有需要更新的内容
     * @param bMustUpdate 是否强制更新
     * @param strUpgradeVersion 更新版本
     * @param lsDownloadUrl 更新资源下载地址
     */
    @Override
    public void onNeedUpdate(boolean bMustUpdate, String strUpgradeVersion, String[] lsDownloadUrl) {
        Logger.info(TAG,
                "OnNeedUpdate bMustUpdate:" + bMustUpdate +
                        " strUpgradeVersion:" + strUpgradeVersion +
                        " lsDownloadUrl:" + lsDownloadUrl[0]);

        // bMustUpdate does not stop the login; both update callbacks lead to the same start as
        // onNotNeedUpdate.
        resetTimeOutAndStartLogin();
    }

    @Override
    public void onActionResult(int result) {
        Logger.info(TAG,"OnActionResult, result = " + result);
        // 0 is success; 4101 is reported to the caller as 8449, the same code used for missing
        // cached credentials.
        if (result == 0) {
            onLoginSuccessAndRelease();
        } else {
            if (result == 4101) {
                // 将错误码4101转换为8449
                result = 8449;
            }

            onLoginFailAndRelease(result);
        }
    }

    /**
     * 使用服务器列表中的第一个服务器
     */
    private void initServerFromServersIfNotEmpty() {
        // An empty list leaves the server already set in ServerManager untouched.
        int len = serverParams.size();
        if (len != 0) {
            ServerParam serverParam = serverParams.get(0);
            ServerManager.getInstance().setCurServer(serverParam.serverAddress, serverParam.serverPort);
            // 重置服务器索引
            failIndex.set(0);
        }
    }

    /**
     * The order matters: loginConfState must exist before the timeout and the caller's
     * cheakUpdate, and cacheLoginParam must fill loginParam before it is saved.
     */
    private void initParamsAndSaveLoginInfo(String userName, String password) {
        // 初始化loginConfState
        initLoginConfState();

        // 生成登录相关信息，并保存到本类全局
        cacheLoginParam(userName, password);

        // 保存登入参数
        saveLoginInfoToGlobal(loginParam);

        // 设置超时并开启
        setLoginTimeoutAndHandle();
    }

    private void setLoginTimeoutAndHandle() {
        // 开始登录超时计时
        isTimeout = true;
        // Callers that re-arm clear the old timer first, so one timeout stays pending per attempt.
        timeoutHandler.postDelayed(this.loginTimeout, TIMEOUT);
    }

    /**
     * 资源清除，并回调登录结果
     * @param resultType
     */
    private void releaseAndInvokeCallBack(int resultType) {
        // Ensures the result is reported once: a late timeout, session failure or cancel after the
        // first outcome is ignored.
        if (isFinalize) {
            Logger.info(TAG, "login is finalized, so return");
            // 已释放完毕 直接返回
            return;
        }
        // Set before the asynchronous release so later callers return early and
        // AccountLoginManager sees this instance as finished.
        isFinalize = true;

        resetTimeoutAndHandle();

        // 在子线程中释放登录资源
        ThreadPoolManager.getInstance().execute(() -> {

            this.cancelAndReleaseLogin();

            Logger.info(TAG, "cancel login finished");

            uiHandler.post(() -> {
                invokeCallbackByResultType(resultType);

                // Runs after the callback because it clears the callback fields that
                // invokeCallbackByResultType uses.
                this.resetParams();
            });

        });
    }

    /**
     * 根据结果码回调结果
     * @param resultType 结果码
     */
    private void invokeCallbackByResultType(int resultType) {
        if (resultType == -10004) {
            // 回调取消登录
            onCanceledLogin();
        } else {
            // 回调登录失败
            onLoginFailed(resultType);
        }
    }

    /**
     * 登录失败回调
     * @param resultType 结果码
     */
    private void onLoginFailed(int resultType) {
        if (loginCallback != null ) {
            loginCallback.onLoginFailed(resultType);
        }
    }

    /**
     * 回调取消登录，判空调用回调
     */
    private void onCanceledLogin() {
        if (loginCanceledCallback != null) {
            loginCanceledCallback.onLoginCanceled();
        }
    }

    /**
     * 取消并释放登录
     */
    private void cancelAndReleaseLogin() {
        if (loginConfState != null) {
            loginConfState.cancelLogin();
            loginConfState.release();
            // Clearing the reference makes later code that checks loginConfState skip the native
            // calls.
            loginConfState = null;
        }
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        timeoutHandler = null;
        isLogined = false;
        loginParam = null;
        loginCallback = null;
        loginCanceledCallback = null;
    }

    /**
     * 判断登录失败后，是否需要连接新服务器（针对私有登录）
     * @return true 没有新服务器:1. 服务器地址列表为空，2. 索引值已经到达列表大小位
     */
    private boolean checkNewServerWhenFailed() {
        int len = serverParams.size();
        int curIndex = failIndex.get();
        // Example with list [A, B]: login already chose A and failIndex is 0. The first failure
        // retries A and sets the index to 1, the second tries B and sets 2, and the third returns
        // true, which ends in failure 2001.
        if (len != 0 && curIndex < len) {
            // 重置ip和端口地址
            ServerParam serverParam = serverParams.get(curIndex);
            Logger.info(TAG, "reset ip and port, ip = " + serverParam.serverAddress + ", port = " + serverParam.serverPort);
            ServerManager.getInstance().setCurServer(serverParam.serverAddress, serverParam.serverPort);

            // Reloaded because setCurServer has just written the new address into the cache.
            loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();

            // 重置服务器索引
            failIndex.set(curIndex + 1);

            // The old timer is dropped and a fresh 30-second one is armed before the update check
            // on the new server.
            resetTimeoutAndHandle();

            setLoginTimeoutAndHandle();

            if (loginConfState != null) {
                loginConfState.cheakUpdate();
            }

            return false;
        }
        return true;
    }

    private void saveLoginInfoToGlobal(LoginParam param) {
        // Writes into the shared cache and persists it, so ServerManager and later instances read
        // these values.
        ConfDataContainer.getInstance().setLoginInfoToCache(param);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * 登录成功
     */
    private void onLoginSuccessAndRelease() {
        // Success releases loginConfState but does not run resetParams, so isLogined stays true
        // and the callbacks and loginParam are kept.
        isLogined = true;

        resetTimeoutAndHandle();

        if (loginConfState != null) {
            loginConfState.release();
        }

        isFinalize = true;

        uiHandler.post(() -> {
            if (loginCallback != null) {
                loginCallback.onLoginSuccess();
            }
        });
    }

    /**
     * 登录失败
     * @param resultType
     */
    private void onLoginFailAndRelease(int resultType) {
        releaseAndInvokeCallBack(resultType);
    }


    private void resetTimeoutAndHandle() {
        // 重置超时状态
        isTimeout = false;
        // 取消Handle
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void resetTimeOutAndStartLogin() {
        resetTimeoutAndHandle();

        setLoginTimeoutAndHandle();

        if (loginConfState != null) {
            loginConfState.loginServer();
        }
    }

    private void cacheLoginParam(String userName, String password) {
        // Edits the object returned by the cache; saveLoginInfoToGlobal then stores it back and
        // persists it.
        loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.lastUserName = userName;
        loginParam.userPassword = password;
        loginParam.loginWithUnRegister = false;
        loginParam.saveUserPassword = true;
        loginParam.userLoginType = 1;
    }

    private void initLoginConfState() {
        // The instance is reused across retries, and initAction receives this object, whose
        // LoginConfStateNotify methods drive the rest of the flow.
        if (loginConfState == null) {
            loginConfState = new LoginConfState();
        }
        loginConfState.initAction(this);
    }
}
