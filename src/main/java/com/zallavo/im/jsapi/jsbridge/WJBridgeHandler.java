/*
 * Contract for a JsBridge handler: it is registered with a WJBridgeProvider, answers data through
 * WJCallbacks, receives failures for that data, and is released on destroy.
 */
package com.zallavo.im.jsapi.jsbridge;

/**
 * 针对JsBridge的一些预处理
 */

public interface WJBridgeHandler {

    /**
     * 注册Handler
     */
    void onRegisterHandler(WJBridgeProvider provider);

    /**
     * 处理data,使用callback回调结果
     */
    void handler(String data, WJCallbacks callback);

    void handlerErr(Throwable t, String data, WJCallbacks callback);

    void onDestroy();

}
