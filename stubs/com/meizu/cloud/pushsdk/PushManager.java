// Stand-in for Meizu Flyme push's PushManager (a push service run from Meizu's servers): registers nothing,
// so no push id, status or message is ever delivered.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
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
