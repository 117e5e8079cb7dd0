/*
 * Bridge handler for upload events whose handler only runs the base class handling and adds no
 * upload logic of its own.
 */
package com.zallavo.im.jsapi.ccwork.file;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

public class OnUpload extends AbsBridgeHandler {

    public OnUpload(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
    }
}
