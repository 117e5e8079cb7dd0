package com.zallavo.sdk.api;

/**
 * i app info call back
 */
public abstract class IAppInfoCallBack {
    /**
     * Call when get app info
     *
     * @param request_id the request id   请求id
     * @param success    the success      是否成功
     * @param app        the app          应用
     * @param result     the result       结果
     */
    public abstract void OnGetAppInfo(String request_id, boolean success, AppInfo app, String result);
}
