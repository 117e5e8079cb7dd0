/*
 * Implements the login model by passing each login, logout and session step either to a routed
 * plugin or to a direct server check. Requests go out through PluginManager.route with the method
 * name in a string map, and results come back through the caller's ResponseCallback. When the
 * needed feature or IM plugin is absent, the login, login-with-params and logout requests send
 * nothing and answer onResponse(null) at once. The cached login id is read from the stored user
 * info when the object is built and is reset only by clearSession.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.app.api.AppRequests;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.LoginContract;
import com.quaralia.app.db.PersonalDbHelper;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class AccountManager implements LoginContract.Model {
    private String loginId;
    private String imPluginName;

    public AccountManager() {
        // Read once here, so later changes to the stored user info are not seen by getSavedAccount
        // until a new instance is made; clearSession sets it to an empty string, not null.
        loginId = ConfigManager.getInstance().getUserInfo().optString("loginid");
    }

    @Override
    public String getSavedAccount() {
        return loginId;
    }

    @Override
    public void removeAccount() {
    }

    @Override
    public void clearSession() {
        // The user info is cleared before logout is called, then the cached id is blanked so
        // getSavedAccount returns "" afterwards.
        ConfigManager.getInstance().setUserInfo(null);
        ConfigManager.getInstance().logout();
        loginId = "";
    }

    @Override
    public void requestLoginWithParams(Context context, final String account, final String password, Map<String, String> params, ResponseCallback<JsonObject> callBack) {
        // The request is routed only when the sso feature is enabled; otherwise the callback gets
        // onResponse(null), so a null result here means nothing was sent.
        if (ConfigManager.getInstance().isFeatureEnabled("sso")) {
            // Caller params are copied first, so the four fixed keys put below override any caller
            // values with the same names; a null params map yields only those four keys.
            Map<String, String> map = new HashMap<>();
            if (params != null) {
                map.putAll(params);
            }

            map.put("loginid", account);
            map.put("password", password);
            map.put("encrypttype", "0");
            map.put("method", "getToken");
            PluginManager.getInstance().route(context, "sso.provider.serverOperation", map, callBack);
        } else {
            if (callBack != null) {
                callBack.onResponse(null);
            }
        }
    }

    @Override
    public void requestLogout(Context context, ResponseCallback<JsonObject> callBack) {
        // Sends a getUserInfo call to the contact plugin; without the contact feature the callback
        // gets onResponse(null) and nothing is routed.
        if (ConfigManager.getInstance().isFeatureEnabled("contact")) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getUserInfo");
            PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, callBack);
        } else {
            if (callBack != null) {
                callBack.onResponse(null);
            }
        }
    }

    @Override
    public void requestLogin(Context context, final String account, final String password, ResponseCallback<JsonObject> callBack) {
        // The chosen plugin name is kept in a field; a null name or fastmsg sends nothing and
        // answers onResponse(null), and any other plugin gets a login call with the account and
        // password.
        imPluginName = ImPluginManager.getInstance().getFirstAvailableImPlugin();
        // 没有IM插件 或只有 fastmsg插件
        if (null == imPluginName || TextUtils.equals(imPluginName, "fastmsg")) {
            if (null != callBack) {
                callBack.onResponse(null);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("method", "login");
            params.put("loginid", account);
            params.put("password", password);
            PluginManager.getInstance().route(context, imPluginName, "provider", "serverOperation", params, callBack);
        }
    }

    @Override
    public void requestLoginWithCode(Context context, String loginid, String code, String password, ResponseCallback callBack) {
        // Calls checkUser with the password through the default transformer; errors reach
        // onFailure with a null extra object.
        AppRequests.checkUser(password).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
            @Override
            protected void onError(int code, String error, JsonObject o) {
                if (null != callBack) {
                    callBack.onFailure(code, error, null);
                }
            }

            @Override
            protected void onSuccess(JsonObject jsonObject) {
                if (null != callBack) {
                    int resultCode = jsonObject.get("code").getAsInt();
                    String resultDesc = jsonObject.get("desc").getAsString();
                    // The platform version falls back to "0" when version is missing or is not a
                    // primitive, such as an object or array.
                    String platformVersion = "0";
                    if (jsonObject.has("version") && jsonObject.get("version") instanceof JsonPrimitive) {
                        platformVersion = jsonObject.get("version").getAsString();
                    }
                    // The version is stored in ConfigManager and the encrypted store before the
                    // result code is checked, so it is saved for both outcomes, but only when a
                    // callback was given.
                    ConfigManager.getInstance().setPlatformVersion(platformVersion);
                    FrameDataStore.putEncryptedValue("key_PlatformVersion", platformVersion);

                    // These four codes go to onFailure together with the whole response; any other
                    // code in the body counts as success and the object goes to onResponse.
                    if (resultCode == 1001 || resultCode == 1002 || resultCode == 1003 || resultCode == 1009) {
                        callBack.onFailure(resultCode, resultDesc, jsonObject);
                    } else {
                        callBack.onResponse(jsonObject);
                    }
                }
            }
        });
    }

    @Override
    public void saveAccount() {
        // Closes the personal database helper and, with the message feature on, asks the message
        // plugin to disconnect its database using the application context, with no callback.
        PersonalDbHelper.closeInstance();
        if (ConfigManager.getInstance().isFeatureEnabled("message")) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "disconnectDb");
            PluginManager.getInstance().route(AppContext.getAppInstance(), "message.provider.localOperation", params, null);
        }
    }
}
