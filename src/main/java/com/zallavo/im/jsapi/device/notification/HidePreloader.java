/*
 * Closes the web view's progress dialog in answer to a bridge call; it does nothing when there is
 * no web view and sends no callback of its own.
 */
package com.zallavo.im.jsapi.device.notification;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

public class HidePreloader extends AbsBridgeHandler {
    public HidePreloader(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (jsWebView != null) {
            jsWebView.closeProgressDialog();
        }
    }
}
