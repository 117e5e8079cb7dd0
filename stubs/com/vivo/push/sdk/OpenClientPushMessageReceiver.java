// Stand-in for the vivo push SDK's receiver base class. No push service sends it anything, so it
// never calls onReceiveRegId or onNotificationMessageClicked: broadcasts it gets are ignored.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.message.NotifyMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, NotifyMessage message);
}
