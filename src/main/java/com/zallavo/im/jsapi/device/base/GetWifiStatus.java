/*
 * Reports whether Wi-Fi is enabled, as tracked by the NetStatusMonitor singleton, after the base
 * handler has processed the request.
 */
package com.zallavo.im.jsapi.device.base;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.NetStatusMonitor;

public class GetWifiStatus extends AbsBridgeHandler{
    public GetWifiStatus(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);
        ResultData resultData=new ResultData();
        // Sent as an int rather than a boolean: 1 when Wi-Fi is enabled, 0 otherwise.
        resultData.status=NetStatusMonitor.getInstance().isWifiEnabled()?1:0;
        doCallBack(cb,resultData,0);
    }
    class ResultData{
        @SerializedName("status")
        int status;
    }
}
