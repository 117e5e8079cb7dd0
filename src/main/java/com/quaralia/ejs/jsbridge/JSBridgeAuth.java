/*
 * Gates JavaScript-to-native calls for one page. Page API classes are registered by object name,
 * and an auth flag is set once the page authenticates. callJava parses an incoming bridge URL and
 * rejects it when auth is enabled but not yet passed, unless the object.action pair is listed in
 * JSBridge.publicExposedApi. Otherwise it dispatches through JSBridge.callAndroidAPI. Page
 * registrations are checked before the global JSBridge.exposedMethods, so a page object shadows a
 * global one with the same name. Every failure is sent to the page through a Callback and also
 * returned as a string.
 */
package com.quaralia.ejs.jsbridge;

import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.ejs.R;
import com.quaralia.ejs.view.EJSPageView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * App js api权限控制
 */

public class JSBridgeAuth {
    /**
     * 注册的api
     */
    private Map<String, HashMap<String, Method>> exposedMethods = new HashMap<>();
    /**
     * Compared by isRegister; set by setRegisterUrl and cleared by unRegister.
     */
    private String registerUrl;
    /**
     * 是否鉴权通过
     */
    private boolean authSuccess = false;
    /**
     * 是否启用鉴权，通过编译时配置ejs_auth_enable
     */
    private boolean authEnable = false;

    public JSBridgeAuth() {
        // Read once at construction. Only the exact string "1" turns auth on; any other resource
        // value leaves every API callable without config.
        String authEnable = AppContext.getAppInstance().getString(R.string.ejs_auth_enable);
        this.authEnable = "1".equals(authEnable);

    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public boolean isAuthEnable() {
        return authEnable;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }

    public Map<String, HashMap<String, Method>> getRegistApi() {
        return exposedMethods;
    }

    public void register(String url, Class<? extends IBridgeImpl> object) {
        try {
            // The first registration for a key wins, and a later call with the same key keeps the
            // earlier method map. A reflection failure is printed and the key stays unregistered.
            if (!exposedMethods.containsKey(url)) {
                exposedMethods.put(url, JSBridge.getAllMethod(object));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否注册过
     */
    public boolean isRegister(String url, String object) {
        // TextUtils.equals treats two nulls as equal, so before setRegisterUrl is called a null
        // url matches.
        return TextUtils.equals(registerUrl, url) && exposedMethods.containsKey(object);
    }

    public void unRegister() {
        authSuccess = false;
        this.registerUrl = null;
        exposedMethods.clear();
        exposedMethods = null;
    }


    public String callJava(EJSPageView view, String url) {
        if (view == null || view.getWebView() == null) {
            return "EJSContainert is null";
        }
        String[] urls = JSBridge.parseUrl(url);

        Callback callback = new Callback(urls[0], view.getWebView());
        // With fewer than four parts there is no action or param, so element 1 is sent back as the
        // failure text.
        if (urls.length < 4) {
            callback.applyFail(urls[1]);
            return urls[1];
        }
        String object = urls[1];
        String action = urls[2];
        String param = urls[3];
        String reason;
        //检测权限
        if (!JSBridge.publicExposedApi.containsKey(object + "." + action) && authEnable && !authSuccess) {
            reason = "没有权限，请先调用event.config进行鉴权";
            callback.applyFail(reason);
            return reason;
        }

        Map<String, HashMap<String, Method>> hashMap = null;
        if (exposedMethods.containsKey(object)) {
            hashMap = exposedMethods;
        } else if (JSBridge.exposedMethods.containsKey(object)) {
            hashMap = JSBridge.exposedMethods;
        }
        if (hashMap != null) {
            return JSBridge.callAndroidAPI(hashMap, view, object, action, param, callback);
        } else {
            reason = object + "未注册";
            callback.applyFail(reason);
            return reason;
        }
    }
}
