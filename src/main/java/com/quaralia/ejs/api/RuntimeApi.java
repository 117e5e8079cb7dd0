/*
 * Static handlers that the JS bridge calls with the page, its WebView, the script's JSON
 * parameters and a Callback, and that answer through applySuccess (usually with a String-keyed
 * map) or applyFail. Most handlers reply at once on the calling thread. clearCache and log reply
 * from a new worker thread, and getGeolocation with detail replies from a network callback.
 * getAppKey and getPlatformUrl check the page's bridge authorization first and refuse while it is
 * enabled. No state is kept between calls; configuration, resources and system services are read
 * fresh each time.
 */
package com.quaralia.ejs.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.gis.CoordinateConverter;
import com.quaralia.core.util.gis.MyLatLngPoint;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.core.util.security.SecurityParam;
import com.quaralia.ejs.R;
import com.quaralia.ejs.upload.RemoteApi;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * RuntimeAPI
 */
public class RuntimeApi implements IBridgeImpl {

    /**
     * Module name string for this handler set, public and not final; StorageApi and StreamApi
     * declare the same field with their own values.
     */
    public static String RegisterName = "runtime";

    /**
     * 获取appKey
     */
    public static void getAppKey(final EJSPageView page, WebView view, JSONObject params,
                                 final Callback callback) {
        // The key is returned only while the page's JS bridge authorization is disabled; with it
        // enabled the call always fails with a fixed message.
        if (page.getPresenter().getJsBridgeAuth().isAuthEnable()) {
            callback.applyFail("API无法调用");
        } else {
            Map<String, Object> returnParams = new HashMap<>();
            returnParams.put("appKey", ConfigManager.getInstance().getAppKey());
            callback.applySuccess(returnParams);
        }
    }

    /**
     * 获取服务器地址
     */
    public static void getPlatformUrl(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        // Same gate as getAppKey: the platform URL is withheld while bridge authorization is
        // enabled.
        if (page.getPresenter().getJsBridgeAuth().isAuthEnable()) {
            callback.applyFail("API无法调用");
        } else {
            Map<String, Object> returnParams = new HashMap<>();
            returnParams.put("platformUrl", ConfigManager.getInstance().getPlatformUrl());
            callback.applySuccess(returnParams);
        }
    }

    /**
     * 跳转到其他应用
     */
    public static void launchApp(final EJSPageView page, WebView view, JSONObject params, Callback callback) {
        // optString yields "" for an absent key, so each selector below is empty rather than null
        // when the script omits it.
        String packageName = params.optString("packageName");
        String className = params.optString("className");
        String actionName = params.optString("actionName");
        String scheme = params.optString("scheme");
        String data = params.optString("data");
        Intent intent = null;
        try {
            // Selection order is packageName, then actionName, then scheme; for example
            // {"actionName":"a","scheme":"b"} builds new Intent("a") and ignores scheme.
            if (!TextUtils.isEmpty(packageName)) {
                intent = AppUtils.createLaunchIntent(page.getNavBar().getActivity(), packageName, className);
            } else if (!TextUtils.isEmpty(actionName)) {
                intent = new Intent(actionName);
            } else if (!TextUtils.isEmpty(scheme)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://"));
            }
            if (intent != null) {
                // The data string travels as a String extra under the key "data" and is attached
                // only when non-empty.
                if (!TextUtils.isEmpty(data)) {
                    intent.putExtra("data", data);
                }
                page.getNavBar().getActivity().startActivity(intent);
                callback.applySuccess();
            } else {
                // Reached when no selector was given or when createLaunchIntent returned null.
                callback.applyFail(page.getNavBar().getContext().getString(R.string.status_request_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.applyFail(e.getMessage());
        }
    }

    /**
     * 获取App版本号
     */
    public static void getAppVersion(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        Map<String, Object> returnParams = new HashMap<>();
        String versionName = AppUtils.getVersionName(page.getNavBar().getActivity());
        returnParams.put("version", versionName);
        callback.applySuccess(returnParams);
    }

    /**
     * 获取ejs版本号
     */
    public static void getEjsVersion(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        Map<String, Object> returnParams = new HashMap<>();
        // Fixed literal, not read from the build, so it must be edited by hand whenever the bridge
        // version changes.
        returnParams.put("version", "3.4.1.a");
        callback.applySuccess(returnParams);
    }

    /**
     * 获取插件版本号
     */
    public static void getPluginVersion(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        String pluginName = params.optString("pluginName");
        String version = "";
        if (!TextUtils.isEmpty(pluginName)) {
            // Reads the static VERSION_NAME of the plugin's generated BuildConfig by reflection;
            // pluginName "foo" looks up com.quaralia.foo.BuildConfig, and a null result is mapped
            // to "" below.
            version = (String) ReflectUtil.getField("com.quaralia." + pluginName + ".BuildConfig", "VERSION_NAME");
        }
        Map<String, Object> returnParams = new HashMap<>();
        // An empty pluginName skips reflection entirely and also yields "".
        returnParams.put("version", version == null ? "" : version);
        callback.applySuccess(returnParams);
    }

    /**
     * 检查应用更新，已不再提供
     */
    public static void checkUpdate(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        // Always fails with a fixed message; no update check is made.
        callback.applyFail("V3.1.7开始不再提供");
    }

    /**
     * 获取地理位置信息
     */
    @SuppressLint("MissingPermission")
    public static void getGeolocation(EJSPageView page, final WebView view, JSONObject params,
                                      final Callback callback) {
        // Detail is on only for the exact string "1". coordinate defaults to 1 (raw GPS), and only
        // 0 triggers conversion below.
        boolean isShowDetail = "1".equals(params.optString("isShowDetail", "0"));
        int coordinate = params.optInt("coordinate", 1);//0火星坐标，1gps坐标
        // Without permission this starts the system prompt and fails at once; the result of the
        // prompt is not awaited, so the page must call again after the user grants it.
        if (!PermissionUtil.hasPermissions(page.getNavBar().getContext(), PermissionUtil.LOCATION_PERMISSIONS)) {
            PermissionUtil.requestPermissions(page.getNavBar().getActivity(), PermissionUtil.LOCATION_PERMISSIONS,
                    PermissionUtil.LOCATION_REQUEST_CODE);
            callback.applyFail(page.getNavBar().getContext().getString(R.string.toast_no_permission));
            return;
        }
        LocationManager locationManager = (LocationManager) page.getNavBar().getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.toast_location_fail));
            return;
        }

        // Coarse accuracy, low power and no altitude or bearing keep the criteria loose, so any
        // cheap enabled provider can qualify.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // enabledOnly is true, so an empty result means no enabled provider matches; this is
        // reported as location services being off.
        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (TextUtils.isEmpty(locationProvider)) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.toast_gps_not_open));
            return;
        }
        // Second check against the application context: fails unless at least one of fine or
        // coarse location is granted.
        if (ActivityCompat.checkSelfPermission(AppContext.getAppInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AppContext
                .getAppInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.toast_no_permission));
            return;
        }
        // Uses only the provider's cached last fix, with no new location request, so this is null
        // when the provider has no fix yet.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location == null) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.toast_location_fail));
            return;
        }
        MyLatLngPoint latLngPoint = new MyLatLngPoint(location.getLatitude(), location.getLongitude());
        // coordinate 0 converts the WGS84 fix to GCJ-02; any other value returns the raw fix.
        if (coordinate == 0) {
            latLngPoint = CoordinateConverter.wgs84ToGcj02(latLngPoint);
        }
        // Formats "lat,lng", for example "30.5,114.3", to fill the placeholder in the
        // reverse-geocoding URL resource below.
        String latLng = latLngPoint.getLat() + "," + latLngPoint.getLng();
        final Map<String, Object> returnParams = new HashMap<>();
        returnParams.put("longitude", latLngPoint.getLng());
        returnParams.put("latitude", latLngPoint.getLat());
        if (isShowDetail) {
            String requestUrl = view.getContext().getString(R.string.baidumap_url, latLng);
            RemoteApi remoteApi = TokenHolder.createService(requestUrl, RemoteApi.class, new SecurityParam(0));
            if (remoteApi != null) {
                Call<ResponseBody> call = remoteApi.getByUrl(requestUrl);
                new SimpleRequest(call, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        // status starts at -1, so a response without a readable status ends in
                        // applyFail in the finally block. If status is 0 but result or
                        // addressComponent is missing, the JSONException is swallowed and success
                        // is returned without addressComponent.
                        int status = -1;
                        try {
                            JSONObject jsonObject = JsonUtil.toJSONObject(response);
                            status = jsonObject.getInt("status");
                            if (status == 0) {
                                jsonObject = jsonObject.getJSONObject("result").getJSONObject("addressComponent");
                                returnParams.put("addressComponent", jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (status != 0) {
                                callback.applyFail("位置信息获取失败");
                            } else {
                                callback.applySuccess(returnParams);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, @Nullable String message, @Nullable JsonObject response) {
                        callback.applyFail(TextUtils.isEmpty(message) ? "位置信息获取失败" : message);
                    }
                }).setResponseType(0).setAutoRefreshToken(false).call();
            }
        } else {
            // Without detail, the reply holds only longitude and latitude and is sent at once.
            callback.applySuccess(returnParams);
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache(final EJSPageView page, final WebView view, JSONObject params,
                                  final Callback callback) {
        // The WebView calls run on the calling thread, while disk deletion below moves to a new
        // thread.
        view.clearHistory();
        view.clearCache(true);
        view.clearFormData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes the whole cache directory and two WebView database files. Success is
                // reported from the worker thread without checking whether any deletion worked.
                FileUtil2.deleteFile(new File(page.getNavBar().getContext().getCacheDir().getAbsolutePath()));
                page.getNavBar().getContext().deleteDatabase("webview.db");
                page.getNavBar().getContext().deleteDatabase("webviewCache.db");
                callback.applySuccess();
            }
        }).start();
    }

    /**
     * 复制到剪切板
     */
    public static void clipboard(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        // An absent "text" key yields "", which is still copied and reported as success.
        String content = params.optString("text");
        //复制到剪贴板
        AppUtils.copyToClipboard(page.getNavBar().getContext(), content);
        callback.applySuccess();
    }

    /**
     * 打开url
     */
    public static void openUrl(EJSPageView page, WebView view, JSONObject params, Callback callback) {
        String url = params.optString("url");
        // An empty url fails with the data-error string. Otherwise the URI goes to whatever app
        // handles ACTION_VIEW, and a startActivity failure returns its message.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                page.getNavBar().getActivity().startActivity(intent);
                callback.applySuccess();
            } catch (Exception e) {
                e.printStackTrace();
                callback.applyFail(e.getMessage());
            }
        } else {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.status_data_error));
        }
    }

    /**
     * 日志记录
     */
    public static void log(final EJSPageView page, final WebView view, JSONObject params,
                           final Callback callback) {
        final String text = params.optString("text");
        // Empty text fails at once; otherwise the write runs on a new thread and the callback
        // fires from there.
        if (TextUtils.isEmpty(text)) {
            callback.applyFail(page.getNavBar().getContext().getString(R.string.status_request_error));
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // One file per day, named with the yyyy-MM-dd pattern plus ".log", under the
                    // "ejs" folder of CacheUtil's log path. createFile runs first so that
                    // writeFile has a target.
                    String filename = DateUtil.format(new Date(), "yyyy-MM-dd") + ".log";
                    String filepathname = CacheUtil.getLogPath() + "/ejs/" + filename;
                    FileUtil2.createFile(filepathname);
                    FileUtil2.writeFile(filepathname, text);
                    callback.applySuccess();
                }
            }).start();
        }
    }

    /**
     * 输出到日志
     */
    public static void logPanel(final EJSPageView page, final WebView view, JSONObject params,
                                final Callback callback) {
        String text = params.optString("text");
        // Writes only to the debug log under the tag "H5Log" and always reports success, even for
        // empty text.
        LogUtil.debug("H5Log", text);
        callback.applySuccess();
    }

    /**
     * 判断APP是否安装
     */
    public static void isApplicationExist(final EJSPageView page, final WebView view, JSONObject params,
                                          final Callback callback) {
        Map<String, Object> returnParams = new HashMap<>();
        String appName = params.optString("packageName");
        try {
            // getApplicationInfo throws NameNotFoundException when the package is unknown, which
            // becomes isExist 0. The flag also matches packages that were uninstalled but kept
            // their data, so those count as existing.
            view.getContext().getPackageManager().getApplicationInfo(appName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            returnParams.put("isExist", 1);
        } catch (PackageManager.NameNotFoundException e) {
            returnParams.put("isExist", 0);
        }
        callback.applySuccess(returnParams);
    }

    /**
     * 打开系统设置界面
     */
    public static void openSetting(final EJSPageView page, final WebView view, JSONObject params,
                                   final Callback callback) {
        // Opens the main system settings screen through the WebView's context. Nothing is caught,
        // so a failure propagates to the bridge instead of reaching applyFail.
        view.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
        callback.applySuccess();
    }

    /**
     * 安全类型
     */
    public static void securityType(final EJSPageView page, final WebView view, JSONObject params,
                                    final Callback callback) {
        Map<String, Object> returnParams = new HashMap<>();
        // ResManager returns a string resource id by name, and 0 is treated as not found, giving
        // the default "0"; platform() below follows the same rule.
        int stringId = ResManager.getStringInt("security_type");
        returnParams.put("type", stringId != 0 ? AppContext.getAppInstance().getString(stringId) : "0");
        callback.applySuccess(returnParams);
    }

    /**
     * 平台类型
     */
    public static void platform(final EJSPageView page, final WebView view, JSONObject params,
                                final Callback callback) {
        Map<String, Object> returnParams = new HashMap<>();
        int stringId = ResManager.getStringInt("platform");
        returnParams.put("platform", stringId != 0 ? AppContext.getAppInstance().getString(stringId) : "0");
        callback.applySuccess(returnParams);
    }
}
