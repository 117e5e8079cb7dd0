// Stand-in for OPPO (HeyTap) push's HeytapPushManager (a push service run from OPPO's servers, which are
// not here). Push is reported supported; register registers this app with a register id made from the
// app (its package name) and the device (its ANDROID_ID) and answers the callback at once (code 0, the
// id). No message is ever delivered; unRegister does nothing.
package com.heytap.msp.push;

import android.content.Context;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = "heytap/" + context.getPackageName() + "/" + device;
        // Called at once on the caller's thread; the real SDK answers later, with an id its
        // servers assign.
        callback.onRegister(0, UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
    }

    public static void unRegister() {
    }
}
