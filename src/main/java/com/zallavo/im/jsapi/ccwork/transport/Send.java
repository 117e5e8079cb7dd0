/*
 * Bridge handler that hands the page's data to JsDatasTransferManager, tagged with this page's web
 * id so the sender is skipped.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

/**
 * Passes data from this page to all other registered pages.
 */
public class Send extends AbsBridgeHandler {
    public Send(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        JsDatasTransferManager.getInstance().sendDatas(data, jsBridgeWrapper.getActivity().getJsWebId());
        // Success is reported once the delivery loop returns; the listeners' outcomes are not
        // checked.
        doCallBackSuccess(callBacks);
    }
}
