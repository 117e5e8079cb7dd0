/*
 * Answers a bridge call with a snapshot of the device: screen size from DensityUtils, brand, model
 * and OS release from Build, and network type and carrier from NetStatusMonitor. The request data
 * is not read, and the result always goes back with code 0.
 */
package com.zallavo.im.jsapi.device.base;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.sys.DensityUtils;

public class GetPhoneInfo extends AbsBridgeHandler{

    public GetPhoneInfo(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        // Screen height and width are read from static fields on DensityUtils, so they hold
        // whatever values were last stored there before this call.
        ResultData resultData=new ResultData();
        resultData.screenHeight= DensityUtils.screenHeight;
        resultData.screenWidth= DensityUtils.screenWidth;
        resultData.brand= Build.BRAND;
        resultData.model= Build.MODEL;
        // This is the OS release string, not the numeric SDK level or codename.
        resultData.version=Build.VERSION.RELEASE;
        resultData.netInfo= NetStatusMonitor.getInstance().getNetworkType().toString();
        resultData.operatorType= NetStatusMonitor.getOperatorType(jsBridgeWrapper.getActivity().getContext());
        doCallBack(cb,resultData,0);
    }

    /**
     * Result object sent back to the page; each SerializedName fixes its JSON key, so renaming a
     * field leaves the key the page sees unchanged.
     */
    public static class ResultData{
        @SerializedName("screenHeight")
        int screenHeight;
        @SerializedName("screenWidth")
        int screenWidth;
        @SerializedName("brand")
        String brand;//phone brand
        @SerializedName("model")
        String model;//phone model
        @SerializedName("version")
        String version;
        @SerializedName("netInfo")
        String netInfo;
        @SerializedName("operatorType")
        String operatorType;
    }
}
