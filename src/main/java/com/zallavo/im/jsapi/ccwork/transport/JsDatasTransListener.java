/*
 * Receives data forwarded from other pages; the web id lets the sender skip itself.
 */
package com.zallavo.im.jsapi.ccwork.transport;

public interface JsDatasTransListener {
    void onDataTrans(String jsonStr);
    String getJsWebId();
}
