/*
 * Handles the openNewPage plugin action and picks its behaviour from the method parameter. With no
 * method, it builds an EJSBean from pageurl, applies orientation and page style, and starts
 * EJSWebLoader. setCookies writes the stored session id as cookies for a url and returns that url
 * rewritten to carry the id. clearCookie removes session cookies. The two static cookie helpers
 * are public and can be called without going through execute.
 */
package com.quaralia.ejs.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.plugin.Plugin;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Map;

/**
 * openPage
 */

public class OpenNewPageHandler extends Plugin {
    private static final String ACTION_SET_COOKIES = "setCookies";
    private static final String ACTION_CLEAR_COOKIE = "clearCookie";

    @Override
    public void execute(Context context, Map<String, String> params, ResponseCallback<JsonObject> callback) {
        if (!checkParams(params, callback)) {
            return;
        }

        String url = params.get("pageurl");
        String orientation = params.get("orientation");
        String pageStyle = params.get("pagestyle");
        String method = params.get("method");
        if (TextUtils.isEmpty(method)) {
            if (!checkParams(url, callback)) return;

            Uri uri = Uri.parse(url);
            // An ejs_orientation query parameter in the page url takes precedence over the
            // orientation parameter.
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("ejs_orientation"))) {
                orientation = uri.getQueryParameter("ejs_orientation");
            }

            Intent intent = new Intent(context, EJSWebLoader.class);

            EJSBean ejsBean = new EJSBean(url);

            if (!TextUtils.isEmpty(orientation)) {
                // The orientation goes both into the bean and into its own intent extra, and only
                // when a value was given.
                ejsBean.orientation = StringUtils.toIntOrDefault(orientation, 1);
                intent.putExtra("orientation", ejsBean.orientation);
            }

            if (!TextUtils.isEmpty(pageStyle)) {
                ejsBean.pageStyle = StringUtils.toIntOrDefault(pageStyle, 1);
            }

            intent.putExtra("bean", ejsBean);
            context.startActivity(intent);
            if (callback != null) {
                callback.onResponse(null);
            }
            return;
        }

        //设置cookies方法
        if (TextUtils.equals(method, ACTION_SET_COOKIES)) {
            // The cookie methods read their target from the url key, not pageurl.
            url = params.get("url");

            if (!checkParams(url, callback)) return;

            String syncUrl = syncCookies(context, url);

            JsonObject result = new JsonObject();
            result.addProperty("result", syncUrl);
            callback.onResponse(result);
        } else if (TextUtils.equals(method, ACTION_CLEAR_COOKIE)) {
            clearSessionCookies(context);
            callback.onResponse(null);
        }

    }

    /**
     * Returns url unchanged when it is null or empty. Before Lollipop, CookieSyncManager has to be
     * created before use. Existing session cookies are removed first, then JSESSIONID and sid are
     * both set to the stored jsessionid. Every "authorize" in the url gets the id appended, and
     * "&sid=" plus the id is added at the end. For example, with id abc, "h/authorize?x=1" becomes
     * "h/authorize;jsessionid=abc?x=1&sid=abc".
     */
    public static String syncCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }

            String jSessionId = ConfigManager.getInstance().getUserToken().optString("jsessionid");

            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, "JSESSIONID=" + jSessionId);
            cookieManager.setCookie(url, "sid=" + jSessionId);

            CookieSyncManager.getInstance().sync();
            url = url.replace("authorize", "authorize;jsessionid=" + jSessionId);
            url = url + "&sid=" + jSessionId;
        }

        return url;
    }

    /**
     * Only session cookies are removed; persistent cookies stay.
     */
    public static void clearSessionCookies(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }
}
