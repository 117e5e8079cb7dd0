/*
 * Receives a JSON string reply from a bridge handler or call.
 */
package com.zallavo.im.jsapi.jsbridge;

public interface WJCallbacks {
    public void onCallback(String json);
}
