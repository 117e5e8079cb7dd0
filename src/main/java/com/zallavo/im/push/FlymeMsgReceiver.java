/*
 * Handles Meizu Flyme push callbacks. When registration produces a push id, it subscribes the
 * device IMEI as an alias using the Meizu app id and key held in PushUtil's static fields, so
 * PushUtil.setMeizuCredentials has to run before registration for them to be set. The status
 * callback also calls switchPush for that id. The remaining callbacks only log, set the
 * notification icon or do nothing.
 */
package com.zallavo.im.push;

import android.content.Context;
import android.util.Log;

import com.zallavo.libs.utils.DeviceUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.maven.kkpush.R;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Receives Meizu (Flyme) push callbacks.
 */
public class FlymeMsgReceiver extends MzPushMessageReceiver {
    private static final String TAG = "FlymeMsgReceiver";

    @Override
    @Deprecated
    public void onRegister(Context context, String pushid) {
        // Deprecated counterpart of onRegisterStatus; it performs the same alias subscription,
        // with the push id passed in directly.
        Logger.logInfo(TAG, "onRegister() called with: " + " pushid = [" + pushid + "]");
        PushManager.subScribeAlias(context, PushUtil.appId,PushUtil.appKey,pushid, DeviceUtils.getImei(context));
    }

    @Override
    public void onMessage(Context context, String s) {
        Logger.logInfo(TAG, "onMessage() called with: s = [" + s + "]");
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // Sets the large icon of Meizu-built notifications to the app icon resource.
        pushNotificationBuilder.setmLargIcon(R.drawable.app_icon);
    }


    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {

    }


    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Logger.logInfo(TAG, "onRegisterStatus " + registerStatus);
        // The push id comes from the status object here; the alias subscription and the following
        // switchPush call both use that same id and the PushUtil credentials.
        PushManager.subScribeAlias(context, PushUtil.appId,PushUtil.appKey,registerStatus.getPushId(), DeviceUtils.getImei(context));
        PushManager.switchPush(context, PushUtil.appId, PushUtil.appKey, registerStatus.getPushId(), 0, true);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i(TAG, "onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Logger.logInfo(TAG, "onSubTagsStatus " + subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Logger.logInfo(TAG, "onSubAliasStatus " + subAliasStatus);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }
}
