/*
 * Reports which fid the locally installed copy of an offline app carries. handler reads appid,
 * checks it, resolves the app folder for the current cid and returns {"fid": profile value} with
 * status 0.
 */
package com.zallavo.im.jsapi.ccwork.offlineApp;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.exception.BaseException;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.OfflineAppManger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import org.json.JSONObject;

import java.io.File;

public class Get extends AbsBridgeHandler {
    public Get(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);

        try {
            JSONObject json = new JSONObject(data);
            // 获取参数
            String appId = json.optString("appid");
            checkAppId(appId);
            File appFile = OfflineAppManger.GET_APP_PATH(KKClient.getService(AuthService.class).getCid(), appId);
            JSONObject jsonObject = new JSONObject().put("fid", OfflineAppManger.readAppProfile(appFile));
            doCallBack(function, jsonObject, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Only BaseException failures reach the page, with their own error code. JSON errors
            // or a rejected appid are only logged, and the callback is not called.
            if (e instanceof BaseException) {
                doCallBack(function, null, ((BaseException) e).getErrCode());
            }
        }
    }

    /**
     * Same path check as the other offline app handlers: ".", ".." and any slash or backslash are
     * refused.
     */
    private static void checkAppId(String appId) {
        if (appId != null && (appId.equals(".") || appId.equals("..")
                || appId.indexOf('/') >= 0 || appId.indexOf('\\') >= 0)) {
            throw new IllegalArgumentException("invalid appid: " + appId);
        }
    }
}
