/*
 * Sends the current network type to the page as text. The value comes from the NetStatusMonitor
 * singleton after the base handler runs, and it is returned under the key result with code 0.
 */
package com.zallavo.im.jsapi.device.connection;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.NetStatusMonitor;

public class GetNetworkType extends AbsBridgeHandler{

    public GetNetworkType(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data ,WJCallbacks cb) {
        super.handler(data, cb);
        ResultData resultData=new ResultData();
        resultData.result= NetStatusMonitor.getInstance().getNetworkType().toString();
        doCallBack(cb,resultData,0);
    }
    class ResultData{
        @SerializedName("result")
        String result;
    }
}
