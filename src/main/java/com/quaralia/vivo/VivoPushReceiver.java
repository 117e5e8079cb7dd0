/*
 * Relays vivo push SDK callbacks as broadcasts limited to this app's package: the action is always
 * ACTION, the extra "method" names the callback, and "msg" carries the registration id or the
 * clicked notification's skip content. A receiver registered for that action is needed to get
 * them.
 */
package com.quaralia.vivo;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.message.NotifyMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    private static final String ACTION = "com.quaralia.vivopush.action";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "onReceiveRegId");
        intent.putExtra("msg", regId);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, NotifyMessage notifyMessage) {
        String skipContent = notifyMessage.getSkipContent();
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "onNotificationMessageClicked");
        intent.putExtra("msg", skipContent);
        context.sendBroadcast(intent);
    }
}
