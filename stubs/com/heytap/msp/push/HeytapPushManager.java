// Stand-in for OPPO (HeyTap) push's HeytapPushManager (a push service run from OPPO's servers): this device
// has no HeyTap push service, so push is reported unsupported and nothing is registered.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void unRegister() {
    }
}
