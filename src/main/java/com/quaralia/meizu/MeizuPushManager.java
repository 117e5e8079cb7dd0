/*
 * Keeps the Meizu push context, app id and app key in a lazily created singleton and hands them to
 * the Meizu PushManager register and unRegister calls, so configure, or the setters, must run
 * first. The token is only stored and returned here; this class never fills it, so it stays null
 * until setToken is called.
 */
package com.quaralia.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

public class MeizuPushManager {

    private static MeizuPushManager instance;

    public static final MeizuPushManager getInstance() {
        if (instance == null) {
            instance = new MeizuPushManager();
        }
        return instance;
    }

    private Context context;
    private String  appId;
    private String  appKey;
    private String  token;

    public MeizuPushManager configure(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public void register() {
        PushManager.register(context, appId, appKey);
    }

    public void unRegister() {
        PushManager.unRegister(context, appId, appKey);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
