/*
 * One-shot background thread. It posts the platform and package name to the online-configuration
 * path through UploadManager.request, and a readable reply carrying reportPolicy is passed to
 * UmsAgent.setReportPolicy. Any failure ends the run without changing the policy.
 */
package com.wbtech.ums.task;

import android.content.Context;

import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;
import com.wbtech.ums.manager.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the analytics server once for its settings and applies the report policy it gives
 * ({"reportPolicy": 0 or 1}).
 */
public class OnlineConfigThread extends Thread {

    private final Context context;

    public OnlineConfigThread(Context context) {
        super("UmsOnlineConfig");
        this.context = context;
    }

    @Override
    public void run() {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", UmsConstants.platform);
            body.put("packageName", context.getPackageName());
        } catch (JSONException e) {
            return;
        }
        String reply = UploadManager.request(UmsConstants.ONLINE_CONFIG_PATH, body);
        // Null covers no server URL, a non-2xx reply and network errors.
        if (reply == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(reply);
            if (object.has("reportPolicy")) {
                // getInt also accepts a numeric string such as "1".
                UmsAgent.setReportPolicy(context, object.getInt("reportPolicy"));
            }
        } catch (JSONException e) {
            CommonUtil.printLog("OnlineConfigThread", e.getMessage());
        }
    }
}
