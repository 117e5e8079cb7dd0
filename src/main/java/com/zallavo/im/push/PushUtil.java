/*
 * Sets up vendor push for the device ROM in the main process. Credentials must be stored through
 * the two setters before init, because init reads them once. Init then installs the
 * clear-notifications callback in PushCallbackHolder, starts the ROM's push client and, for
 * Xiaomi, Meizu and other-typed ROMs, uses the IMEI as the push token. Huawei tokens arrive later
 * through the client's connect callback or HuaWeiReceiver. clearPushNotifications clears Xiaomi or
 * Meizu notifications.
 */
package com.zallavo.im.push;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.zallavo.libs.utils.DeviceUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.sys.OSUtils;
import com.zallavo.libs.utils.sys.PushTokenUtils;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

public final class PushUtil {
    private static final String TAG = "PushUtil";

    private static String xiaomiAppId;
    private static String xiaomiAppKey;
    /**
     * Public so FlymeMsgReceiver can reuse the Meizu id and key when subscribing its alias.
     */
    public static String appId;
    public static String appKey;
    private static HuaweiApiClient huaweiClient;
    private static boolean initialized;
    /**
     * Separate from initialized: it is set inside initRomPush once a ROM branch has run, and it
     * stays false when Meizu credentials are missing.
     */
    private static volatile boolean pushInitialized;

    public static void init(Application application) {
        initPushSdk(application);
    }

    private static void initPushSdk(Application application) {
        // Non-main processes and repeat calls return at once; initialized is set at the end even
        // if ROM setup gave up, so a later call does not retry.
        if (initialized || !ProcessUtils.isMainProcess(application)) {
            return;
        }
        PushCallbackHolder.callback = createCallback();
        initRomPush(application);
        initPushToken(application);
        Logger.logDebug(TAG, "initPush  called");
        initialized = true;
    }

    /**
     * Must run before init; the Meizu branch below and FlymeMsgReceiver read these fields.
     */
    public static void setMeizuCredentials(String meizuAppId, String meizuAppKey) {
        appId = meizuAppId;
        appKey = meizuAppKey;
    }

    public static void setXiaomiCredentials(String miAppId, String miAppKey) {
        xiaomiAppId = miAppId;
        xiaomiAppKey = miAppKey;
    }

    private static void initPushToken(Context context) {
        Logger.logError(TAG, "initPushToken() called with: context = [" + context + "]");
        OSUtils.ROM_TYPE rom_type = OSUtils.getRomType();
        // Xiaomi, Meizu and ROMs typed other store the IMEI as the token; every remaining type
        // falls to default and stores nothing.
        switch (rom_type) {
            case other:
            case xiaomi:
            case meizu:
                PushTokenUtils.setToken(DeviceUtils.getImei(context));
                break;
            default:
                break;
        }
    }

    private static void initRomPush(Context context) {
        Logger.logError(TAG, "initPush ");
        if (pushInitialized) {
            return;
        }
        OSUtils.ROM_TYPE rom_type = OSUtils.getRomType();
        Logger.logError(TAG, "romType:" + rom_type);
        switch (rom_type) {
            case meizu:
                // Without both Meizu values it logs and returns, with pushInitialized still false.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                    PushManager.register(context, appId, appKey);
                    pushInitialized = true;
                } else {
                    Log.e(TAG, "failure init meizu push, appId or appKey is empty");
                    return;
                }
                break;

            case huawei:
                Logger.logError(TAG, "init huawei push ");
                // The client requests a token once connected and stores it only when the response
                // holds token data; suspension and connection failure are only logged.
                huaweiClient = new HuaweiApiClient.Builder(context)
                        .addApi(HuaweiPush.PUSH_API)
                        .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected() {
                                Logger.logDebug(TAG, "HuaweiApi onConnected() called");
                                Log.d(TAG, "HuaweiApi.isConnected():" + huaweiClient.isConnected());
                                final PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiClient);
                                tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                                    @Override
                                    public void onResult(TokenResult result) {
                                        // A response without token data is logged and ignored,
                                        // leaving any earlier token in place.
                                        if (result.getTokenRes() == null) {
                                            Logger.logDebug(TAG, " TokenResp is null");
                                            return;
                                        }
                                        Logger.logDebug(TAG, "huawei getToken result:" + result.getTokenRes().getToken() + " code:" + result.getTokenRes().getRetCode());
                                        PushTokenUtils.setToken(result.getTokenRes().getToken());
                                    }
                                });
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                Logger.logDebug(TAG, "HuaweiApi onConnectionSuspended() called with: i = [" + i + "]");
                            }
                        }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                                Log.d(TAG, "onConnectionFailed() called with: " + "connectionResult = [" + connectionResult.getErrorCode() + "]");
                            }
                        })
                        .build();
                huaweiClient.connect();
                // A second getToken request runs on a new thread because await blocks until it
                // completes; its result is not stored here.
                new Thread() {
                    @Override
                    public void run() {
                        Logger.logInfo(TAG, "get huawei Token");
                        Logger.logError(TAG, "HuaweiApi.isConnected():" + huaweiClient.isConnected());
                        Logger.logDebug(TAG, huaweiClient.getAppID());
                        PendingResult<TokenResult> result = HuaweiPush.HuaweiPushApi.getToken(huaweiClient);
                        result.await();
                    }
                }.start();
                // Set as soon as connect is started, before any token has arrived.
                pushInitialized = true;
                break;
            case xiaomi:
                initXiaomiPush(context);
                // Set even when initXiaomiPush returned early for missing credentials.
                pushInitialized = true;
                break;
            default:
                // Other ROM types start no client but are still marked done.
                pushInitialized = true;
                break;
        }
    }


    /**
     * Registers with the Xiaomi credentials, then sets the device IMEI as alias; with either
     * credential empty it logs and does nothing else, including not installing the logger.
     */
    private static void initXiaomiPush(Context context) {
        //小米推送
        if (TextUtils.isEmpty(xiaomiAppId) || TextUtils.isEmpty(xiaomiAppKey)) {
            Log.e(TAG, "failure init xiaomi push, appid or appkey is empty");
            return;
        }
        MiPushClient.registerPush(context, xiaomiAppId, xiaomiAppKey);
        String alias = DeviceUtils.getImei(context);
        Logger.logDebug(TAG, "xiaomi alias:" + alias);
        MiPushClient.setAlias(context, alias, null);

        // Routes the MiPush SDK's log output to Android Log under the MiPushLog tag, using error
        // level when a throwable comes with it.
        com.xiaomi.mipush.sdk.Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.e("MiPushLog", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MiPushLog", content);
            }
        });
    }


    public static PushCallbackHolder.PushCallback createCallback() {
        // This callback is what PushCallbackHolder.notifyCleared forwards to.
        return new PushCallbackHolder.PushCallback() {
            @Override
            public void onCleared(Context context) {
                clearPushNotifications(context);
            }
        };
    }

    public static void clearPushNotifications(Context context) {
        OSUtils.ROM_TYPE rom_type = OSUtils.getRomType();
        // Only Xiaomi and Meizu notifications are cleared; other ROM types do nothing.
        switch (rom_type) {
            case xiaomi:
                MiPushClient.clearNotification(context);
                break;
            case meizu:
                PushManager.clearNotification(context);
                break;
            default:
                break;
        }
    }


}
