// Stand-in for the vivo push SDK's receiver base class. The PushClient stand-in hands it the
// registration id (PushClient.EXTRA_REG_ID), which it passes to onReceiveRegId; no push service sends
// messages here, so onNotificationMessageClicked is never called.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.PushClient;
import com.vivo.push.message.NotifyMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(PushClient.EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, NotifyMessage message);
}
