/*
 * Bridge handler that opens a link sent by the page in the "url" field. URLs with the ccwork
 * scheme are turned into an ARouter route to a native page, with the query parameters passed as
 * string extras. Any other URL is handed to the hosting web view to open as a new web page. A
 * non-empty URL is acknowledged with a success callback after either kind of open is dispatched.
 */
package com.zallavo.im.jsapi.biz.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.url.UrlUtils;

import java.util.Map;

public class OpenLink extends AbsBridgeHandler {

    private String TAG = "Close";
    public static final String OPEN_VIEW = "openView";//打开内部页面
    public static final String SCHEME_CCWORK = "ccwork";


    public OpenLink(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        Logger.v(TAG, "handler data = " + data);

        OpenLinkDao openLinkDao = jsBridgeWrapper.parseJsonString(data, OpenLinkDao.class);

        if (TextUtils.isEmpty(openLinkDao.url)){
            doOpenUrl(cb, openLinkDao);
        }else {
            Uri uri = Uri.parse(openLinkDao.url);
            if (SCHEME_CCWORK.equals(uri.getScheme())) {
                doOpenNative(cb, jsBridgeWrapper.getActivity().getContext(), uri);
            } else {
                doOpenUrl(cb, openLinkDao);
            }
            doCallBackSuccess(cb);
        }
    }

    public void doOpenNative(WJCallbacks cb, Context context, Uri uri) {
        Map<String, String> paramMap = UrlUtils.parseQueryParams(uri.toString());
        String path = uri.getEncodedAuthority() + uri.getEncodedPath();
        openLocalView(cb, context, path, paramMap);
    }
    /**
     * Does nothing when the bridge has no web view.
     */
    private void doOpenUrl(WJCallbacks cb, OpenLinkDao openLinkDao){
        JsWebContract.JsWebView jsWebView = this.jsBridgeWrapper.getActivity();
        if (jsWebView != null) {
            jsWebView.openNewWeb(openLinkDao.url);
        }
    }
    private void openLocalView(WJCallbacks cb, Context context, String path, Map<String, String> paramMap) {
        Bundle bundle = new Bundle();
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        // This is put after the loop, so it replaces any fromJs query parameter; every route
        // opened here carries fromJs = true.
        bundle.putBoolean("fromJs", true);
        ARouter.getInstance().build("/act/" + path).with(bundle).navigation(context);
    }

    /**
     * Gson target for the request; only url is read.
     */
    class OpenLinkDao {
        String url;
    }
}
