/*
 * Lets a web page switch the host activity's swipe gesture on or off: once checkData passes, the
 * JSON is parsed into PData and its enable flag is passed to setCanSlidr.
 */
package com.zallavo.im.jsapi.biz.webview;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

public class AllowsWebviewBackForwardGestures extends AbsBridgeHandler {
    public AllowsWebviewBackForwardGestures(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callback) {
        super.handler(data, callback);
        // When checkData fails, the method returns without touching the activity.
        if (!checkData()) {
            return;
        }
        PData pData = jsBridgeWrapper.parseJsonString(data, PData.class);
        jsBridgeWrapper.getActivity().setCanSlidr(pData.enable);

    }

    /**
     * The request shape, e.g. {"enable":false} to turn the gesture off.
     */
    class PData {
        boolean enable;
    }
}
