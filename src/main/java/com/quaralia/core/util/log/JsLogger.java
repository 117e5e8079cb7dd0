/*
 * Writes structured log records through Logan. Each log method tags a caller-supplied map with a
 * record type and the device id, serializes it with Gson, and writes it under LogTags.logTag.
 * uploadLogs flushes and sends the current day's file, and clearLogs deletes the log folder's
 * files. The lazily created single instance runs initLogger in its constructor, which sets up
 * Logan, the enable switch, the uploader, Gson and the device id before any log call can run.
 * logJsCall and logNativeResponse turn bridge request URLs and native response strings into
 * request and response records.
 */
package com.quaralia.core.util.log;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.reflect.ResManager;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsLogger {
    private LogUploader logUploader;
    private Gson gson;
    /**
     * This stays true when initLogger finds no log_enable string resource (id 0). Otherwise it is
     * true only if that resource reads "1".
     */
    private boolean logEnabled = true;
    private String deviceid = "";
    private static JsLogger instance;

    private JsLogger() {
        initLogger();
    }

    /**
     * The method is synchronized on the class, so concurrent first calls create exactly one
     * instance.
     */
    public static synchronized JsLogger getInstance() {
        if (instance == null) {
            synchronized (JsLogger.class) {
                if (instance == null) {
                    instance = new JsLogger();
                }
            }
        }
        return instance;
    }

    /**
     * This mutates the caller's map: "type" and "deviceid" overwrite any entries already under
     * those keys.
     */
    public void logEjsRequest(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("type", "EJSWithRequestLog");
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    public void logEjsResponse(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("type", "EJSWithResponseLog");
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    public void logNetRequest(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("type", "NetWithRequestLog");
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    public void logNetResponse(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("type", "NetWithResponseLog");
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    public void logPage(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("type", "page");
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    /**
     * Unlike the other log methods, this one leaves "type" to the caller.
     */
    public void logGeneric(Map<String, Object> msg) {
        if (logEnabled) {
            msg.put("deviceid", deviceid);
            Logan.w(gson.toJson(msg), LogTags.logTag);
        }
    }

    /**
     * Logan.f flushes buffered records to file first, so the upload includes them. The day to send
     * is named in yyyy-MM-dd form from the device clock.
     */
    public void uploadLogs(String url) {
        if (logEnabled && !TextUtils.isEmpty(url)) {
            logUploader.setUrl(url);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            Logan.f();
            Logan.s(new String[]{date}, logUploader);
        }
    }

    /**
     * Log files go to an epoint_log folder under the app's external files directory, the same
     * folder clearLogs empties, while Logan's cache lives in internal storage.
     */
    private void initLogger() {
        String dir = AppContext.getAppInstance().getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "epoint_log";
        final LoganConfig config = new LoganConfig.Builder().setCachePath(AppContext.getAppInstance().getFilesDir().getAbsolutePath())
                .setPath(dir)
                .setEncryptKey16("LOGAN_KEY_16BYTE".getBytes())
                .setEncryptIV16("LOGAN_IV_16BYTES".getBytes())
                .build();
        Logan.init(config);

        // 日志开关初始化
        int logEnableId = ResManager.getStringInt("log_enable");
        if (logEnableId != 0) {
            logEnabled = TextUtils.equals("1", AppContext.getAppInstance().getString(logEnableId));
        }

        // 日志上传obj初始化
        if (logUploader == null) {
            logUploader = new LogUploader();
        }

        // gson obj初始化
        if (gson == null) {
            gson = new Gson();
        }

        // deviceid初始化
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = DeviceUtils.getDeviceId(AppContext.getAppInstance());
        }
    }

    public void logNativeResponse(String str) {
        // The +7 skips the seven characters of "Native(". The text between it and the last ");"
        // must be a JSON object whose responseId and responseData become port and response.
        String resp = str.substring(str.indexOf("Native(") + 7, str.lastIndexOf(");"));
        try {
            Map<String, Object> map = new HashMap<>();

            JSONObject jsonObject = new JSONObject(resp);
            // optString yields an empty string for a missing key instead of throwing.
            String portId = jsonObject.optString("responseId");
            String responseData = jsonObject.optString("responseData");

            map.put("port", portId);
            map.put("response", responseData);

            logEjsResponse(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logJsCall(String currentUrl, String url) {
        // parseBridgeUrl returns 4 elements on success and 2 on failure, so every call logs a
        // request. A failure logs its port with an empty param and omits the error text.
        String[] strArr = parseBridgeUrl(url);

        Map<String, Object> map = new HashMap<>();
        map.put("PageURL", currentUrl);
        map.put("url", url);

        if (strArr.length > 0) {
            if (strArr.length == 4) {
                map.put("param", strArr[3]);
                map.put("port", strArr[0]);
            } else if (strArr.length == 2) {
                map.put("port", strArr[0]);
                map.put("param", "");
            }

            logEjsRequest(map);
        }
    }

    private String[] parseBridgeUrl(String url) {
        String port = "3000";
        String errorMsg = null;
        String api = null;
        String method = null;
        String param = null;
        boolean isSuccess = false;

        String[] result;
        while (!isSuccess) {
            if (url.contains("#")) {
                isSuccess = false;
                errorMsg = "url不能包涵特殊字符'#'";
                break;
            }
            if (url.startsWith("EpointJSBridge")) {
                if (TextUtils.isEmpty(url)) {
                    isSuccess = false;
                    errorMsg = "url不能为空";
                    break;
                } else {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        api = uri.getHost();
                        if (TextUtils.isEmpty(api)) {
                            isSuccess = false;
                            errorMsg = "API_Nam为空";
                            break;
                        } else {
                            port = uri.getPort() + "";
                            if (!TextUtils.isEmpty(port) && !"-1".equals(port)) {
                                method = uri.getPath();
                                if (TextUtils.isEmpty(method)) {
                                    isSuccess = false;
                                    errorMsg = "方法名为空";
                                    break;
                                } else {
                                    // Every slash is removed, so a path "/a/b" becomes method
                                    // "ab".
                                    method = method.replace("/", "");
                                    if (TextUtils.isEmpty(method)) {
                                        isSuccess = false;
                                        errorMsg = "方法名为空";
                                        break;
                                    } else {
                                        param = uri.getQuery();
                                        if (TextUtils.isEmpty(param)) {
                                            // A missing query is recorded as "{}".
                                            param = "{}";
                                        }
                                        isSuccess = true;
                                        continue;
                                    }
                                }
                            } else {
                                isSuccess = false;
                                errorMsg = "port为空";
                                port = "3000";
                                break;
                            }
                        }
                    } else {
                        isSuccess = false;
                        errorMsg = "url解析失败";
                        break;
                    }
                }
            } else {
                isSuccess = false;
                errorMsg = "scheme错误";
                break;
            }
        }

        if (isSuccess) {
            result = new String[4];
            result[0] = port;
            result[1] = api;
            result[2] = method;
            result[3] = param;
        } else {
            result = new String[2];
            result[0] = port;
            result[1] = errorMsg;
        }

        return result;
    }

    /**
     * This deletes only the files directly inside epoint_log, leaving the folder itself and
     * Logan's internal cache in place.
     */
    public void clearLogs() {
        String dir = AppContext.getAppInstance().getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "epoint_log";
        File folder = new File(dir);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            for (File f : files) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }
}
