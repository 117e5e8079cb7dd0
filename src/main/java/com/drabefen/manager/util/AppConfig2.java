/*
 * Reads four string settings from the app's manifest meta-data and caches each in a static field
 * after the first successful read. Each getter calls readMetaData with BaseApplication's context,
 * so that context must exist before any getter runs.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.drabefen.manager.application.BaseApplication;

public class AppConfig2 {

    /**
     * 渠道号key
     */
    private static final String CHANNEL_KEY = "CHANNEL";

    /**
     * 应用id key
     */
    private static final String APP_ID_KEY = "APP_ID";

    /**
     * 应用appkey
     */
    private static final String UMS_APPKEY_KEY = "UMS_APPKEY";

    /**
     * 数据请求主路径
     */
    private static final String BASE_URL_KEY = "BASE_URL";

    /**
     * Cached manifest value; stays null until a read finds one.
     */
    private static String channel;

    private static String appID;

    private static String appKey;

    private static String baseUrl;

    /**
     * Any meta-data value is turned into text with toString, so a numeric entry comes back as its
     * digits. A missing key, an absent meta-data bundle or a failed lookup all give null.
     */
    private static String readMetaData(Context context, String key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getChannel() {
        // A null result is not cached, so a missing key is looked up again on every call.
        if (channel == null) {
            channel = readMetaData(BaseApplication.getContext(), CHANNEL_KEY);
        }
        return channel;
    }

    public static String getAppId() {
        if (appID == null) {
            appID = readMetaData(BaseApplication.getContext(), APP_ID_KEY);
        }
        return appID;
    }

    public static String getAppKey() {
        if (appKey == null) {
            appKey = readMetaData(BaseApplication.getContext(), UMS_APPKEY_KEY);
        }
        return appKey;
    }

    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = readMetaData(BaseApplication.getContext(), BASE_URL_KEY);
        }
        return baseUrl;
    }
}
