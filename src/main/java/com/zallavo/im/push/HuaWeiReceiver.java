/*
 * Receives Huawei HMS push callbacks. A new token is stored through PushTokenUtils, and
 * pass-through message bytes are decoded as UTF-8 and logged. For opened or button-clicked
 * notifications, the matching system notification is cancelled before the event goes to the parent
 * class. The connection status callback only logs.
 */
package com.zallavo.im.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.PushReceiver;
import com.zallavo.libs.utils.sys.PushTokenUtils;

public class HuaWeiReceiver extends PushReceiver {
    private static final String TAG = "HuaWeiReceiver";

    /**
     * On Huawei ROMs, initPushToken sets no token. This callback and the getToken result in
     * PushUtil are what fill TokenHolder there.
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // belongId only feeds the log line; the token itself is stored next.
        String belongId = bundle.getString("belongId");
        String content = "get token and belongId successful, token = " + token + ",belongId = " + belongId;
        PushTokenUtils.setToken(token);
        // Builds a separate client only to log its isConnected value; the client is not stored.
        Log.d(TAG, "new HuaweiApiClient.Builder(context).build().isConnected():"+new HuaweiApiClient.Builder(context).build().isConnected());
        Log.d(TAG, content);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = "Receive a Push pass-by message： " + new String(msg, "UTF-8");
            Log.i(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not decoding succeeded; a decoding failure is only printed.
        return false;
    }

    public void onNotificationEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // An id of 0, which is also the default when pushNotifyId is absent, means nothing is
            // cancelled, but the message is still logged.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notificationMgr = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationMgr.cancel(notifyId);
            }
            String content = "receive extented notification message: " + extras.getString("pushMsg");
            Log.i(TAG, content);
        }
        // Reached for every event type, not only the two handled above.
        super.onEvent(context, event, extras);
    }

    /**
     * Logs the current push connection status.
     */
    public void onPushStatusChanged(Context context, boolean connected) {
        try {
            String content = "The current push status： " + (connected ? "Connected" : "Disconnected");
            Log.i(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
