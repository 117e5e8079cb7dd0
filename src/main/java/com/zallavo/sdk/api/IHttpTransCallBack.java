/*
 * Single-method listener that receives a request id and its HttpTransInfo.
 */
package com.zallavo.sdk.api;

public abstract class IHttpTransCallBack {
    public abstract void OnHttpTrans(String requestId, HttpTransInfo httpTransInfo);
}
