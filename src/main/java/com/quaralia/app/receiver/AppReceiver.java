/*
 * Reacts to two system broadcasts. On a phone-state change it registers the contact provider
 * plugin and, when the stored incoming-call setting is "1", passes the current call state and
 * incoming number to a CallStateListener. On boot completion, if the "epointpush" feature is
 * enabled, it registers the push provider and routes a "registerPush" request with isreregister
 * "1" through PluginManager, logging the stored push token on success. registerProvider loads both
 * provider classes by name through reflection.
 */
package com.quaralia.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quaralia.app.presenter.CallStateListener;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.FrmBroadcastReceiver;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.PluginProvider;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class AppReceiver extends FrmBroadcastReceiver {
    /**
     * Created on the first phone-state broadcast that passes the setting check, then reused by
     * later broadcasts handled by this same receiver instance.
     */
    private CallStateListener phoneStateHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

            // Registered before the setting check, so this runs on every phone-state broadcast
            // even when the incoming-call feature is off.
            registerProvider("contact", "com.quaralia.contact.plugin.ContactProvider");
            // Only the exact stored string "1" enables handling; a missing or different value
            // skips it.
            if ("1".equals(FrameDataStore.getEncryptedValue(AppConfigKeys.getComingCallSettingKey()))) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null) {
                    int state = telephony.getCallState();
                    Bundle bundle = intent.getExtras();
                    // Stays empty when the intent has no extras; if extras exist but lack the
                    // number key, getString returns null and null is passed on.
                    String phoneNumber = "";
                    if (bundle != null) {
                        phoneNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    }
                    if (phoneStateHandler == null) {
                        phoneStateHandler = new CallStateListener(context);
                    }
                    // The state comes from TelephonyManager.getCallState, not from the broadcast's
                    // state extra.
                    phoneStateHandler.onCallStateChanged(state, phoneNumber);
                }
            }

        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            if (ConfigManager.getInstance().isFeatureEnabled("epointpush")) {
                // Registered after the feature check and before routing, so the route below can
                // reach the "epointpush" provider.
                registerProvider("epointpush", "com.quaralia.epointpush.plugin.PushProvider");
                Map<String, String> param = new HashMap<>();
                param.put("method", "registerPush");
                param.put("isreregister", "1");
                PluginManager.getInstance().route(context, "epointpush.provider.operation", param, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(@Nullable JsonObject object) {
                        // Logs the token read from FrameDataStore; the response object itself is
                        // not used.
                        Log.i("EpointPushToken", FrameDataStore.getEncryptedValue("epointPushToken"));
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject object) {

                    }
                });
            }

        }


    }

    /**
     * Creates providerName through its no-argument constructor and registers it under componentID
     * with type "provider". A missing class, an inaccessible constructor or a failed instantiation
     * prints a stack trace and registers nothing; a class that is not a PluginProvider throws
     * ClassCastException, which is not caught here.
     */
    private void registerProvider(String componentID, String providerName) {
        PluginProvider provider;
        try {
            provider = (PluginProvider) Class.forName(providerName).newInstance();
            PluginManager.getInstance().registerPlugin(componentID, "provider", provider);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

}
