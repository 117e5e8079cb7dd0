// Stand-in for Xiaomi MiPush's PushMessageReceiver: the receiver through which MiPush delivers results and
// messages. The MiPushClient stand-in hands it a registration id (MiPushClient.EXTRA_REG_ID), which it
// passes on as the "register" command's result (code 0); no message is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(MiPushClient.EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegisterResult(context, new MiPushCommandMessage("register", Collections.singletonList(regId), 0));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
