/*
 * Registers the handset with the push service of its vendor (Huawei, Xiaomi, Meizu, Oppo or Vivo)
 * and adds a vendor suffix to the token it gets back. It stores that token encrypted under
 * TOKEN_KEY and, when the "message" feature is on, sends it to the message server through a plugin
 * route. Callers take the singleton, call init with a Context, then call register or
 * refreshRegistration; results come back through a ResponseCallback as a JSON object holding the
 * token, a null response or a failure. STATUS_KEY holds "1" after a token upload succeeds and "0"
 * after clearing, and refreshRegistration reads it to choose between re-uploading the stored token
 * and registering with the vendor again.
 */
package com.quaralia.epointpush;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.epointpush.common.PlatformUtil;
import com.quaralia.epointpush.common.PushConstants;
import com.quaralia.huawei.HmsTokenManager;
import com.quaralia.meizu.MeizuPushManager;
import com.quaralia.oppo.OppoCallback;
import com.quaralia.oppo.OppoPush;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.vivo.VivoPush;
import com.quaralia.xiaomi.PermissionHelper;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class PushManager2 {

    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static PushManager2 instance;

    /**
     * Set by init and read by registerOppo and by the server upload, so it is null until init has
     * run.
     */
    private Context context;

    /**
     * Read only by registerOppo, which passes it to OppoPush.init; the other vendors ignore it.
     */
    private boolean pushEnabled = false;

    public static final PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    /**
     * Must run before register or refreshRegistration, since they read context. Only Huawei,
     * Xiaomi, Meizu and Vivo get setup here; Oppo is set up inside registerOppo.
     */
    public PushManager2 init(Context context) {
        this.context = context;
        // The vendor checks run in the same order as in registerForPlatform, so only the first
        // vendor that matches is configured.
        if (PlatformUtil.isHuawei()) {
            HmsTokenManager.getInstance().init(context);
        } else if (PlatformUtil.isXiaomi()) {
            // The app id and key come from string resources, so each build supplies its own
            // values.
            PermissionHelper.getInstance().configure(context, context.getString(R.string.epoint_push_xiaomi_appid), context.getString(R.string.epoint_push_xiaomi_appkey));
        }
        else if(PlatformUtil.isMeizu()){
            MeizuPushManager.getInstance().configure(context,context.getString(R.string.epoint_push_meizu_appid),context.getString(R.string.epoint_push_meizu_appkey));
        }
        else if(PlatformUtil.isVivo()){
            VivoPush.getInstance().init(context);
        }
        return this;
    }

    /**
     * This only affects Oppo, and it must be set before register for the value to reach
     * OppoPush.init.
     */
    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * 注册
     */
    public void register(ResponseCallback<JsonObject> callBack) {
        // Goes straight to the vendor without reading STATUS_KEY, unlike refreshRegistration.
        registerForPlatform(callBack);
    }

    /**
     * 重新获取token并向服务端定向上传之前的token
     */
    public void refreshRegistration(ResponseCallback<JsonObject> callback) {
        // Status "1" means an earlier upload succeeded, so the stored token is uploaded again
        // without asking the vendor for a new one.
        String pushSwitch = FrameDataStore.getEncryptedValue(PushConstants.STATUS_KEY);
        if (TextUtils.equals("1", pushSwitch)) {
            String token = FrameDataStore.getEncryptedValue(PushConstants.TOKEN_KEY);
            // If the feature is off or no token is stored, the caller gets a null response rather
            // than a failure.
            if (ConfigManager.getInstance().isFeatureEnabled("message") && !TextUtils.isEmpty(token)) {
                uploadDeviceToken(token, callback);
            } else if (callback != null) {
                callback.onResponse(null);
            }
        } else {
            // Status "0", a missing status or any other value leads to a full vendor registration.
            registerForPlatform(callback);
        }
    }

    /**
     * 向消息中心服务端注册token
     */
    private void uploadDeviceToken(final String token, final ResponseCallback<JsonObject> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "updateDeviceNum");
        // unregister passes "", so in that case the server gets the literal "clean" instead of a
        // token.
        params.put("devicenumber", TextUtils.isEmpty(token) ? "clean" : token);
        // PluginManager resolves the route name message.provider.serverOperation, and its answer
        // comes back to this anonymous callback.
        PluginManager.getInstance().route(context, "message.provider.serverOperation", params, new ResponseCallback<JsonObject>() {

            @Override
            public void onResponse(JsonObject response) {
                // 服务端注册之后本地也记录一份
                if (TextUtils.isEmpty(token)) {
                    // Clearing path: status drops to "0", so the next refreshRegistration goes
                    // back to the vendor.
                    FrameDataStore.putEncryptedValue(PushConstants.STATUS_KEY, "0");
                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                } else {
                    // Status "1" lets later refreshRegistration calls skip the vendor; the caller
                    // gets {"token": token}, e.g. "abc;vivo".
                    FrameDataStore.putEncryptedValue(PushConstants.STATUS_KEY, "1");
                    if (callBack != null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", token);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject dataObj) {
                // For a clearing upload, a failure is handled like a success: status still becomes
                // "0" and the caller gets a null response.
                if (TextUtils.isEmpty(token)) {
                    FrameDataStore.putEncryptedValue(PushConstants.STATUS_KEY, "0");
                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                } else {
                    // When the upload of a real token fails, STATUS_KEY keeps its earlier value
                    // and the error is passed through unchanged.
                    if (callBack != null) {
                        callBack.onFailure(errCode, errMsg, dataObj);
                    }
                }
            }
        });
    }

    /**
     * The first vendor check that matches wins; any other device gets a -1 failure without
     * contacting a service.
     */
    private void registerForPlatform(ResponseCallback<JsonObject> callBack) {
        if (PlatformUtil.isHuawei()) {
            registerHuawei(callBack);
        } else if (PlatformUtil.isXiaomi()) {
            registerXiaomi(callBack);
        } else if (PlatformUtil.isMeizu()) {
            registerMeizu(callBack);
        } else if (PlatformUtil.isOppo()) {
            registerOppo(callBack);
        } else if (PlatformUtil.isVivo()) {
            registerVivo(callBack);
        } else {
            if (callBack != null) {
                callBack.onFailure(-1, "型号不支持", null);
            }
        }
    }
    /**
     * Shared by the Vivo, Meizu, Xiaomi and Huawei registrations and by unregister; created on
     * first use and reused afterwards.
     */
    AsyncCallableTask task;

    private void registerVivo(ResponseCallback<JsonObject> callBack) {
        if(task==null)task=new AsyncCallableTask();
        // The vendor register call runs as the task's Callable, and the token is read only once
        // the TaskCallback reports success.
        task.execute(new Callable() {
            @Override
            public Object call() throws Exception {
                VivoPush.getInstance().register(null);
                return 0;
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                String newToken = VivoPush.getInstance().getToken();
                // A token, new or as stored before, is stored, uploaded and answered (the platform
                // may have cleared it since, on a logout); without one the caller gets a failure.
                boolean isTokenEffect = !TextUtils.isEmpty(newToken);
                if (isTokenEffect) {
                    // A vendor token "abc" is stored as "abc;vivo". It is stored before the
                    // upload, so TOKEN_KEY holds the new token even if the upload then fails.
                    String token = VivoPush.getInstance().getToken() + PushConstants.VIVO_SUFFIX;
                    FrameDataStore.putEncryptedValue(PushConstants.TOKEN_KEY, token);
                    // With the feature off, STATUS_KEY is never set to "1", so each
                    // refreshRegistration registers with the vendor again.
                    if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                        uploadDeviceToken(token, callBack);
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", token);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, "未获取到推送token", null);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (callBack != null) {
                    // An exception thrown inside the Callable reaches the caller as code -1 with
                    // its message.
                    callBack.onFailure(-1, e.getMessage(), null);
                }
            }
        });

    }

    private void registerOppo(ResponseCallback<JsonObject> callBack) {
        // The credentials are read here, not in init, so context must already be set when an Oppo
        // device registers.
        String appKey = context.getString(R.string.epoint_push_oppo_appkey);
        String appSecret = context.getString(R.string.epoint_push_oppo_appsecret);
        // Missing credentials are reported and nothing is registered (the caller is answered once).
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            if (callBack != null) {
                callBack.onFailure(-1, "参数不完整", null);
            }
            return;
        }
        // Init gets the application instance from AppContext rather than the stored context, plus
        // pushEnabled; register is attempted only when init returns true.
        if (OppoPush.getInstance().init(AppContext.getAppInstance(), pushEnabled)) {
            OppoPush.getInstance().register(appKey, appSecret, new OppoCallback() {
                // The result depends only on onRegister; the other OppoCallback methods are left
                // empty.
                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onRegister(int code, String token) {
                    // Code 0 means success; any other code is passed to the caller unchanged as
                    // the failure code.
                    if (code == 0) {
                        // A token "xyz" becomes "xyz;oppo" before it is stored and uploaded.
                        token = token + PushConstants.OPPO_SUFFIX;
                        FrameDataStore.putEncryptedValue(PushConstants.TOKEN_KEY, token);
                        if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                            uploadDeviceToken(token, callBack);
                        } else {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("token", token);
                            if (callBack != null) {
                                callBack.onResponse(jsonObject);
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(code, "注册OPPO失败", null);
                        }
                    }
                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }

                @Override
                public void onUnRegister(int i) {

                }
            });
        }
    }

    private void registerMeizu(ResponseCallback<JsonObject> callBack) {

        // Same flow as Vivo, with MeizuPushManager as the source of the token and MEIZU_SUFFIX
        // added.
        if(task==null)task=new AsyncCallableTask();
        task.execute(new Callable() {

            @Override
            public Object call() throws Exception {
                MeizuPushManager.getInstance().register();
                return 0;
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                String newToken = MeizuPushManager.getInstance().getToken();
                // Same rule as Vivo: any token is answered, no token is a failure.
                boolean isTokenEffect = !TextUtils.isEmpty(newToken);
                if (isTokenEffect) {
                    String token = MeizuPushManager.getInstance().getToken() + PushConstants.MEIZU_SUFFIX;
                    FrameDataStore.putEncryptedValue(PushConstants.TOKEN_KEY, token);
                    if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                        uploadDeviceToken(token, callBack);
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", token);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, "未获取到推送token", null);
                }

            }

            @Override
            public void onFailed(Throwable e) {
                if (callBack != null) {
                    callBack.onFailure(-1, e.getMessage(), null);
                }
            }
        });

    }

    private void registerXiaomi(ResponseCallback<JsonObject> callBack) {
        // Same flow as Vivo, with PermissionHelper as the source of the token and XIAOMI_SUFFIX
        // added.
        if(task==null)task=new AsyncCallableTask();
        task.execute(new Callable() {

            @Override
            public Object call() throws Exception {
                PermissionHelper.getInstance().register();
                return 0;
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                String newToken = PermissionHelper.getInstance().getToken();
                // Same rule as Vivo: any token is answered, no token is a failure.
                boolean isTokenEffect = !TextUtils.isEmpty(newToken);
                if (isTokenEffect) {
                    String token = PermissionHelper.getInstance().getToken() + PushConstants.XIAOMI_SUFFIX;
                    FrameDataStore.putEncryptedValue(PushConstants.TOKEN_KEY, token);
                    if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                        uploadDeviceToken(token, callBack);
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("token", token);
                        if (callBack != null) {
                            callBack.onResponse(jsonObject);
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailure(-1, "未获取到推送token", null);
                }

            }

            @Override
            public void onFailed(Throwable e) {
                if (callBack != null) {
                    callBack.onFailure(-1, e.getMessage(), null);
                }
            }
        });

    }

    private void registerHuawei(ResponseCallback<JsonObject> callBack) {
        if(task==null)task=new AsyncCallableTask();
        // Unlike the other vendors, the token is returned as the Callable's result instead of
        // being read again in onSuccess.
        task.execute(new Callable() {

            @Override
            public Object call() throws Exception {
                // getToken hands back the exception when HMS gives no token: report it as a failure
                Object token = HmsTokenManager.getInstance().getToken();
                if (token instanceof Exception) {
                    throw (Exception) token;
                }
                return token;
            }
        }, new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                String token = result.toString();
                // The suffix is added before the fallback check, so an empty HMS token becomes
                // exactly ";huawei".
                token = token + PushConstants.HUAWEI_SUFFIX;
                String cacheToken = FrameDataStore.getEncryptedValue(PushConstants.TOKEN_KEY);
                // An empty HMS token falls back to a cached Huawei token. If the result is empty
                // and the cache has no Huawei token either, the caller gets a failure.
                if (cacheToken.endsWith(PushConstants.HUAWEI_SUFFIX) && TextUtils.isEmpty(result.toString())) {
                    token = cacheToken;
                }
                // Example: result "" gives ";huawei". If the cache holds "old;huawei" the token
                // becomes that value; otherwise it stays ";huawei" and the call fails here.
                if (TextUtils.equals(token, PushConstants.HUAWEI_SUFFIX)) {
                    if (callBack != null) {
                        callBack.onFailure(-1, "未获取到推送token", null);
                    }
                    return;
                }

                // The token is passed to instant messaging before it is stored; setCcimToken
                // removes the suffix itself.
                setCcimToken(token);
                FrameDataStore.putEncryptedValue(PushConstants.TOKEN_KEY, token);
                if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                    uploadDeviceToken(token, callBack);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("token", token);
                    if (callBack != null) {
                        callBack.onResponse(jsonObject);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (callBack != null) {
                    callBack.onFailure(-1, e.getMessage(), null);
                }
            }
        });

    }

    /**
     * 取消注册
     *
     * @param isUnBindAlias 为 true 时只重置本地推送状态
     */
    public void unregister(final ResponseCallback<JsonObject> callBack, final boolean isUnBindAlias) {
        // Status is reset first, whatever follows, so the next refreshRegistration performs a full
        // registration.
        FrameDataStore.putEncryptedValue(PushConstants.STATUS_KEY, "0");
        if (!isUnBindAlias) {
            // The vendor unregister helpers take callBack but never call it, so the caller hears
            // back only from this upload, and only when the feature is on.
            if (ConfigManager.getInstance().isFeatureEnabled("message")) {
                uploadDeviceToken("", callBack);
            }
            if(task==null)task=new AsyncCallableTask();
            // Vendor unregistration runs in the shared task with a null TaskCallback, so its
            // outcome is not reported.
            task.execute(new Callable() {

                @Override
                public Object call() throws Exception {
                    if (PlatformUtil.isHuawei()) {
                        unregisterHuawei(callBack);
                    } else if (PlatformUtil.isXiaomi()) {
                        unregisterXiaomi(callBack);
                    } else if (PlatformUtil.isMeizu()) {
                        unregisterMeizu(callBack);
                    } else if (PlatformUtil.isOppo()) {
                        unregisterOppo(callBack);
                    } else if (PlatformUtil.isVivo()) {
                        unregisterVivo(callBack);
                    }
                    return null;
                }
            }, null);
        }
    }

    /**
     * Each unregister helper only forwards to its vendor SDK; the Vivo helper passes null to
     * unRegister.
     */
    private void unregisterHuawei(ResponseCallback<JsonObject> callBack) {
        HmsTokenManager.getInstance().deleteToken();
    }

    private void unregisterXiaomi(ResponseCallback<JsonObject> callBack) {
        PermissionHelper.getInstance().unRegister();
    }

    private void unregisterMeizu(ResponseCallback<JsonObject> callBack) {
        MeizuPushManager.getInstance().unRegister();
    }

    private void unregisterOppo(ResponseCallback<JsonObject> callBack) {
        OppoPush.getInstance().unRegister();
    }

    private void unregisterVivo(ResponseCallback<JsonObject> callBack) {
        VivoPush.getInstance().unRegister(null);
    }

    /**
     * 为即时通讯设置华为推送token
     */
    private void setCcimToken(String token) {
        // Only Huawei tokens are passed on, with the suffix removed: "abc;huawei" becomes "abc".
        if (token.endsWith(PushConstants.HUAWEI_SUFFIX)) {
            token = token.substring(0, token.length() - PushConstants.HUAWEI_SUFFIX.length());
            if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
                try {
                    // The class is looked up by name at run time, and setToken is invoked as a
                    // static method with a null receiver.
                    Class<?> h = Class.forName("com.zallavo.libs.utils.sys.PushTokenUtils");
                    Method setToken = h.getDeclaredMethod("setToken", String.class);
                    setToken.invoke(null, token);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
