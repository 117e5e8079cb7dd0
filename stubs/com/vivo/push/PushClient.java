// Stand-in for the vivo push SDK's PushClient. No vivo push service exists here: this client
// registers nothing and delivers nothing. turnOnPush and turnOffPush answer at once with
// STATE_NOT_SUPPORTED, and there is never a registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** State code passed to listeners: this device has no push service. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    /** No registration is ever made, so there is no id. */
    public String getRegId() {
        return null;
    }
}
