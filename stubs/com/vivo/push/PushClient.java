// Stand-in for the vivo push SDK's PushClient. No vivo push service or server is here: turning push on
// registers this app with a registration id made from the app (its package name) and the device (its
// ANDROID_ID), hands the id at once to the app's receivers of the SDK's action (onReceiveRegId) and
// answers STATE_SUCCESS; getRegId gives the id until push is turned off. No message is ever delivered.
package com.vivo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.vivo.push.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushClient {
    /** State code passed to listeners: the request went through. */
    public static final int STATE_SUCCESS = 0;

    /** The action of the SDK's broadcasts to the app's receivers, and the extra that carries the id. */
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";

    private static PushClient instance;

    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = "vivo/" + context.getPackageName() + "/" + device;
        regId = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra(EXTRA_REG_ID, regId);
        // Each matching receiver is built by reflection and its onReceive is called directly on
        // this thread, and no broadcast is sent; the SDK instead reaches the app's receiver
        // through a system broadcast.
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                LogUtil.logError("PushClient", "receiver " + info.activityInfo.name, e);
            }
        }
        if (listener != null) {
            listener.onStateChanged(STATE_SUCCESS);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        if (listener != null) {
            listener.onStateChanged(STATE_SUCCESS);
        }
    }

    /** The registration id while push is on, else null. */
    public String getRegId() {
        return regId;
    }
}
