/*
 * Wraps the Huawei HMS push token calls in a lazily created singleton that keeps the context
 * passed to init. Both token methods read the app id from the AGConnect config of that context and
 * pass it, with the scope "HCM", to HmsInstanceId.
 */
package com.quaralia.huawei;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * Lazily created singleton; init must be called with a context before getToken or deleteToken,
 * otherwise the config lookup runs with a null context.
 */
public class HmsTokenManager {

    private static HmsTokenManager instance;
    private Context           context;

    public static final HmsTokenManager getInstance() {
        if (instance == null) {
            instance = new HmsTokenManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * On success this returns the token string, but on any exception it returns the exception
     * object itself, so callers must check the result's type before using it as a token.
     */
    public Object getToken() {
        try {
            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            return HmsInstanceId.getInstance(context).getToken(appId, "HCM");
        }
        catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }

    public void deleteToken() {
        String appId = null;
        try {
            appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");

            HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
        }
        catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }
}
