/*
 * Holds main-page state for one screen and sends account-related requests, mostly as
 * "serverOperation" calls routed to plugins through PluginManager. The constructor reads the login
 * flag from the launching Intent and captures the IM and SSO plugin names once. requestBanner and
 * requestAppList use those captured names, while loadPages and loadCachedPages ask ImPluginManager
 * again on each call. savePageOrder writes the page list and selected index, which the getters
 * read back. Results reach callers only through the ResponseCallback passed in, often with a null
 * body.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.bean.MainPageBean;
import com.quaralia.app.contract.MainPageContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.app.api.AppRequests;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AccountPresenter implements MainPageContract.Model {

    /**
     * True only when the launching Intent carried an int extra "fromLogin" equal to 1; isEditMode
     * returns it.
     */
    private boolean fromLogin = false;

    /**
     * The selected index and page list stay 0 and null until savePageOrder stores them.
     */
    private int mainPageMode = 0;

    private Call<ResponseBody> loginCall;
    private List<MainPageBean> mainPages;
    private boolean firstRun = true;

    private String imPluginName;
    private String ssoPluginName;

    public AccountPresenter(Intent intent) {
        // A null Intent or a missing extra leaves fromLogin false, and so does any value other
        // than 1, such as 0 or 2.
        if (intent != null && intent.hasExtra("fromLogin")) {
            this.fromLogin = 1 == intent.getIntExtra("fromLogin", 0);
        }
        // 获取im插件名
        imPluginName = ImPluginManager.getInstance().getFirstAvailableImPlugin();
        // ssoPluginName stays null when the "sso" feature is off, so requestAppList answers with
        // null instead of routing.
        if (ConfigManager.getInstance().isFeatureEnabled("sso")) {
            ssoPluginName = "sso";
        }
    }

    @Override
    public int getSelectedIndex() {
        return mainPageMode;
    }

    @Override
    public List<MainPageBean> getPageList() {
        return mainPages;
    }

    @Override
    public void savePageOrder(List<MainPageBean> mainPages, int mainPageMode) {
        this.mainPages = mainPages;
        this.mainPageMode = mainPageMode;
    }

    @Override
    public boolean isEditMode() {
        return fromLogin;
    }

    @Override
    public boolean isFirstOpen() {
        // One-shot flag: the first call on this instance returns true and every later call returns
        // false.
        if (firstRun) {
            firstRun = false;
            return true;
        }
        return false;
    }

    @Override
    public void requestUnreadCount(final Context context, final ResponseCallback callBack) {
        // Checks the user by the "displayname" from the stored user info; onSuccess then splits
        // the answer by its "code" field.
        AppRequests.checkUser(ConfigManager.getInstance().getUserInfo().optString("displayname"))
                .compose(RxTransformers.<BaseData<JsonObject>>defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onError(int errorCode, String errorMessage, JsonObject data) {
                        if (callBack != null) {
                            callBack.onResponse(data);
                        }
                    }

                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Version parsing and storage happen only when a callback was given, so
                        // with a null callback the response is ignored.
                        if (callBack != null) {
                            // "code" and "desc" must be present in the data, or get() returns null
                            // and the call throws.
                            int code = data.get("code").getAsInt();
                            String desc = data.get("desc").getAsString();
                            String version = "0";
                            // A missing or non-primitive "version" (an object, an array or JSON
                            // null) keeps the default "0".
                            if (data.has("version") && data.get("version") instanceof JsonPrimitive) {
                                version = data.get("version").getAsString();
                            }
                            // The version is stored in ConfigManager and under
                            // "key_PlatformVersion" before the code is checked, so rejected codes
                            // still update it.
                            ConfigManager.getInstance().setPlatformVersion(version);
                            FrameDataStore.putEncryptedValue("key_PlatformVersion", version);
                            // Codes 1001, 1002 and 1003 go to onFailure with the server's desc.
                            // Any other code, for example 0 or 200, is passed on as a normal
                            // response.
                            if (code == 1001 || code == 1002 || code == 1003) {
                                callBack.onFailure(code, desc, data);
                            } else {
                                callBack.onResponse(data);
                            }

                        }
                    }
                });
    }

    @Override
    public void requestAppList(Context context, ResponseCallback callBack) {
        // With no SSO plugin the callback gets a null response at once. Otherwise the SSO provider
        // is asked for "refreshToken" and answers the callback itself.
        if (TextUtils.isEmpty(ssoPluginName)) {
            if (callBack != null) {
                callBack.onResponse(null);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("method", "refreshToken");
            PluginManager.getInstance().route(context, ssoPluginName, "provider",
                    "serverOperation", map, callBack);
        }
    }

    @Override
    public void requestMessageCount(Context context, final ResponseCallback<JsonObject> callBack) {
        // When the "contact" feature is off, no request is made and the callback receives null.
        if (ConfigManager.getInstance().isFeatureEnabled("contact")) {
            Map<String, String> map = new HashMap<>();
            map.put("method", "getUserInfo");
            PluginManager.getInstance()
                    .route(context, "contact.provider.serverOperation", map,
                            callBack);
        } else if (callBack != null) {
            callBack.onResponse(null);
        }
    }

    @Override
    public void requestBanner(Context context, ResponseCallback callBack) {
        // Uses the IM plugin name captured in the constructor; if that name was empty, nothing is
        // routed.
        if (!TextUtils.isEmpty(imPluginName)) {
            Map<String, String> map = new HashMap<>();
            map.put("method", "login");
            PluginManager.getInstance().route(context, imPluginName, "provider",
                    "serverOperation", map, callBack);
        }
    }

    @Override
    public void loadPages(final Context context, Boolean fromLoginId, final ResponseCallback callBack) {
        if (!TextUtils.isEmpty(ImPluginManager.getInstance().getFirstAvailableImPlugin())) {
            Map<String, String> map = new HashMap<>();
            map.put("method", "login");
            // fromLoginId is unboxed here, so it must not be null. When it is true, the stored
            // "loginid" is added to the first login attempt.
            if (fromLoginId) {
                map.put("loginid",
                        ConfigManager.getInstance().getUserInfo().optString("loginid"));
            }
            PluginManager.getInstance().route(context,
                    ImPluginManager.getInstance().getFirstAvailableImPlugin(),
                    "provider",
                    "serverOperation",
                    map,
                    new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(@Nullable JsonObject response) {
                            if (callBack != null) {
                                callBack.onResponse(response);
                            }
                        }

                        // On failure the login is retried once, this time always with "loginid".
                        // The retry reports straight to the caller's callback, so a second failure
                        // is not retried.
                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMessage,
                                @Nullable JsonObject errorData) {
                            Map<String, String> map = new HashMap<>();
                            map.put("method", "login");
                            map.put("loginid", ConfigManager.getInstance().getUserInfo()
                                    .optString("loginid"));
                            PluginManager.getInstance().route(context,
                                    ImPluginManager.getInstance().getFirstAvailableImPlugin(),
                                    "provider",
                                    "serverOperation",
                                    map,
                                    callBack);
                        }
                    });
        }
    }

    @Override
    public void loadCachedPages(final Context context) {
        // Fire-and-forget logout to the current IM plugin; the null callback means no result is
        // reported.
        if (ImPluginManager.getInstance().getFirstAvailableImPlugin() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("method", "logout");
            PluginManager.getInstance().route(context,
                    ImPluginManager.getInstance().getFirstAvailableImPlugin(),
                    "provider",
                    "serverOperation",
                    map, null);
        }
    }
}
