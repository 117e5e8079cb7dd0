/*
 * Reads device identity and current call state through TelephonyManager.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * Any exception from the telephony lookup is logged and swallowed. A null or empty result then
     * falls back to DeviceIdUtils.getDeviceId, whose value is returned as is.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = phoneMgr.getDeviceId();
        } catch (Exception e) {
            Logger.errorWithStack("get IMEI failure", e);
        }
        // 某些手机通过上面的方式获取不到，尝试换成其他的方式获取
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceIdUtils.getDeviceId(context);
        }
        return imei;
    }

    //来电判断
    public static boolean isInCall(Context context){
        TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // True while a call is active (off-hook) or an incoming call is ringing; false when idle.
        return TelephonyManager.CALL_STATE_OFFHOOK == tm.getCallState() || TelephonyManager.CALL_STATE_RINGING == tm.getCallState();
    }
}
