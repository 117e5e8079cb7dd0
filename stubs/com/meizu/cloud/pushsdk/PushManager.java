// Stand-in for Meizu Flyme push's PushManager (a push service run from Meizu's servers, which are not
// here). register registers this app with a push id made from the app (its package name) and the device
// (its ANDROID_ID) and hands the register status at once to the app's receivers of Flyme push's register
// feedback action, as Flyme push does; no message is ever delivered. The other calls do nothing.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    /** The action of Flyme push's register feedback to the app's receivers, and the extra with the id. */
    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String EXTRA_PUSH_ID = "push_id";

    public static void register(Context context, String appId, String appKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = "flyme/" + context.getPackageName() + "/" + device;
        // Unlike Flyme push, no server is asked and appId and appKey are ignored: the id is the
        // name-based (MD5) UUID of "flyme/<package>/<ANDROID_ID>" without dashes, so 32 hex
        // digits, the same on every call for one app and device.
        String pushId = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Intent intent = new Intent(ACTION_REGISTER_FEEDBACK).setPackage(context.getPackageName()).putExtra(EXTRA_PUSH_ID, pushId);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Each receiver is built by reflection and its onReceive runs on the caller's thread
            // before register returns; Flyme push instead sends a broadcast later.
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                Log.e("PushManager", "receiver " + info.activityInfo.name, e);
            }
        }
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType,
                                  boolean switcher) {
    }

    public static void clearNotification(Context context) {
    }
}
