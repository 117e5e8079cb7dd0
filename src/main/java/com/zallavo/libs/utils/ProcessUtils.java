/*
 * Tells the app's processes apart by name through ActivityManager's list of running processes. The
 * main process is the one whose name equals the package name, so a ":core" process does not count
 * as main.
 */
package com.zallavo.libs.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Which process this is, and whether the app is in front. The UI runs in the main process (named
 * after the package); the IM service runs in a ":core" process beside it.
 */
public class ProcessUtils {

    /**
     * Cached once found. It stays null, and is looked up again on each call, while this process is
     * missing from the list.
     */
    private static String currentName;

    /** The name of the process with the given pid, or null when it is not running. */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (currentName == null) {
            currentName = getProcessName(context, Process.myPid());
        }
        // In "pkg:core" the name differs from "pkg", so the answer is false there.
        return context.getPackageName().equals(currentName);
    }

    public static boolean isUiProcess(Context context) {
        return isMainProcess(context);
    }

    /** From any of the app's processes: whether the UI (main) process is running. */
    public static boolean isUiProcessAlive(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only an exact match with the package name counts, so a running ":core" process
                // alone gives false.
                if (context.getPackageName().equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * From any of the app's processes: true unless the UI (main) process is the one the user sees
     * (the ":core" process decides its notices by it).
     */
    public static boolean isInBackground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (context.getPackageName().equals(info.processName)) {
                    // Only IMPORTANCE_FOREGROUND counts as in front; a merely visible UI process
                    // counts as background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No UI process in the list, or no list at all, counts as background.
        return true;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }
}
