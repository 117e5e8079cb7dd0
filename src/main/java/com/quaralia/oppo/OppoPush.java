package com.quaralia.oppo;

import android.content.Context;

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
        // Kept for register, which passes this context on, so init must run before register.
        this.context = context;
        com.heytap.msp.push.a_2.init(context, isDebug);
        // The result is whatever a_2.IZ() reports right after init.
        return com.heytap.msp.push.a_2.IZ();
    }

    public void register(String key, String secrete, OppoCallback callback) {
        // Each override below forwards its arguments to the matching OppoCallback method, so
        // callback must be non-null when they fire.
        com.heytap.msp.push.a_2.b(context, key, secrete, new com.heytap.msp.push.a.a_2() {

            @Override
            public void l(int i, String s) {
                callback.onRegister(i, s);
            }

            @Override
            public void de(int i) {
                callback.onUnRegister(i);
            }

            @Override
            public void m(int i, String s) {
                callback.onGetRegistrationId(i, s);
            }

            @Override
            public void N(int i, int i1) {
                callback.onSetPushTime(i, i1);
            }

            @Override
            public void O(int i, int i1) {
                callback.onGetPushStatus(i, i1);
            }
        });
    }

    public void unRegister() {
        com.heytap.msp.push.a_2.unRegister();
    }

}
