/*
 * init fills the two public static ids from the context, and a second call computes both again.
 * Readers get whatever the last init set, so it has to run before they are read.
 */
package com.zallavo.libs.utils.sys;

import android.content.Context;

import com.zallavo.libs.utils.DeviceIdUtils;
import com.zallavo.libs.utils.text.Md5Utils;

/**
 * The ids this device reports to the servers: clientMid is the install's device id, clientUmid its
 * md5. Both are null until init runs.
 */
public class DeviceInfoUtils {

    public static String clientMid;
    public static String clientUmid;

    public static void init(Context context) {
        clientMid = DeviceIdUtils.getDeviceId(context);
        clientUmid = Md5Utils.md5HexOfString(clientMid);
    }
}
