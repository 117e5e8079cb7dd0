// Stand-in for Xiaomi MiPush's MiPushClient (a push service run from Xiaomi's servers, which are not
// here). registerPush registers this app with a registration id made from the app (its package name)
// and the device (its ANDROID_ID) and hands the "register" result (code 0, the id) at once to the app's
// receivers of MiPush's action, as MiPush does; no message is ever delivered. The other calls do nothing.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiPushClient {

    /** The action of MiPush's broadcasts to the app's receivers, and the extra that carries the id. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_REG_ID = "mipush_reg_id";

    /**
     * appId and appKey are ignored here, while MiPush registers the app with them.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = "mipush/" + context.getPackageName() + "/" + device;
        String regId = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_REG_ID, regId);
        // Receivers are made by reflection and called on this thread, not reached through a
        // broadcast as MiPush reaches them.
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                Log.e("MiPushClient", "receiver " + info.activityInfo.name, e);
            }
        }
    }

    public static void unregisterPush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void clearNotification(Context context) {
    }
}
