/*
 * Builds one session record from the resume time and date passed in and the current time. It then
 * calls UploadManager.report on the calling thread, so with policy 1 the post finishes before this
 * method returns.
 */
package com.wbtech.ums.manager;

import android.content.Context;

import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records how long a screen was in front: from its resume to this pause.
 */
public final class SessionManager {

    private SessionManager() {
    }

    public static void saveSession(Context context, long resumeTime, String resumeDate, String networkType) {
        long now = System.currentTimeMillis();
        JSONObject session = new JSONObject();
        try {
            session.put("activities", context.getClass().getName());
            // Null inputs become empty strings, so every record carries the same keys.
            session.put("start_millis", resumeDate == null ? "" : resumeDate);
            // end_millis is the current time, formatted; e.g. resumeTime 1000 with a clock of 4500
            // gives duration "3500".
            session.put("end_millis", CommonUtil.formatTime(now));
            // With no resume before this pause the duration is unknown and sent as 0.
            session.put("duration", resumeTime > 0 ? String.valueOf(now - resumeTime) : "0");
            session.put("network", networkType == null ? "" : networkType);
            session.put("platform", UmsConstants.platform);
        } catch (JSONException e) {
            CommonUtil.printLog("SessionManager", e.getMessage());
            return;
        }
        UploadManager.report(context, UmsConstants.KIND_SESSION, session);
    }
}
