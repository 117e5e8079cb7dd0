/*
 * Holds the relative call API paths and resolves two web addresses from KKVersionConfig. The first
 * is the first web-go URL, or an empty string when that list is null or empty. The second is the
 * work-portal page under the fed URL from KKVersionConfig.webUrl.
 */
package com.zallavo.config;

public class ServerUrlConfig {


    public static final String CALL_CREATE_PATH = "call/create";
    public static final String CALL_RESPONSE_PATH = "call/response";
    public static final String CALL_REPEAT_PATH = "call/repeat";
    public static final String CALL_LIST_PATH = "call/list";
    public static final String CALL_LIST_MISSED_PATH = "call/list/missed";
    public static final String CALL_LIST_OFFLINE_PATH = "call/list/offline";
    public static final String CALL_NOTIFY_RESET_PATH = "call/notify/reset";

    public static final String WORK_PORTAL_FORMAT = "%s/fed/work-portal/";

    public static String getWebGoUrl() {
        // The null check comes before isEmpty, so get(0) is reached only when there is at least
        // one entry.
        if(KKVersionConfig.getsWebGoUrl() == null || KKVersionConfig.getsWebGoUrl().isEmpty()) {
            return "";
        }
        return KKVersionConfig.getsWebGoUrl().get(0);
    }

    /**
     * A fed URL X yields "X/fed/work-portal/"; the trailing slash comes from the format.
     */
    public static String getWorkPortalUrl() {
        return String.format(WORK_PORTAL_FORMAT, KKVersionConfig.webUrl.getFedUrl());
    }

    public static String getCallListPath() {
        return (CALL_LIST_PATH);
    }
    public static String getCallListMissedPath() {
        return (CALL_LIST_MISSED_PATH);
    }

    public static String getCallCreatePath() {
        return (CALL_CREATE_PATH);
    }
    public static String getCallRepeatPath() {
        return (CALL_REPEAT_PATH);
    }
    public static String getCallResponsePath() {
        return (CALL_RESPONSE_PATH);
    }
}
