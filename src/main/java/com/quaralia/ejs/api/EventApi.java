/*
 * Bridge handlers for the "event" namespace let a page register, remove and query named callback
 * ports, and configure which extra bridge classes it may call. The first three handlers all work
 * on the presenter's callback map, keyed by event name. config records the page URL on the
 * presenter's JSBridgeAuth. When auth is on and has not yet passed, it first verifies a signed
 * ticket through authAPI and a plugin route, then registers the listed classes. Otherwise it
 * registers them at once. signTicket supplies the lowercase hex digest that authAPI compares with
 * the page's signature.
 */
package com.quaralia.ejs.api;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.security.HashUtil;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.jsbridge.JSBridgeAuth;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventApi implements IBridgeImpl {
    public static String RegisterName = "event";

    // 登记回调
    public static void registerEvent(final EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String port = body.optString("port");
        String key = body.optString("key");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(port)) {
            // Registering either back-button key turns off swipe-back on the host activity. The
            // change is posted to the UI thread because view state must only change there. The
            // cast assumes the activity is a FrmBaseActivity.
            if (TextUtils.equals(key, "OnClickBack") || TextUtils.equals(key, "OnClickNbBack")) {
                pageView.getNavBar().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FrmBaseActivity) pageView.getNavBar().getActivity()).pageControl.setSwipeBackEnable(false);
                    }
                });

            }
            pageView.getPresenter().putCallbackData(key, port);
        } else {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
        }
    }

    // 取消登记回调
    public static void unRegisterEvent(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String key = body.optString("key");
        // Always replies success, even when the key was empty or never registered.
        pageView.getPresenter().removeCallbackData(key);
        callback.applySuccess();
    }

    // 是否已登记回调
    public static void isRegisterEvent(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        Map<String, Object> result = new HashMap<>();
        String key = body.optString("key");
        // The reply is {"isRegister": 1} or {"isRegister": 0}, never a boolean.
        result.put("isRegister", pageView.getPresenter().hasCallbackData(key) ? 1 : 0);
        callback.applySuccess(result);
    }


    // 配置权限
    public static void config(final EJSPageView pageView, final WebView host, final JSONObject body, final Callback callback) {
        final String url = host.getUrl();
        final JSBridgeAuth auth = pageView.getPresenter().getJsBridgeAuth();
        // The current page URL is stored before any check, whatever the outcome.
        auth.setRegisterUrl(url);
        JSONArray jsApiList = body.optJSONArray("jsApiList");
        String appKey = body.optString("appKey");
        String timestamp = body.optString("timestamp");
        String nonceStr = body.optString("nonceStr");
        String signature = body.optString("signature");
        String ticketCode = body.optString("ticketCode");

        // 开启鉴权且尚未通过时，先验证再注册
        if (auth.isAuthEnable() && !auth.isAuthSuccess()) {
            authAPI(host.getContext(), appKey, timestamp, nonceStr, signature, ticketCode, new ResponseCallback() {
                @Override
                public void onResponse(Object result) {
                    // The success flag is set before registering, so a repeated config call on
                    // this page takes the else branch.
                    auth.setAuthSuccess(true);
                    registerCustomeAPI(jsApiList, auth);
                    callback.applySuccess();
                }

                @Override
                public void onFailure(int errorcode, @Nullable String error, @Nullable JsonObject errordata) {
                    callback.applyFail(error);
                }
            });
        } else {
            // When auth is disabled, the page is still marked successful so the registrations
            // below apply.
            auth.setAuthSuccess(true);
            registerCustomeAPI(jsApiList, auth);
            callback.applySuccess();
        }
    }

    /**
     * All five values must be non-empty, or the call fails at once with code 0. The ticket goes to
     * the "sm.provider.operation" route, whose result is a query string holding expiredTime and
     * jsTicket. Both the signature match and the expiry check must pass before onResponse(null) is
     * called.
     */
    private static void authAPI(Context context, final String appKey, final String timestamp, final String nonceStr, final String signature, String ticketCode, final ResponseCallback callback) {
        // 参数校验
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(ticketCode)) {
            callback.onFailure(0, "鉴权失败(参数不规范)", null);
            return;
        }
        // 解析ticket
        Map<String, String> map = new HashMap<>();
        map.put("method", "decryptSM2");
        map.put("ciphertext", ticketCode);
        PluginManager.getInstance().route(context, "sm.provider.operation", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                Uri uri = Uri.parse("http://?" + data.get("result").getAsString());
                String expiredTime = uri.getQueryParameter("expiredTime");
                String jsTicket = uri.getQueryParameter("jsTicket");

                // 验证签名
                String key = "appkey=" + appKey +
                        "&jsticket=" + jsTicket +
                        "&noncestr=" + nonceStr +
                        "&timestamp=" + timestamp;
                // The signed string uses lowercase names in a fixed order. For appKey "k",
                // jsTicket "t", nonceStr "n" and timestamp "1" it is
                // "appkey=k&jsticket=t&noncestr=n&timestamp=1". Its digest must equal the page's
                // signature exactly.
                if (TextUtils.equals(signTicket(key), signature)) {
                    // 检查过期
                    if (System.currentTimeMillis() <= Long.parseLong(expiredTime)) {
                        callback.onResponse(null);
                    } else {
                        callback.onFailure(0, "鉴权失败(ticket过期)", null);
                    }
                } else {
                    callback.onFailure(0, "鉴权失败(签名验证失败)", null);
                }

            }

            @Override
            public void onFailure(int errorcode, @Nullable String error, @Nullable JsonObject errordata) {
                // Plugin failures keep the fixed prefix and add the error text in parentheses when
                // there is any. The code is always 0, and errordata is dropped.
                callback.onFailure(0, "鉴权失败" + (TextUtils.isEmpty(error) ? "" : "(" + error + ")"), null);
            }
        });
    }


    /**
     * Each jsApiList element is an object mapping bridge names to class names, for example
     * {"myApi": "com.example.MyApi"}. Each class is loaded through this class's loader without
     * being initialised. It is registered only if it implements IBridgeImpl. A bad entry is logged
     * and skipped, and the remaining keys are still processed. A null list registers nothing.
     */
    private static void registerCustomeAPI(JSONArray jsApiList, JSBridgeAuth auth) {
        if (jsApiList != null) {
            for (int i = 0; i < jsApiList.length(); i++) {
                JSONObject api = jsApiList.optJSONObject(i);
                Iterator keys = api.keys();
                while (keys.hasNext()) {
                    try {
                        String key = (String) keys.next();
                        Class<?> apiClass = Class.forName(api.getString(key), false, EventApi.class.getClassLoader());
                        if (IBridgeImpl.class.isAssignableFrom(apiClass)) {
                            auth.register(key, apiClass.asSubclass(IBridgeImpl.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Hashes the string's default-charset bytes with SHA-256 and returns lowercase hex. If the
     * algorithm is unavailable, it returns "". authAPI has already required a non-empty signature,
     * so that result can never match.
     */
    private static String signTicket(String sign) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            digest.update(sign.getBytes());
            return HashUtil.toHexString(digest.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException ignore) {

        }
        return "";
    }
}
