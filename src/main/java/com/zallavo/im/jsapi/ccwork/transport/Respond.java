/*
 * Bridge handler that turns data sent from other pages into an event on this page. It joins
 * JsDatasTransferManager when its handler is registered and leaves on destroy, so it only receives
 * data between those two calls. Its web id, read from the activity, keeps it from hearing what its
 * own page sent.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJBridgeProvider;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

/**
 * Delivers data sent by other web pages to this page as an event.
 */
public class Respond extends AbsBridgeHandler implements JsDatasTransListener {
    public Respond(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
    }

    @Override
    public void onRegisterHandler(WJBridgeProvider provider) {
        super.onRegisterHandler(provider);
        JsDatasTransferManager.getInstance().addJsDatasTransListener(this);
    }


    @Override
    public void onDataTrans(String jsonStr) {
        // Every delivery uses code 0 and message ok, whatever the content.
        doCallEvent(jsonStr, 0, "ok");
    }


    @Override
    public String getJsWebId() {
        return jsBridgeWrapper.getActivity().getJsWebId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JsDatasTransferManager.getInstance().removeJsDatasTransListener(this);
    }
}
