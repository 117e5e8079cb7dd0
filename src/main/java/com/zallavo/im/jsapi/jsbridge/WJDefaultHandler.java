/*
 * Fallback handler that answers any call with error code 100 and a fixed message; its lifecycle
 * hooks do nothing.
 */
package com.zallavo.im.jsapi.jsbridge;

import com.zallavo.im.jsapi.JsBridgeWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class WJDefaultHandler implements WJBridgeHandler {


    @Override
    public void onRegisterHandler(WJBridgeProvider jsBridgeProvider) {

    }

    @Override
    public void handler(String data, WJCallbacks callback) {
        // Without a callback the call gets no reply.
        if (callback != null) {
            sendMessage(100, "接口没有注册，你搞毛线啊。", callback);
        }

    }

    @Override
    public void handlerErr(Throwable throwable, String data, WJCallbacks callback) {
    }

    /**
     * Builds an object with errcode, errmsg and data, with errcode as a string, so code 100 gives
     * "100"; if building fails the callback gets "exception!". The callback must be non-null, and
     * it is handed to JsBridgeWrapper.clearCallBackFunciton after its single reply.
     */
    public void sendMessage(int code, String errmsg, WJCallbacks callback) {
        JSONObject object = new JSONObject();
        String result = "exception!";
        try {
            object.put("errcode", String.valueOf(code));
            object.put("errmsg", errmsg);
            object.put("data", android.R.attr.data);
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onCallback(result);
        JsBridgeWrapper.clearCallBackFunciton(callback);
    }

    @Override
    public void onDestroy() {

    }
}
