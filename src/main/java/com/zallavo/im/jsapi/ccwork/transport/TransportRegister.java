/*
 * Bridge handler through which a page names the message protocols it wants, stored in
 * JsTransportManager under the page's web id. The request body must be JSON with a protocol array
 * of integers. An empty body, unparsable JSON or a missing array fails with code 1, and nothing is
 * stored. On destroy the registration for this web id is removed.
 */
package com.zallavo.im.jsapi.ccwork.transport;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;

import java.util.List;

/**
 * Registers the message protocols this page wants to receive.
 */
public class TransportRegister extends AbsBridgeHandler {
    public TransportRegister(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        if (TextUtils.isEmpty(data)) {
            Logger.d("TransportRegister", " data is empty");
            doCallBackFailed(callBacks, 1, " data is empty");
            return;
        }
        Protocol protocol;
        try {
            protocol = GsonHolder.gson.fromJson(data, Protocol.class);
        } catch (JsonParseException e) {
            // A parse failure is folded into the null check below, so both cases give the same
            // error reply.
            protocol = null;
        }
        if (protocol == null || protocol.protocol == null) {
            doCallBackFailed(callBacks, 1, " paser err data=" + data);
            return;
        }
        // Registering again replaces the earlier list: {"protocol":[1,2]} followed by
        // {"protocol":[3]} leaves only 3, and an empty array matches nothing.
        JsTransportManager.getInstance().registerProtocols(jsBridgeWrapper.getActivity().getJsWebId(), protocol.protocol);
        doCallBackSuccess(callBacks);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        JsTransportManager.getInstance().unReqisterProtocols(jsBridgeWrapper.getActivity().getJsWebId());
    }

    class Protocol {
        @SerializedName("protocol")
        List<Integer> protocol;
    }
}
