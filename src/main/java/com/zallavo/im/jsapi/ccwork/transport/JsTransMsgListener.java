/*
 * Callback for pages receiving transport messages that match their registered protocols.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

public interface JsTransMsgListener {
    void onTransMsg(FunctionInfo functionInfo);
}
