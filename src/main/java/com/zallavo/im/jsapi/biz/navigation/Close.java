/*
 * Handles the page's bridge call to close the hosting web screen. It logs the raw payload, then
 * finishes the screen that the wrapper returns, if one is attached.
 */
package com.zallavo.im.jsapi.biz.navigation;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.Logger;

/***
 * 关闭当前的webView
 */
public class Close extends AbsBridgeHandler {


    public Close(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    private String TAG ="Close";
    @Override
    public void handler(String data, WJCallbacks handleAlias) {
        super.handler(data, handleAlias);
        Logger.e(TAG,"handler data = "+data);
        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        // With no attached screen the handler does nothing further here.
        if (null !=jsWebView){
            jsWebView.finish();
        }
    }
}
