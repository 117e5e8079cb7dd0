/*
 * Base for JavaScript bridge handlers. handler stores the call's raw JSON and callback in fields
 * and pulls out appBridgeRegisterId. Subclass code then calls checkData and replies through the
 * doCallBack helpers, which pass results to JsBridgeWrapper. Because data, cb and jsonObject are
 * instance fields, they always describe the latest call, and the overloads without a callback
 * argument reply to that call.
 */
package com.zallavo.im.jsapi;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.im.jsapi.jsbridge.WJBridgeHandler;
import com.zallavo.im.jsapi.jsbridge.WJBridgeProvider;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.ErrCodeUtil;
import com.zallavo.libs.utils.Logger;

import org.json.JSONObject;

public class AbsBridgeHandler implements WJBridgeHandler {

    /**
     * A PublishRelay emits only to current subscribers, so anything that subscribes after
     * onDestroy never receives the signal.
     */
    protected PublishRelay<Boolean> destoryRelay = PublishRelay.create();
    protected JsBridgeWrapper jsBridgeWrapper;
    protected WJCallbacks cb;
    protected String data;
    protected JSONObject jsonObject;
    protected String appBridgeRegisterId;

    public AbsBridgeHandler(JsBridgeWrapper jsBridgeWrapper) {
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void onRegisterHandler(WJBridgeProvider provider) {

    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        paserBase(data, cb);
    }

    /**
     * Parse errors are ignored, so malformed JSON still passes checkData as long as it is
     * non-empty; optString yields an empty string when the key is absent.
     */
    protected void paserBase(String data, WJCallbacks cb) {
        this.data = data;
        this.cb = cb;
        if (data != null) {
            try {
                jsonObject = new JSONObject(data);
                appBridgeRegisterId = jsonObject.optString("appBridgeRegisterId");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handlerErr(Throwable e, String data, WJCallbacks cb) {
        String message = e.getMessage();
        doCallBackFailed(cb, 1, message == null ? "data err " : message);
    }

    public boolean checkData() {
        // Null and empty strings both fail here, and the failure goes to the callback stored by
        // the last handler call.
        if (TextUtils.isEmpty(data)) {
            Logger.logDebug(getClass().getName(), " data isEmpty");
            doCallBackFailed(cb, 1, "data is empty");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        destoryRelay.accept(true);
    }

    protected <T> void doCallBack(WJCallbacks cb, T data, int errCode) {
        doCallBack(cb, null, data, errCode);
    }

    /**
     * A non-empty register id sends the result to the page-side handler registered under that id.
     * Otherwise, including when registerId is null, the result answers the callback. The message
     * always comes from ErrCodeUtil for errCode.
     */
    protected <T> void doCallBack(WJCallbacks cb, RegisterId registerId, T data, int errCode) {
        if (registerId != null && !TextUtils.isEmpty(registerId.appBridgeRegisterId)) {
            jsBridgeWrapper.doCallHandler(registerId.appBridgeRegisterId, data, errCode, ErrCodeUtil.getErrMessage(errCode));
        } else {
            jsBridgeWrapper.doCallBackFunction(cb, data, errCode, ErrCodeUtil.getErrMessage(errCode));
        }
    }

    protected void doCallBackSuccess(WJCallbacks cb) {
        JsBridgeWrapper.doCallBackFunction(cb, new JSONObject(), 0, "OK");
    }

    /**
     * Null or empty error text becomes "error !" here, but "error" in the overload below, which
     * replies to the stored cb and not a passed one.
     */
    public void doCallBackFailed(WJCallbacks cb, int code, String error) {
        String failedError;
        if (error == null || error.length() <= 0) {
            failedError = "error !";
        } else {
            failedError = error;
        }
        JsBridgeWrapper.doCallBackFunction(cb, new JSONObject(), code, failedError);
    }

    public void doCallBackFailed(int code, String error) {
        String failedError;
        if (TextUtils.isEmpty(error)) {
            failedError = "error";
        } else {
            failedError = error;
        }
        JsBridgeWrapper.doCallBackFunction(cb, new JSONObject(), code, failedError);
    }

    public <T> void doCallEvent(T o, int code, String msg) {
        if (msg != null && msg.length() > 0) {

        } else {

        }
        // Passes the handler's runtime class so the wrapper can tell which handler raised the
        // event.
        jsBridgeWrapper.doCallEvent(getClass(), o, code, msg);
    }

    public void doCallEvent(String methodName) {
        jsBridgeWrapper.doCallEvent(getClass(), methodName);
    }

}
