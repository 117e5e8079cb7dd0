/*
 * Supplies startup data by pulling platform parameters from the server and caching them in
 * encrypted local storage. The constructor builds the parameter request once and reads the cached
 * jump URL and first-run flag through initData. requestConfig first compares the platform URL and
 * app key saved by its last success with the ones ConfigManager now reports, and wipes the local
 * user data when they differ. It then subscribes to the request, stores each returned parameter
 * and saves a new baseline. The paths that change stored parameters end with initData so the
 * getters match the store. Separate methods check the mobile version against a resource string and
 * upload stored crash logs.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.contract.StartupContract;
import com.quaralia.app.db.PersonalDbHelper;
import com.quaralia.app.api.AppRequests;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppConfigPresenter implements StartupContract.Model {
    /**
     * Storage key for the semicolon-joined names of the parameters from the last successful
     * request, used to find names the server later stops sending.
     */
    private static String platformKeysKey = "Platform_Keys";
    private String jumpUrl;
    private boolean isFirstRun;
    /**
     * Baseline saved by the previous successful requestConfig; read once at construction and
     * replaced after each success, it is what requestConfig compares against ConfigManager.
     */
    private String platformUrl = FrameDataStore.getEncryptedValue("key_PlatformURL");
    private String appKey = FrameDataStore.getEncryptedValue("key_AppKey");
    /**
     * Built once in the constructor and subscribed again by every requestConfig call; a null value
     * makes requestConfig fail with code -1.
     */
    private Observable<BaseData<JsonObject>> configObservable;

    public AppConfigPresenter(PageControl pageControl) {
        configObservable = AppRequests.getAppParams();
        initData();
    }

    @Override
    public boolean shouldShowGuide() {
        // Returns the login flag held by ConfigManager.
        return ConfigManager.getInstance().isLogin();
    }

    @Override
    public boolean isNetworkAvailable() {
        // True when nothing is stored under "key_isFirst", as last read by initData.
        return isFirstRun;
    }

    @Override
    public String getVersionName() {
        return jumpUrl;
    }

    @Override
    public void requestConfig(Context context, final ResponseCallback callBack) {
        // A reset happens only when a saved value exists and differs, e.g. saved URL "A" while
        // ConfigManager now reports "B"; an empty saved value, as before any success, never
        // triggers it.
        if ((!TextUtils.isEmpty(platformUrl) && !platformUrl.equals(ConfigManager.getInstance().getPlatformUrl()))
                || (!TextUtils.isEmpty(appKey) && !appKey.equals(ConfigManager.getInstance().getAppKey()))) {
            //清空本地数据
            PersonalDbHelper dbHelper = PersonalDbHelper.getInstance();
            if (dbHelper != null) {
                // The tables are cleared only when a helper instance exists; privacy, login, user
                // info and password are reset next in any case.
                dbHelper.resetTables();
            }
            ConfigManager.getInstance().resetPrivacy();
            ConfigManager.getInstance().logout();
            ConfigManager.getInstance().setUserInfo(null);
            ConfigManager.getInstance().setUserPwd("");
            ConfigManager.getInstance().setLogin(false);
            // Re-reads the jump URL and first-run flag after the wipe so the getters do not report
            // values from before it.
            initData();
        }

        if (configObservable == null) {
            callBack.onFailure(-1, null, null);
            return;
        }
        configObservable.compose(RxTransformers.defaultTransformer())
                .subscribe(new ApiSubscriber<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        if (data != null) {
                            if (data.has("commonparams")) {
                                String platformKeys = "";
                                // Each entry is stored encrypted under its own name, read with
                                // getAsString, and its name is appended with a trailing semicolon,
                                // so names "a" and "b" give "a;b;".
                                Set<Map.Entry<String, JsonElement>> entrySet = data.get("commonparams").getAsJsonObject().entrySet();
                                for (Map.Entry<String, JsonElement> entry : entrySet) {
                                    String key = entry.getKey();
                                    String value = entry.getValue().getAsString();

                                    // A non-empty jump URL switches the personal database helper
                                    // to the shared database before the value itself is stored.
                                    if (TextUtils.equals("app-init-jump-url", key) && !TextUtils.isEmpty(value)) {
                                        PersonalDbHelper.useSharedDb();
                                    }

                                    FrameDataStore.putEncryptedValue(key, value);
                                    platformKeys += key + ";";
                                }
                                //删除平台已不再下发的本地参数
                                String localKeys = FrameDataStore.getEncryptedValue(platformKeysKey);
                                List<String> platformKeyList = Arrays.asList(platformKeys.split(";"));
                                // Names saved before but missing now are removed: with saved
                                // "a;c;" and new "a;b;", "c" is deleted and "a;b;" becomes the
                                // saved list; split drops the trailing empty piece.
                                if (!TextUtils.equals(localKeys, platformKeys)) {
                                    String[] localKeyArr = localKeys.split(";");
                                    for (int i = 0; i < localKeyArr.length; i++) {
                                        if (!platformKeyList.contains(localKeyArr[i])) {
                                            FrameDataStore.removeKeyValue(localKeyArr[i]);
                                        }
                                    }
                                    FrameDataStore.putEncryptedValue(platformKeysKey, platformKeys);
                                }
                                // Reloaded after all parameters are written, so the platform URL
                                // and app key read below come from the new values.
                                ConfigManager.getInstance().reloadConfig();
                            }
                            if (data.has("entermenuparams")) {
                                // Kept as raw JSON text rather than split into separate keys.
                                String enterMenuParams = data.get("entermenuparams").toString();
                                FrameDataStore.putEncryptedValue("entermenuparams", enterMenuParams);
                            }
                            // These values become the new baseline, so the next requestConfig
                            // resets data only if they change again.
                            platformUrl = ConfigManager.getInstance().getPlatformUrl();
                            appKey = ConfigManager.getInstance().getAppKey();
                            FrameDataStore.putEncryptedValue("key_PlatformURL", platformUrl);
                            FrameDataStore.putEncryptedValue("key_AppKey", appKey);
                            initData();
                            callBack.onResponse(null);
                        } else {
                            // A null payload is reported as a failure.
                            callBack.onFailure(-1, null, null);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, JsonObject errorJsonObject) {
                        callBack.onFailure(errorCode, errorMsg, errorJsonObject);
                    }

                });
    }

    @Override
    public void requestAppInfo(@Nullable final ResponseCallback callBack) {
        // Resource id of the version string, 0 when no such resource exists; an absent or empty
        // string skips the request and reports success at once.
        int checkMobile = ResManager.getStringInt("mobile_version_support");

        String checkMobileStr = "";

        if (checkMobile != 0) {
            checkMobileStr = AppContext.getAppInstance().getString(checkMobile);
        }

        if (TextUtils.isEmpty(checkMobileStr)) {
            if (callBack != null) {
                callBack.onResponse(null);
            }
        } else {
            AppRequests.checkMobileVersion(checkMobileStr)
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<JsonObject>() {

                        @Override
                        protected void onSuccess(@Nullable JsonObject data) {
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg, JsonObject errorJsonObject) {
                            if (callBack != null) {
                                // Forwards the code and message but passes null instead of the
                                // error JSON.
                                callBack.onFailure(errorCode, errorMsg, null);
                            }
                        }
                    });
        }
    }

    @Override
    public void clearCacheFiles(Context context) {
        List<Map<String, String>> crashLogList = FrameDataStore.getCrashLogList();
        for (int i = 0; i < crashLogList.size(); i++) {
            final Map<String, String> itemCrash = crashLogList.get(i);
            // The first entry lacking a time or log ends the whole method, so entries after it are
            // not uploaded in this call.
            if (TextUtils.isEmpty(itemCrash.get("time")) || TextUtils.isEmpty(itemCrash.get("log"))) {
                return;
            }
            AppRequests.uploadCrashLog(itemCrash).compose(RxTransformers.defaultTransformer())
                    .subscribe(new ApiSubscriber<JsonObject>() {
                        @Override
                        protected void onSuccess(JsonObject data) {
                            // Deletes only the uploaded entry, matched by its time value.
                            FrameDataStore.deleteCrashLog(itemCrash.get("time"));
                            //清除临时文件
                            File crashDir = new File(CacheUtil.getStoragePath() + "Crash/");
                            FileUtil2.deleteFile(crashDir);
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg, JsonObject errorJsonObject) {
                            //清除临时文件
                            File crashDir = new File(CacheUtil.getStoragePath() + "Crash/");
                            // The crash directory is deleted on failure too, while the stored log
                            // entry stays in the list.
                            FileUtil2.deleteFile(crashDir);
                        }
                    });
        }
    }

    @Override
    public void initData() {
        // Runs from the constructor, after a data wipe and after each successful config load.
        jumpUrl = FrameDataStore.getEncryptedValue("app-init-jump-url");
        isFirstRun = TextUtils.isEmpty(FrameDataStore.getEncryptedValue("key_isFirst"));
    }
}
