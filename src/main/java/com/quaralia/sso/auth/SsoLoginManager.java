/*
 * Obtains, caches and checks OAuth access tokens for the app. The constructor loads the OAuth
 * client settings and any cached token JSON from FrameDataStore, then registers a slash-terminated
 * oauth-rest-url with UrlConfig. login and requestTokenWithRetry both pass through rejectIfBusy
 * and then requestToken. requestToken sets loginInProgress, calls SsoRemoteApi.requestToken and
 * clears the flag on both success and error; on success it stores the token and its fetch time in
 * memory, ConfigManager and FrameDataStore. isTokenExpired compares that fetch time with
 * expires_in, and refreshTokenIfNeeded uses it to decide whether to request a new token.
 */
package com.quaralia.sso.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.config.UrlConfig;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.sso.R;
import com.quaralia.sso.api.SsoRemoteApi;
import com.quaralia.sso.bean.SsoConfigBean;
import com.quaralia.sso.bean.TokenBean;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoLoginManager {
    /**
     * Set at the start of requestToken and cleared first thing in both onError and onSuccess;
     * while it is true, rejectIfBusy turns away login and requestTokenWithRetry.
     */
    private boolean loginInProgress = false; // 登录锁
    private static SsoLoginManager instance;
    private TokenBean token;
    private SsoConfigBean ssoConfig;
    private Map<String, String> requestHeaders;//请求参数header

    private ResponseCallback<JsonObject> callBack;

    /**
     * Each retry after a failed re-request takes one from this count. Starting at 3, that gives
     * the first request plus three retries; the fourth failure reports the error and sets the
     * count back to 3.
     */
    private int remainingRetries = 3; // 最多重试 3 次

    /**
     * When true, a 401 from the token request opens the login-expired dialog, and neither retries
     * nor calls the callback. login always sets it to false.
     */
    private boolean retryOnUnauthorized = false;
    /**
     * Keeps a second expiry dialog from opening while one is on screen; it is cleared only when
     * the dialog's button is clicked.
     */
    private boolean loginDialogShowing = false;

    /**
     * Holds the millisecond time of the last successful token fetch as a decimal string;
     * isTokenExpired parses it with Long.parseLong.
     */
    private String tokenTimeKey = FrameDataStore.getEncryptedValue("key_userGetTokenTime");

    public SsoLoginManager() {
        // 绑定oauth配置参数
        SsoConfigBean ssoConfigBean = new SsoConfigBean();
        // The raw stored URL goes into ssoConfig unchanged; only the copy given to UrlConfig below
        // gets a trailing slash.
        ssoConfigBean.oauthresturl = FrameDataStore.getEncryptedValue("oauth-rest-url");
        ssoConfigBean.oauthclientid = FrameDataStore.getEncryptedValue("oauth-client-id");
        ssoConfigBean.oauthclientsecret = FrameDataStore.getEncryptedValue("oauth-client-secret");
        ssoConfigBean.oauthscope = FrameDataStore.getEncryptedValue("oauth-client-scope");
        setSsoConfig(ssoConfigBean);
        //从本地存储读取Token数据：
        String tmpTokenJson = FrameDataStore.getEncryptedValue("key_userToken");
        if (!TextUtils.isEmpty(tmpTokenJson)) {
            try {
                //设置全局的ConfigManager里面的Token数据
                ConfigManager.getInstance().setUserToken(new JSONObject(tmpTokenJson));
                //设置sso里面的Token数据
                token = new Gson().fromJson(tmpTokenJson, TokenBean.class);
            } catch (JSONException e) {
                // If the cached JSON cannot be parsed, token stays null, and isTokenExpired then
                // returns false.
                e.printStackTrace();
            }
        }
        // 读取 oauth-rest-url，并确保其以 “/” 结尾
        String oauthRestUrl = FrameDataStore.getEncryptedValue("oauth-rest-url");
        // For example, a stored value ending in "/token" becomes ".../token/", while a null value
        // is passed to UrlConfig as null.
        if (oauthRestUrl != null && !oauthRestUrl.endsWith("/")) {
            oauthRestUrl += "/";
        }
        UrlConfig.getInstance().putUrl("oauth-rest-url", oauthRestUrl);
    }

    /**
     * 获取单例
     */
    public static SsoLoginManager getInstance() {
        // The second null check inside the lock makes sure only the first thread to enter creates
        // the instance.
        if (instance == null) {
            synchronized (SsoLoginManager.class) {
                if (instance == null) {
                    instance = new SsoLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置Sso配置
     */
    public void setSsoConfig(SsoConfigBean ssoConfig) {
        this.ssoConfig = ssoConfig;
    }

    /**
     * 获取Sso配置
     */
    public SsoConfigBean getSsoConfig() {
        return ssoConfig;
    }

    /**
     * 设置单点请求头
     */
    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /**
     * 登录获取Token
     * 1.loginType为0时：则userName、password为明文;
     * 2.loginType为1时：则userName为明文，password为md5加密;
     * 3.其他情况：则userName为明文，password通过SM2算法加密;
     *
     * @param loginType ：0-明文用户名+明文密码；1-明文用户名+MD5密码；其他-明文用户名+SM2密码
     */
    public void login(Context context, String userName, String password, final String loginType, ResponseCallback<JsonObject> callBack) {
        if (rejectIfBusy(callBack)) {
            return;
        }
        this.callBack = callBack;
        // With the flag cleared, a 401 during explicit login goes to the caller's callback as code
        // 0 rather than to the expiry dialog.
        retryOnUnauthorized = false;
        if (TextUtils.isEmpty(userName)) {
            //如果不传userName，则取全局配置里面的userName loginid
            userName = ConfigManager.getInstance().getUserInfo().optString("loginid");
        }
        // TextUtils.equals is false for a null loginType, so null and any value other than "0" or
        // "1" take the SM2 branch. For example, "1" sends HashUtil.hash(password).
        if (TextUtils.equals("0", loginType)) {
            // 明文用户名+明文密码
            requestToken(userName, password, false, callBack);
        } else if (TextUtils.equals("1", loginType)) {
            // 明文用户名+MD5密码
            requestToken(userName, HashUtil.hash(password), false, callBack);
        } else {
            // 明文用户名+SM2密码，使用插件加密
            Map<String, String> param = new HashMap<>();
            param.put("method", "encryptSM2");
            param.put("plaintext", password);

            // 从本地存储中获取 sm2 的公钥
            String sm2PublicKey = FrameDataStore.getEncryptedValue("sm2-public-key");
            if (!TextUtils.isEmpty(sm2PublicKey)) {
                param.put("pubk", sm2PublicKey);
            }
            String finalUserName = userName;
            // The route string is made of the same three names that ApplicationLogic and
            // SmOperationPlugin register, and the map asks for the encryptSM2 method handled by
            // SmCryptoHandler.
            com.quaralia.plugin.router.PluginManager.getInstance().route(context, "sm.provider.operation", param, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject data) {
                    // The SM2 ciphertext from the "result" property is sent as the password in the
                    // token request.
                    String result = data.get("result").getAsString();
                    requestToken(finalUserName, result, false, callBack);
                }

                @Override
                public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject errData) {
                    // Whatever code the encryption failed with, the caller receives code 0 and a
                    // fixed message.
                    if (callBack != null) callBack.onFailure(0, "密码加密失败", null);
                }
            });
        }
    }

    /**
     * 重新请求Token；isRequestTokenAgain为true时，收到401将提示登录失效
     */
    public void requestTokenWithRetry(boolean isRequestTokenAgain, ResponseCallback callBack) {
        // An explicit re-request uses empty credentials and isRequestCode true, so its failures
        // are eligible for the automatic retries.
        if (rejectIfBusy(callBack)) {
            return;
        }
        this.callBack = callBack;
        retryOnUnauthorized = isRequestTokenAgain;
        // 请求Token，并回调给原始请求
        requestToken("", "", true, callBack);
    }

    /**
     * 检查Token是否过期，如果过期则重新请求，未过期则直接通知原始请求继续
     */
    public void refreshTokenIfNeeded(boolean isRequestTokenAgain, ResponseCallback callback) {
        if (isTokenExpired()) {
            requestTokenWithRetry(isRequestTokenAgain, callback);
        } else {
            // When the token is not expired, the callback gets onResponse with null data, so
            // callers must accept a null JsonObject.
            if (callback != null) callback.onResponse(null);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(ResponseCallback callBack) {
        SsoRemoteApi.getUserInfo()
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int errCode, String errMsg, JsonObject errData) {
                        if (callBack != null) {
                            // Unlike fetchAccessToken, this forwards the error code and message
                            // but drops errData.
                            callBack.onFailure(errCode, errMsg, null);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject data) {
                        if (callBack != null) {
                            callBack.onResponse(data);
                        }
                    }
                });
    }

    /**
     * 获取Token
     */
    public void fetchAccessToken(ResponseCallback callBack) {
        // The token is fetched with the current ssoConfig and forwarded as is; it is neither
        // stored nor used to update token or tokenTimeKey.
        SsoRemoteApi.getAccessToken(ssoConfig)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int errCode, String errMsg, JsonObject errData) {
                        if (callBack != null) {
                            callBack.onFailure(errCode, errMsg, errData);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject data) {
                        if (callBack != null) {
                            callBack.onResponse(data);
                        }
                    }
                });
    }

    /**
     * 判断Token是否过期
     * 当距离Token过期不足10秒时，返回true
     *
     * @return true表示Token已过期，false表示Token有效或无Token信息
     */
    public boolean isTokenExpired() {
        // With no fetch time, no token, or an expires_in below 1, the token counts as valid and no
        // re-request is made.
        if (TextUtils.isEmpty(tokenTimeKey) || token == null || token.expires_in < 1) {
            return false;
        }
        long cha = System.currentTimeMillis() - Long.parseLong(tokenTimeKey);
        // 当过期时间（秒）转换为毫秒后小于当前时间差时（再减去10秒的缓冲时间），返回true
        return cha > (token.expires_in - 10) * 1000;
    }

    /**
     * 防止并发请求
     *
     * @return 如果正在登录，返回 true，并通知过于频繁
     */
    private boolean rejectIfBusy(ResponseCallback callback) {
        if (loginInProgress) {
            if (callback != null) {
                // A busy rejection uses code 1001 with an empty message, so callers can tell it
                // apart from the code 0 that token failures use.
                callback.onFailure(1001, "", null);
            }
            return true;
        }
        return false;
    }

    /**
     * 请求Token
     *
     * @param userName      用户名
     * @param password      密码（明文、MD5或SM2密文）
     * @param isRequestCode 是否为重新请求Token，失败时可重试
     */
    private void requestToken(String userName, String password, final boolean isRequestCode, final ResponseCallback<JsonObject> callBack) {
        // 加锁
        loginInProgress = true;
        // requestHeaders is whatever setRequestHeaders last set and may be null if it was never
        // called.
        SsoRemoteApi.requestToken(
                ssoConfig,
                userName,
                password,
                requestHeaders)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int errCode, String errMsg, JsonObject errData) {
                        // 解锁
                        loginInProgress = false;
                        // This path does not call the callback, so a caller waiting on a
                        // re-request with retryOnUnauthorized set gets no answer when a 401
                        // arrives.
                        if (HttpURLConnection.HTTP_UNAUTHORIZED == errCode && retryOnUnauthorized) {
                            // 直接返回登录失效，并且不再重试
                            showLoginExpiredDialog();
                        } else {
                            if (isRequestCode) {
                                // A retry requires at least one remaining attempt and a network
                                // type other than -1 from DeviceUtils.getNetworkType.
                                if (remainingRetries >= 1 && DeviceUtils.getNetworkType(AppContext.getAppInstance()) != -1) {
                                    remainingRetries--;
                                    // 重试
                                    requestTokenWithRetry(retryOnUnauthorized, callBack);
                                    return;
                                }
                                // The count resets only when no retry is made, whether because
                                // attempts ran out or because of the network check.
                                remainingRetries = 3;
                            }
                            if (callBack != null) {
                                // The original error code is replaced by 0, and only errMsg is
                                // passed on.
                                callBack.onFailure(0, errMsg, null);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject data) {
                        // 解锁
                        loginInProgress = false;
                        boolean answered = false;
                        try {
                            // 获取Token信息并缓存到系统中
                            TokenBean tmpToken = new Gson().fromJson(data, TokenBean.class);
                            // If parsing gives null or throws, onFailure is invoked with code 0.
                            if (tmpToken != null) {
                                // The in-memory token and fetch time are updated before the
                                // ConfigManager and storage calls, so if one of those throws,
                                // memory is already updated and the caller gets onFailure with the
                                // exception message.
                                token = tmpToken;
                                // 记录获取Token的当前时间
                                tokenTimeKey = String.valueOf(System.currentTimeMillis());
                                // 设置到全局配置管理中
                                ConfigManager.getInstance().setUserToken(new JSONObject(data.toString()));
                                // 缓存token
                                FrameDataStore.putEncryptedValue("key_userToken", data.toString());
                                // 保存最后一次获取 Token 的时间
                                FrameDataStore.putEncryptedValue("key_userGetTokenTime", tokenTimeKey);
                                if (callBack != null) {
                                    answered = true;
                                    callBack.onResponse(data);
                                }
                            } else if (callBack != null) {
                                answered = true;
                                callBack.onFailure(0, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An error the caller's own callback throws is not answered a second time.
                            if (callBack != null && !answered) {
                                callBack.onFailure(0, e.getMessage(), null);
                            }
                        }
                    }
                });
    }

    /**
     * 登录失效
     */
    private void showLoginExpiredDialog() {
        // Returns early while a dialog is open, so repeated 401 errors show only one dialog.
        if (loginDialogShowing) return;

        // With no top activity, nothing is shown and the flag stays false, so a later 401 will try
        // again.
        final Activity activity = AppContext.getAppInstance().getTopActivity();
        if (activity != null) {
            loginDialogShowing = true;
            DialogUtil.showSingleButtonDialog(activity, activity.getString(R.string.prompt),
                    activity.getString(R.string.login_expired), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginDialogShowing = false;
                            // Clicking the single button clears the guard and then finishes all
                            // activities through FrmApplication, with the dialog's activity passed
                            // in.
                            FrmApplication.getInstance().finishAllActivities(activity);
                        }
                    });
        }
    }

    /**
     * 判断是否开启安全加密
     */
    private static boolean isSecurityEnabled() {
        String version = ReflectUtil.getField("com.quaralia.core.BuildConfig", "VERSION_NAME").toString();
        if (version.compareTo("7.3.8") >= 0) {
            return ConfigManager.getInstance().getSecurityParam().isSecurityEnable();
        } else {
            return false;
        }
    }
}
