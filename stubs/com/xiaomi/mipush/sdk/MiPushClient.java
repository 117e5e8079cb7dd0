// Stand-in for Xiaomi MiPush's MiPushClient (a push service run from Xiaomi's servers): registers nothing,
// so no registration result or message is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void clearNotification(Context context) {
    }
}
