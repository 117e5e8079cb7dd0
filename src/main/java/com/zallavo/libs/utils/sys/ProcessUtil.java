package com.zallavo.libs.utils.sys;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about the running process.
 */
public class ProcessUtil {

    /** The name of the process with this pid, or null when it is not running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The icon shown in the app's own toasts: the application's icon. */
    public static int getToastIconRes(Context context) {
        return context.getApplicationInfo().icon;
    }
}
