/*
 * Builds and starts the app's platform requests: each public method creates an AppService through
 * TokenHolder, packs its arguments and stored app, user or device details into a JSON object, and
 * hands that JSON as a string to the matching AppService call. getBaseUrl serves the plain
 * platform endpoints and getFrameUrl the sibling frame endpoints, both derived from
 * ConfigManager's platform URL. Every public method returns null instead of an Observable when no
 * service can be created, so callers must check before subscribing. uploadCrashLog first writes
 * the log to a local file through saveCrashFile, then sends it as a multipart part.
 */
package com.quaralia.app.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.quaralia.app.bean.UpdateBean;
import com.quaralia.core.rxjava.bean.BaseData;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.reflect.ResManager;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;

/**
 * @说明 请求类
 */

public class AppRequests {

    /**
     * Retrofit needs a base URL ending in a slash, so one is appended if missing; relative paths
     * in AppService then resolve under the platform URL's last segment.
     */
    private static String getBaseUrl() {
        String url = ConfigManager.getInstance().getPlatformUrl();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * Swaps the last path segment of the platform URL for frame: a trailing slash is dropped first
     * so lastIndexOf finds the segment boundary, e.g. host/api/rest/ becomes host/api/rest and
     * then host/api/frame/.
     */
    private static String getFrameUrl() {
        String url = ConfigManager.getInstance().getPlatformUrl();
        if (url.endsWith("/")) {
            url = url.substring(0, url.lastIndexOf("/"));
        }
        url = url.substring(0, url.lastIndexOf("/")) + "/frame/";
        return url;
    }

    public static Observable<BaseData<JsonObject>> checkUser(String displayname) {
        AppService service = TokenHolder.createService(getFrameUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        //设备名称（中文）
        String defaultDevicename = "";
        // The Bluetooth adapter name serves as the readable device name; with no adapter or no
        // name, the localized main_unknown string is sent instead.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.getName() != null) {
            defaultDevicename = bluetoothAdapter.getName();
        } else {
            defaultDevicename = AppContext.getAppInstance().getString(ResManager.getStringInt("main_unknown"));
        }
        params.addProperty("devicedetailinfo", defaultDevicename);
        //中文姓名
        params.addProperty("displayname", displayname);
        //用户唯一设备id
        params.addProperty("deviceid", DeviceUtils.getDeviceId(AppContext.getAppInstance()));
        //appguid
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        //appversion
        params.addProperty("appversion", AppUtils.getVersionName(AppContext.getAppInstance()));
        //手机厂商、型号、系统版本
        params.addProperty("deviceinfo", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);

        return service.checkUser(params.toString());
    }

    public static Observable<BaseData<JsonObject>> getModuleList() {
        AppService service = TokenHolder.createService(getFrameUrl(), AppService.class);

        if (null == service) {
            return null;
        }
        JsonObject params = new JsonObject();
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        // The platform value comes from the string resource named platform, looked up by name
        // through ResManager; checkSoftwareUpdate sends it the same way.
        params.addProperty("platform", AppContext.getAppInstance().getString(ResManager.getStringInt("platform")));
        return service.getModuleList(params.toString());
    }

    /**
     *         userid, 当前用户的guid
     *         content, 评论的内容
     */
    public static Observable<BaseData<JsonObject>> sendFeedback(String content) {
        AppService service = TokenHolder.createService(getBaseUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        // optString yields an empty string for an absent key, so feedback is still sent with blank
        // user fields.
        params.addProperty("userid", ConfigManager.getInstance().getUserInfo().optString("userguid"));
        params.addProperty("content", content);
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        params.addProperty("deviceinfo", DeviceUtils.getDeviceInfo());
        params.addProperty("displayname", ConfigManager.getInstance().getUserInfo().optString("displayname"));

        return service.sendFeedback(params.toString());
    }

    //上传错误信息，取当前用户信息的userid，无则为空
    public static Observable<BaseData<JsonObject>> uploadCrashLog(Map<String, String> errorMap) {
        AppService service = TokenHolder.createService(getBaseUrl(), AppService.class);

        if (null == service) {
            return null;
        }
        // The timestamp down to milliseconds names both the uploaded file entry and the local
        // file: yyyyMMddHHmmssSSS gives 17 digits, then the .crash suffix is added.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName = sdf.format(new Date());

        JSONObject info = ConfigManager.getInstance().getUserInfo();
        JsonObject params = new JsonObject();
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        params.addProperty("appversion", AppUtils.getVersionName(AppContext.getAppInstance()));
        params.addProperty("systemversion", Build.VERSION.RELEASE);
        params.addProperty("devicemodel", Build.MODEL);
        params.addProperty("manufacturer", Build.MANUFACTURER);
        params.addProperty("userguid", info.optString("userguid"));
        params.addProperty("loginid", info.optString("loginid"));
        params.addProperty("displayname", info.optString("displayname"));
        params.addProperty("filename", fileName + ".crash");
        params.addProperty("contenttype", ".crash");
        // 格林威治时间，类型为int64
        params.addProperty("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(errorMap.get("time"), new ParsePosition(0)).getTime());
        RequestBody paramsRequestBody = RequestBody.create(MediaType.parse("text/plain"), params.toString());
        // errorMap's log entry is written to disk before anything is sent; an empty, missing or
        // unwritable log yields null and no request.
        File file = saveCrashFile(fileName, errorMap.get("log"));
        if (null == file) {
            return null;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // The file name serves as both the form field name and the uploaded file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile);

        return service.uploadErrorLog(paramsRequestBody, body);

    }

    public static Observable<BaseData<JsonObject>> getAppParams() {
        AppService service = TokenHolder.createService(getBaseUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());

        return service.getAppParams(params.toString());
    }

    public static Observable<BaseData<JsonObject>> checkMobileVersion(String version) {
        // Version and update checks build their service with createUncachedService, unlike the
        // other calls here.
        AppService service = TokenHolder.createUncachedService(getBaseUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        params.addProperty("mobileversion", version);

        return service.checkMobileVersion(params.toString());
    }

    public static Observable<BaseData<UpdateBean>> checkSoftwareUpdate() {
        AppService service = TokenHolder.createUncachedService(getBaseUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        // 应用标识
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        params.addProperty("platform", AppContext.getAppInstance().getString(ResManager.getStringInt("platform")));
        return service.checkSoftwareUpdate(params.toString());
    }

    public static Observable<BaseData<JsonObject>> addReliableDevice(String userguid, String code) {
        AppService service = TokenHolder.createService(getFrameUrl(), AppService.class);

        if (null == service) {
            return null;
        }

        JsonObject params = new JsonObject();
        // Keys are sent exactly as spelled: deviceId and deviceInfo are camel-case while the rest
        // are lower-case, and devicedetailinfo and deviceInfo both carry manufacturer and model
        // joined by a space.
        params.addProperty("code", code);
        params.addProperty("userguid", userguid);
        params.addProperty("appversion", AppUtils.getVersionName(AppContext.getAppInstance()));
        params.addProperty("devicedetailinfo", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        params.addProperty("appguid", ConfigManager.getInstance().getAppKey());
        params.addProperty("deviceId", DeviceUtils.getDeviceId(AppContext.getAppInstance()));
        params.addProperty("deviceInfo", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);

        return service.addReliableDevice(params.toString());
    }

    /**
     * Writes the crash text to Crash/<fileName>.crash under the cache storage path and returns
     * that file, or null on failure.
     */
    private static File saveCrashFile(String fileName, String crashInfo) {
        File dir = new File(CacheUtil.getStoragePath() + "Crash/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // getBytes uses the platform default charset; a null crashInfo throws here and is
            // caught below, and an empty log returns null so no empty file is uploaded.
            byte[] data = crashInfo.getBytes();
            if (data.length == 0) {
                return null;
            }
            File file = new File(dir.getPath() + "/" + fileName + ".crash");
            // createNewFile is skipped for an existing file; opening the stream truncates it
            // anyway, so a file with the same name is overwritten.
            if (!file.exists()) {
                file.createNewFile();
            }
            // 写入文件
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(data);
            fout.close();

            return file;

        } catch (Exception e) {
            // Any failure is logged and turned into a null return, which uploadCrashLog treats as
            // nothing to upload.
            e.printStackTrace();
        }
        return null;
    }

}
