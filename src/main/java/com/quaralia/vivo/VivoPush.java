/*
 * Wraps the vivo PushClient in a lazily created singleton: init stores the context that register
 * and unRegister pass to PushClient.getInstance, so it must run first. register initializes the
 * client and turns push on, unRegister turns it off, and each forwards the SDK's status code to
 * the given StateListener when one is given. The token is only held here and is set from outside
 * through setToken.
 */
package com.quaralia.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * VIVO推送PUSH工具类
 */
public class VivoPush {
    private static VivoPush instance;
    private Context context;
    private String token;

    public static final VivoPush getInstance() {
        if (instance == null) {
            instance = new VivoPush();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void register(final StateListener listener) {
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int status) {
                if (listener != null && !TextUtils.isEmpty(String.valueOf(status))) {
                    listener.onStateChanged(status);
                }
            }
        });
    }

    public void unRegister(final StateListener listener) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int status) {
                if (listener != null && !TextUtils.isEmpty(String.valueOf(status))) {
                    listener.onStateChanged(status);
                }
            }
        });
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }


}
