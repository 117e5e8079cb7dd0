/*
 * Drives push registration through the MiPushClient library from a lazily created singleton.
 * configure supplies the context, app id and app key that register uses, so it must be called
 * first; register proceeds only when shouldInit finds this process running under the application's
 * main process name, while unRegister has no such check. setAppId and setAppKey change what the
 * next register sends, and the token is only stored here.
 */
package com.quaralia.xiaomi;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 小米推送
 */
public class PermissionHelper {
    private static PermissionHelper instance;
    private String token;
    private Context context;
    private String appId;
    private String appKey;
    public static final PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public PermissionHelper configure(Context context,String appId,String appKey){
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public void register() {
        if (shouldInit()) {
            MiPushClient.registerPush(context, appId, appKey);
        }
    }

    public void unRegister(){
        MiPushClient.unregisterPush(context);
    }

    // only register from the app's main process
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        // A process with this pid but another name, such as a secondary process of the app, fails
        // the name test, so register does nothing there.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
