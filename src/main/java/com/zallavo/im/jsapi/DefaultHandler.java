/*
 * Fallback for calls that have no registered handler: it always replies with code 101, asking the
 * page to refresh, and destroying it disposes the whole JsBridgeWrapper.
 */
package com.zallavo.im.jsapi;

import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

public class DefaultHandler extends AbsBridgeHandler {

    public DefaultHandler(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);
        doCallBackFailed(cb, 101, "接口尚未注册,请刷新界面");
    }

    @Override
    public void onDestroy() {
        jsBridgeWrapper.dispose();
    }
}
