/*
 * Gives page scripts the signed-in user's token, their profile and a one-off auth code. Stored
 * values are read from ConfigManager, while token refresh and encryption go to plugins reached
 * through PluginManager.route. Plugin calls are asynchronous: the bridge Callback is applied from
 * the ResponseCallback, and on failure the plugin's error message is passed through unchanged.
 */
package com.quaralia.ejs.api;

import android.support.annotation.Nullable;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AuthApi implements IBridgeImpl {
    public static String RegisterName = "auth";

    public static void getToken(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        // optString yields an empty string when the stored token has no access_token, so success
        // is reported even then.
        data.put("access_token", ConfigManager.getInstance().getUserToken().optString("access_token"));
        callback.applySuccess(data);
    }

    public static void refreshToken(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // Both flags default to "1" and are forwarded to the plugin as strings under lowercase
        // keys.
        String isAutoLogout = params.optString("isAutoLogout", "1");
        String isForce = params.optString("isForce", "1");
        // Refresh is only attempted when the sso feature is enabled; otherwise the call fails
        // before any plugin is routed.
        if (!ConfigManager.getInstance().isFeatureEnabled("sso")) {
            callback.applyFail("sso组件未启用");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("method", "refreshToken");
        map.put("isautologout", isAutoLogout);
        map.put("isforce", isForce);
        PluginManager.getInstance().route(pageView.getNavBar().getContext(), "sso.provider.serverOperation", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // The response body is not read. The returned token is re-read from ConfigManager
                // after the plugin reports success.
                Map<String, Object> data = new HashMap<>();
                data.put("access_token", ConfigManager.getInstance().getUserToken().optString("access_token"));
                callback.applySuccess(data);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject sourceData) {
                callback.applyFail(errorMsg);
            }
        });
    }

    public static void getUserInfo(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        // The profile goes back as its JSON text, so the page has to parse it itself.
        data.put("userInfo", ConfigManager.getInstance().getUserInfo().toString());
        callback.applySuccess(data);
    }


    public static void getAuthCode(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        if (!ConfigManager.getInstance().isLogin()) {
            callback.applyFail("未登录");
            return;
        }
        String loginid = ConfigManager.getInstance().getUserInfo().optString("loginid");
        String unix_time = System.currentTimeMillis() + "";
        String uuid = UUID.randomUUID().toString();
        // The plaintext joins login id, current time in milliseconds and a random UUID with
        // ampersands, in the form abc&<millis>&<uuid>, so every call encrypts a different string.
        String plaintext = loginid + "&" + unix_time + "&" + uuid;
        Map<String, String> map = new HashMap<>();
        map.put("method", "encryptSM2");
        map.put("plaintext", plaintext);
        // The encryptSM2 method of the sm provider returns the ciphertext in its result field,
        // which is passed back as authCode.
        PluginManager.getInstance().route(view.getContext(), "sm.provider.operation", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                String encryptStr = response.get("result").getAsString();
                Map<String, Object> data = new HashMap<>();
                data.put("authCode", encryptStr);
                callback.applySuccess(data);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject sourceData) {
                callback.applyFail(errorMsg);
            }
        });

    }


}
