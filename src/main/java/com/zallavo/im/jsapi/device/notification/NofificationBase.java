/*
 * Bridge handler that only passes its wrapper to AbsBridgeHandler and adds no behavior of its own.
 */
package com.zallavo.im.jsapi.device.notification;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;

public class NofificationBase extends AbsBridgeHandler {

    public NofificationBase(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }
}
