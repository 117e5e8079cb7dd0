/*
 * Read-only helpers that inspect a KKAppInfo's sub apps and their AppConfig lists. Sub apps are
 * paired with their ids by position: getSubAppIds and getmSubApps are read as parallel lists, and
 * findSubApp relies on this. Configs of type 1 carry a count, which the pending checks test or
 * sum.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class WebAppUtils {

    /**
     * Returns false when there are no sub app ids, and also when there is exactly one sub app
     * whose config list is null or empty. For example, one sub app without configs gives false,
     * while two sub apps give true whatever their configs.
     */
    public static boolean hasMeaningfulSubApps(KKAppInfo appInfo) {
        if (appInfo == null || appInfo.getSubAppIds() == null || appInfo.getSubAppIds().isEmpty()) {
            return false;
        }
        ArrayList<KKAppInfo> subInfos = appInfo.getmSubApps();
        boolean shouldIgnore = subInfos.size() == 1 && (subInfos.get(0).getmConfig() == null || subInfos.get(0).getmConfig().isEmpty());
        return !shouldIgnore;
    }

    /**
     * Returns the first config whose key matches, or null when none matches or the list is null or
     * empty.
     */
    public static AppConfig findConfigByKey(List<AppConfig> configs, int key) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        for (AppConfig config : configs) {
            if (config.getKey() == key) {
                return config;
            }
        }
        return null;
    }

    public static boolean containsConfig(KKAppInfo appInfo, long subAppId, @NonNull AppConfig targetConfig) {
        KKAppInfo subInfo = findSubApp(appInfo, subAppId);
        if (subInfo == null) {
            return false;
        }
        List<AppConfig> configs = subInfo.getmConfig();
        if (configs != null) {
            for (AppConfig config : configs) {
                // Matching uses AppConfig.equals on the whole config, not the key comparison that
                // findConfigByKey uses.
                if (targetConfig.equals(config)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static AppConfig findChannelConfig(KKAppInfo appInfo){
        if(appInfo==null){
            return null;
        }

        // The loop does not stop at a match, so when several channel configs have key 1 the last
        // one is returned.
        AppConfig channelConfig=null;
        List<AppConfig> appConfigList=appInfo.getmChannelConfig();
        if(appConfigList!=null){
            for (AppConfig config:appConfigList){
                if(config.getKey()==1){
                    channelConfig=config;
                }
            }
        }
        return channelConfig;
    }
    /**
     * True as soon as any sub app has a type 1 config with a positive count; sub apps are checked
     * in list order.
     */
    public static boolean hasPendingSubApp(@NonNull KKAppInfo appInfo) {
        ArrayList<KKAppInfo> subInfos = appInfo.getmSubApps();
        if (subInfos == null || subInfos.isEmpty()) {
            return false;
        }
        for (KKAppInfo subInfo : subInfos) {
            if (hasPendingCount(subInfo.getmConfig())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPendingCount(List<AppConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        for (AppConfig config : configs) {
            if (config.getType() == 1
                    && config.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static KKAppInfo findSubApp(KKAppInfo appInfo, long subAppId) {
        // appInfo must not be null. The position of subAppId in the id list picks the sub app at
        // the same position. With ids [10, 20] and sub apps [A, B], id 20 gives B; if only A is
        // present, the index check returns null.
        ArrayList<Long> subAppIds = appInfo.getSubAppIds();
        if (subAppIds == null || !subAppIds.contains(subAppId)) {
            return null;
        }
        int index = subAppIds.indexOf(subAppId);
        if (index >= 0 && index < appInfo.getmSubApps().size()) {
            return appInfo.getmSubApps().get(index);
        }
        return null;
    }

    /**
     * Adds the counts of every type 1 config across all sub apps, so counts 3 and 2 give 5. Unlike
     * hasPendingCount, zero or negative counts are added too.
     */
    public static int totalPendingCount(KKAppInfo appInfo) {
        int totalCount = 0;
        ArrayList<KKAppInfo> subApps = appInfo.getmSubApps();
        if (subApps == null) {
            return totalCount;
        }
        for (KKAppInfo subApp : subApps) {
            totalCount += sumPendingCount(subApp.getmConfig());
        }
        return totalCount;
    }

    private static int sumPendingCount(List<AppConfig> configs) {
        int totalCount = 0;
        if (configs == null) {
            return totalCount;
        }
        for (AppConfig config : configs) {
            if (config.getType() == 1) {
                totalCount += config.getCount();
            }
        }
        return totalCount;
    }
}
