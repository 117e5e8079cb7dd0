/*
 * Wraps the Heytap push SDK as a lazily created singleton: init stores the Context and starts the
 * SDK, register then uses that stored Context and forwards each SDK result to an OppoCallback, and
 * unRegister delegates to the SDK directly.
 */
package com.quaralia.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPush {

    private Context context;
    private static OppoPush instance = null;

    public static final OppoPush getInstance() {
        if (instance == null) {
            instance = new OppoPush();
        }
        return instance;
    }

    public boolean init(Context context, boolean isDebug) {
        this.context = context;
        HeytapPushManager.init(context, isDebug);
        // The result is whatever isSupportPush() reports right after init.
        return HeytapPushManager.isSupportPush();
    }

    /**
     * Needs init first, since the stored context is null until then; callback is dereferenced on
     * every forwarded event, so it must not be null.
     */
    public void register(String key, String secrete, OppoCallback callback) {
        // The anonymous listener passes each of the five SDK events through with its arguments
        // unchanged.
        HeytapPushManager.register(context, key, secrete, new ICallBackResultService() {

            @Override
            public void onRegister(int i, String s) {
                callback.onRegister(i, s);
            }

            @Override
            public void onUnRegister(int i) {
                callback.onUnRegister(i);
            }

            @Override
            public void onSetPushTime(int i, String s) {
                callback.onSetPushTime(i, s);
            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {
                callback.onGetNotificationStatus(i, i1);
            }

            @Override
            public void onGetPushStatus(int i, int i1) {
                callback.onGetPushStatus(i, i1);
            }
        });
    }

    public void unRegister() {
        HeytapPushManager.unRegister();
    }

}
