/*
 * No-op WJCallbacks that ignores whatever result data it is given.
 */
package com.zallavo.im.jsapi.jsbridge;

public class SimpleCallbacks implements WJCallbacks {

    @Override
    public void onCallback(String data) {

    }
}
