/*
 * Returns a device identifier to the page. After the base event handler runs, DeviceIdUtils
 * supplies the id using the activity's context, and it is sent back under the key uuid with code
 * 0.
 */
package com.zallavo.im.jsapi.device.base;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.DeviceIdUtils;

public class GetUUID extends AbsEventBridgeHandler{
    public GetUUID(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);
        ResultData resultData=new ResultData();
        resultData.uuid= DeviceIdUtils.getDeviceId(jsBridgeWrapper.getActivity().getContext());
        doCallBack(cb,resultData,0);
    }
    class ResultData{
        @SerializedName("uuid")
        String uuid;
    }
}
