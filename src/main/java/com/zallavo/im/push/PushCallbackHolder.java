/*
 * Keeps one static PushCallback, set by PushUtil during init; notifyCleared forwards to it and
 * does nothing while it is null.
 */
package com.zallavo.im.push;

import android.content.Context;

public class PushCallbackHolder {
    public static PushCallback callback;

    public interface PushCallback {
        void onCleared(Context context);
    }

    public static void notifyCleared(Context context) {
        if (callback != null) {
            callback.onCleared(context);
        }
    }
}
