/*
 * Shows the web view's progress dialog with the text from the JSON data in answer to a bridge
 * call, and sends no callback of its own.
 */
package com.zallavo.im.jsapi.device.notification;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;

public class ShowPreloader extends AbsBridgeHandler {
    private String text;
    private boolean showIcon = true;

    public ShowPreloader(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        // Only text from the parsed object reaches showProgressDialog.
        ShowPreloaderDao showPreloaderDao = jsBridgeWrapper.parseJsonString(data, ShowPreloaderDao.class);
        final JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (jsWebView != null) {
            // Nothing is shown when the parsed data is null or the web view is not visible.
            if (showPreloaderDao != null) {
                if (jsWebView.checkIsVisible()) // if not visible, will not wait dialog
                    jsWebView.showProgressDialog(showPreloaderDao.text);
            }
        }

    }

    class ShowPreloaderDao {
        String text;
        Boolean showIcon;
    }
}
