/*
 * JS bridge handler that asks the server for the current user's auth code and replies to the page
 * on the Android main thread. A non-empty code goes back as a success with a JSON object {"code":
 * ...}. An empty code is reported with -1 and the server's error message. A network or response
 * failure goes through doCallBackFailed. A ResponseThrowable keeps its own code and message; any
 * other Throwable uses -1 and its message.
 */
package com.zallavo.im.jsapi.runtime.permission;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.net.http.api.AuthApi2;
import com.zallavo.im.net.http.response.webJs.AuthCodeResponse;
import com.zallavo.netbase.http.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 获取当前用户的权限码
 */
public class RequestAuthCode extends AbsEventBridgeHandler {
    public RequestAuthCode(JsBridgeWrapper ctx) {
        super(ctx);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        addDisposable(AuthApi2.getAuthCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthCodeResponse>() {
                    @Override
                    public void accept(AuthCodeResponse authCodeBean) throws Exception {
                        // If reading the code throws, the exception is swallowed and the object is
                        // sent without a "code" key.
                        JSONObject object = new JSONObject();

                        try {
                            String code = authCodeBean.getCode();
                            object.put("code", code);
                        } catch (Exception e) {

                        }

                        // An empty code, for example "", counts as failure even though the request
                        // itself succeeded.
                        if(authCodeBean.getCode().length() > 0){
                            JsBridgeWrapper.doCallBackFunctionSuccess(cb, object);
                        }else {
                            JsBridgeWrapper.doCallBackFunction(cb, object, -1, authCodeBean.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Server-side errors keep their numeric code, for example a
                        // ResponseThrowable with code 401 is passed through as 401 instead of -1.
                        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable error = (ExceptionHandle.ResponseThrowable) throwable;
                            RequestAuthCode.this.doCallBackFailed(cb, error.code, error.message);
                        } else {
                            RequestAuthCode.this.doCallBackFailed(cb, -1, throwable.getMessage());
                        }
                    }
                })
        );
    }
}
