/*
 * Keeps the app's single OAuth token. The constructor restores endpoint settings and the last
 * token from encrypted storage. login, getToken and ensureToken get new tokens through
 * executeCall, which runs a call built by SsoRequestBuilder. On a successful reply, executeCall
 * stores the token, its fetch time and the raw JSON in memory, ConfigManager and FrameDataStore.
 * The shared requesting flag lets one token request run at a time, and a second caller is refused
 * with code 1001. Refresh calls retry on network failure, and a 401 can end in a login-expired
 * dialog that calls finishAllActivities.
 */
package com.quaralia.sso.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.sso.R;
import com.quaralia.sso.bean.SsoConfigBean;
import com.quaralia.sso.bean.TokenBean;
import com.quaralia.sso.request.SsoRequestBuilder;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SsoManager
{

    /**
     * Lazily created by getInstance; the constructor reads stored config and token, so the first
     * call does that loading.
     */
    private static SsoManager instance;

    /**
     * True while executeCall's request is in flight; it is set before the call and cleared first
     * in both Retrofit callbacks, so rejectIfBusy can turn away overlapping login and refresh
     * requests.
     */
    private boolean requesting = false;

    /**
     * Network-failure retries left for refresh calls; it counts down 3, 2, 1, 0 and is set back to
     * 3 once retries run out or no network is found.
     */
    private int retryCount = 3;

    /**
     * Chosen per request: login clears it and getToken takes it from its caller; it is read when a
     * 401 arrives and passed on to each retry.
     */
    private boolean promptLoginOnExpire = false;

    /**
     * Stops a second 401 from opening another login-expired dialog while one is open; it is
     * cleared when the dialog's button is clicked.
     */
    private boolean loginDialogShowing = false;

    /**
     * Callback of the latest login or getToken call; handleUnauthorized reports through it because
     * it has no callback parameter of its own.
     */
    private ResponseCallback<JsonObject> callBack;

    /**
     * Wall-clock milliseconds, as a decimal string, when the current token was received; together
     * with token.expires_in it drives isTokenExpired.
     */
    private String tokenTime;

    private TokenBean token;

    private SsoConfigBean config;

    /**
     * Set by setExtraParams and merged into every password and refresh form; null means no extras.
     */
    private Map<String, String> extraParams;

    private SsoManager()
    {
        // Endpoint, client id, secret and scope are read from encrypted storage each time the
        // singleton is built.
        SsoConfigBean configBean = new SsoConfigBean();
        configBean.oauthresturl = FrameDataStore.getEncryptedValue("oauth-rest-url");
        configBean.oauthclientid = FrameDataStore.getEncryptedValue("oauth-client-id");
        configBean.oauthclientsecret = FrameDataStore.getEncryptedValue("oauth-client-secret");
        configBean.oauthscope = FrameDataStore.getEncryptedValue("oauth-client-scope");
        setConfig(configBean);
        tokenTime = FrameDataStore.getEncryptedValue("key_userGetTokenTime");
        // The token is kept as raw JSON; if it fails to parse as a JSONObject the Gson step is
        // skipped and token stays null, which makes isTokenExpired report false.
        String tokenStr = FrameDataStore.getEncryptedValue("key_userToken");
        if (!TextUtils.isEmpty(tokenStr))
        {
            try
            {
                ConfigManager.getInstance().setUserToken(new JSONObject(tokenStr));
                token = new Gson().fromJson(tokenStr, TokenBean.class);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static SsoManager getInstance()
    {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each building one.
        if (instance == null)
        {
            synchronized (SsoManager.class)
            {
                if (instance == null)
                {
                    instance = new SsoManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(SsoConfigBean config)
    {
        this.config = config;
    }

    public SsoConfigBean getConfig()
    {
        return config;
    }

    /**
     * 设置一个请求用户token的额外参数键值对映射
     */
    public void setExtraParams(Map<String, String> params)
    {
        this.extraParams = params;
    }

    public void login(final Context context,
            String loginId,
            String password,
            String token2fa,
            final ResponseCallback<JsonObject> callBack)
    {
        // Refused while another token request runs; the stored callBack and promptLoginOnExpire
        // are left untouched in that case.
        if (rejectIfBusy(callBack))
        {
            return;
        }
        this.callBack = callBack;
        this.promptLoginOnExpire = false;
        if (TextUtils.isEmpty(loginId))
        {
            // An empty loginId falls back to the loginid in the stored user info, so a re-login
            // can pass only the password.
            loginId = ConfigManager.getInstance().getUserInfo().optString("loginid");
        }
        // token2fa selects how the password is sent: "0" as typed, "2" encrypted by a plugin
        // first, and any other value, null included, through HashUtil.hash.
        if (TextUtils.equals("0", token2fa))
        {
            executeCall(context,
                    SsoRequestBuilder.buildPasswordTokenCall(config, loginId, password, extraParams),
                    false,
                    callBack);
        }
        else if (TextUtils.equals("2", token2fa))
        {
            final String finalLoginId = loginId;
            Map<String, String> params = new HashMap<>();
            // The plugin route is asynchronous, so the token request is only built and sent from
            // its onResponse with the returned ciphertext; finalLoginId carries the possibly
            // defaulted loginId into that callback.
            params.put("method", "encryptSM2");
            params.put("plaintext", password);
            // 平台下发的 SM2 公钥（同 SsoLoginManager、ContactPlugin）
            String sm2PublicKey = FrameDataStore.getEncryptedValue("sm2-public-key");
            // Without a stored key the pubk entry is left out of the plugin parameters.
            if (!TextUtils.isEmpty(sm2PublicKey)) {
                params.put("pubk", sm2PublicKey);
            }
            PluginManager.getInstance().route(context,
                    "sm.provider.operation",
                    params,
                    new ResponseCallback<JsonObject>()
                    {

                        @Override
                        public void onResponse(JsonObject response)
                        {
                            // The ciphertext is read from the result member of the plugin's reply.
                            String newPassword = response.get("result").getAsString();
                            executeCall(context,
                                    SsoRequestBuilder.buildPasswordTokenCall(config,
                                            finalLoginId,
                                            newPassword,
                                            extraParams),
                                    false,
                                    callBack);
                        }

                        @Override
                        public void onFailure(int code,
                                @Nullable String message,
                                @Nullable JsonObject custom)
                        {
                            if (callBack != null)
                            {
                                // Any plugin failure is reported as code 0 with a fixed message;
                                // the plugin's own code and message are dropped.
                                callBack.onFailure(0, "密码加密失败", null);
                            }
                        }
                    });
        }
        else
        {
            // Default path: the hashed password replaces the plain one in the form.
            String newPassword = HashUtil.hash(password);
            executeCall(context,
                    SsoRequestBuilder.buildPasswordTokenCall(config, loginId, newPassword, extraParams),
                    false,
                    callBack);
        }
    }

    /**
     * 用refresh_token静默更新token
     *
     * @param promptLoginOnExpire token失效时要不要提示登录窗口
     * @param callback            回调接口
     */
    public void getToken(final Context context,
            boolean promptLoginOnExpire,
            final ResponseCallback callback)
    {
        // Refresh passes retry=true, so network failures in executeCall come back here while
        // retryCount allows.
        if (rejectIfBusy(callback))
        {
            return;
        }

        this.callBack = callback;
        this.promptLoginOnExpire = promptLoginOnExpire;
        executeCall(context, SsoRequestBuilder.buildRefreshTokenCall(config, extraParams), true, callback);
    }

    /**
     * 确保token可用，即在token过期失效时调用getToken()，否则直接回调onResponse()
     *
     * @param context             上下文对象
     * @param promptLoginOnExpire 失败时要不要提示登录窗口
     * @param callback            回调接口
     */
    public void ensureToken(final Context context,
            boolean promptLoginOnExpire,
            final ResponseCallback callback)
    {
        // isTokenExpired returns false when no token or fetch time is stored, so in that case the
        // callback succeeds at once with a null body and no request is made.
        if (isTokenExpired())
        {
            getToken(context, promptLoginOnExpire, callback);
        }
        else if (callback != null)
        {
            callback.onResponse(null);
        }
    }

    /**
     * 获取onetime密码
     */
    public void getOneTimePassword(final Context context, final ResponseCallback callback)
    {
        // A null call means the service could not be built, and it is reported as code -1.
        Call<ResponseBody> call = SsoRequestBuilder.buildOneTimePasswordCall();
        if (call != null)
        {
            new SimpleRequest(context, call, callback).setAutoRefreshToken(false).call();
        }
        else if (callback != null)
        {
            callback.onFailure(-1, null, null);
        }
    }

    public void cancelAuthorize(final Context context, final ResponseCallback callback)
    {
        new SimpleRequest(context,
                SsoRequestBuilder.buildCancelAuthorizeCall(config),
                callback).call();
    }

    public boolean isTokenExpired()
    {
        // Expired once more than expires_in minus 10 seconds has passed since tokenTime; e.g.
        // expires_in 7200 gives a limit of 7,190,000 ms, so a token fetched 7,195 s ago counts as
        // expired. An expires_in below 1 means no expiry is tracked.
        if (!TextUtils.isEmpty(tokenTime) && token != null && token.expires_in >= 1)
        {
            return System
                    .currentTimeMillis() - Long.parseLong(tokenTime) > (token.expires_in - 10) * 1000;
        }
        return false;
    }

    /**
     * 如果正在执行请求，相关资源忙，则直接回调onFailure并返回true，否则返回false
     *
     * @param callback 回调接口
     * @return 是否忙
     */
    private boolean rejectIfBusy(final ResponseCallback callback)
    {
        if (requesting)
        {
            // 1001 with an empty message signals busy; handleUnauthorized reuses 1001 for a 401 on
            // a token that has since been replaced.
            if (callback != null)
                callback.onFailure(1001, "", null);
            return true;
        }
        return false;
    }

    private void executeCall(final Context context,
            Call<ResponseBody> call,
            final boolean retry,
            final ResponseCallback<JsonObject> callBack)
    {
        if (call == null)
        {
            // SsoRequestBuilder returns null when config or the service is missing; requesting is
            // not set in this case.
            callBack.onFailure(0, null, null);
            return;
        }
        requesting = true;
        new SimpleRequest(call, new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                // Cleared before any callback runs, so a callback can start a new token request
                // without being refused as busy.
                requesting = false;
                int code = response.code();
                String message = "";
                JsonObject custom = null;
                ResponseBody body = response.body();
                if (body == null)
                {
                    // Retrofit leaves body null for non-2xx replies, so errorBody is read instead;
                    // its text is only parsed when the code is 200.
                    body = response.errorBody();
                }
                String str = null;
                if (body != null)
                {
                    try
                    {
                        str = body.string();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Success needs HTTP 200 plus an envelope whose status.code is 1 or 200 and whose
                // custom object maps to a TokenBean; e.g. {"status":{"code":1},"custom":{...}}
                // stores custom as the new token. Any missing member throws, is caught, and falls
                // through to onFailure with code 200.
                if (200 == code && str != null)
                {
                    try
                    {
                        custom = new JsonParser().parse(str).getAsJsonObject();
                        JsonObject jo = custom.get("status").getAsJsonObject();
                        int status = jo.get("code").getAsInt();
                        if (jo.has("text"))
                        {
                            message = jo.get("text").getAsString();
                        }
                        if (status == 1 || status == 200)
                        {
                            JsonObject jo1 = custom.get("custom").getAsJsonObject();
                            Gson gson = new Gson();
                            TokenBean tk = gson.fromJson(jo1, TokenBean.class);
                            if (tk != null)
                            {
                                // The token is saved in memory, in ConfigManager, where
                                // buildRefreshTokenCall reads refresh_token next time, and in
                                // encrypted storage under the keys the constructor reads back.
                                token = tk;
                                tokenTime = String.valueOf(System.currentTimeMillis());
                                ConfigManager.getInstance().setUserToken(new JSONObject(jo1.toString()));
                                FrameDataStore.putEncryptedValue("key_userToken", jo1.toString());
                                FrameDataStore.putEncryptedValue("key_userGetTokenTime", tokenTime);
                                if (callBack != null)
                                {
                                    callBack.onResponse(jo1);
                                }
                                return;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (401 == code)
                {
                    // With prompting on, handleUnauthorized owns the outcome: the caller's
                    // callback fires only when the sent token no longer matches, and otherwise
                    // only the dialog path runs.
                    if (promptLoginOnExpire)
                    {
                        handleUnauthorized(response);
                        return;
                    }
                }
                // Reached for non-200 codes, a 401 without prompting, status codes other than 1 or
                // 200, and parse errors; custom holds the parsed reply when there was one.
                if (callBack != null)
                {
                    callBack.onFailure(code, message, custom);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                requesting = false;
                // Only refresh calls retry; login failures go straight to onFailure.
                if (retry)
                {
                    // 有网络时重试刷新token，重试次数用完后复位
                    if (retryCount >= 1 && DeviceUtils.getNetworkType(AppContext.getAppInstance()) != -1)
                    {
                        retryCount--;
                        getToken(context, promptLoginOnExpire, callBack);
                        return;
                    }
                    retryCount = 3;
                }
                if (callBack != null)
                {
                    // Network errors are reported as code 0 with an empty message, and the
                    // Throwable is not passed on.
                    callBack.onFailure(0, "", null);
                }
            }
        }).setAutoRefreshToken(false).call();
    }

    private void handleUnauthorized(Response<ResponseBody> response)
    {
        // A mismatch means the token has been replaced since this request was sent, so no login
        // prompt is shown and the stored callBack gets 1001.
        if (!checkToken(response))
        {
            if (callBack != null)
                callBack.onFailure(1001, null, null);
            return;
        }
        if (!loginDialogShowing)
        {
            // With no foreground activity the dialog is skipped and loginDialogShowing stays
            // false, so a later 401 can try again.
            final Activity activity = AppContext.getAppInstance().getTopActivity();
            if (activity != null)
            {
                loginDialogShowing = true;
                DialogUtil.showSingleButtonDialog(activity,
                        activity.getString(R.string.prompt),
                        activity.getString(R.string.login_expired),
                        false,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                loginDialogShowing = false;
                                // The click handler passes the activity the dialog was shown on to
                                // finishAllActivities.
                                FrmApplication.getInstance().finishAllActivities(activity);
                            }
                        });
            }
        }
    }

    private boolean checkToken(Response<ResponseBody> response)
    {
        // Compares the Authorization header actually sent, taken from the raw OkHttp request, with
        // TokenHolder's current bearer value; an absent header counts as no match.
        Request request = response.raw().request();
        String responseToken = request.header("Authorization");
        return !TextUtils.isEmpty(responseToken) && TextUtils.equals(TokenHolder.bearerToken(),
                responseToken);
    }
}
