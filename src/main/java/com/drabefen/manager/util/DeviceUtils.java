/*
 * Gathers device facts as strings: an identifier with fallbacks, OS build fields, the first line
 * of CPU info, memory totals and the camera count. getDeviceId and getCPUInfo log failures and
 * fall back or return null instead of throwing.
 */
package com.drabefen.manager.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static final String ANDROID_PREFIX = "Android ";
    /**
     * Tries three sources in turn, the telephony id, then Build.SERIAL, then ANDROID_ID, and moves
     * on only while the current value is empty (or, for the serial, unknown).
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // 声明一个下面会被赋值的变量
        String deviceid = null;

        // 添加权限判断，保证在有权限的条件下获取值
        try {
            // Without READ_PHONE_STATE the value stays empty, so the serial and ANDROID_ID
            // fallbacks are tried next.
            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // 获取设备id
                deviceid = telephonyService.getDeviceId();
            }
        } catch (Exception e) {
            Logger.error2(TAG, e);
        }

        // 获取设备的序列号
        if (TextUtils.isEmpty(deviceid)) {
            // Build.SERIAL may hold Build.UNKNOWN, which is why the next check treats that value
            // as empty too.
            deviceid = Build.SERIAL;
        }

        // 获取 Android id
        if (TextUtils.isEmpty(deviceid) || Build.UNKNOWN.equals(deviceid)) {
            try {
                // If this call throws, the earlier value (empty or Build.UNKNOWN) is returned
                // unchanged.
                deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Logger.error2(TAG, e);
            }
        }

        return deviceid;
    }

    public static String getAndroidVersion() {
        // Produces text such as "Android 29", using the API level number rather than the release
        // name.
        return ANDROID_PREFIX + Build.VERSION.SDK_INT;
    }

    public static String getOSVersion() {
        // Joins fields as "SDK_INT:<n>;RELEASE:<r>;DISPLAY:<d>;MODEL<m>", with no colon after
        // MODEL.
        return "SDK_INT:" + Build.VERSION.SDK_INT + ";RELEASE:" + Build.VERSION.RELEASE + ";DISPLAY:" + Build.DISPLAY
            + ";MODEL" + Build.MODEL;
    }

    public static String getCPUInfo() {
        FileReader fr = null;
        BufferedReader br = null;
        String cpuInfo = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            // Only the first line is read, split at the first colon followed by whitespace, so
            // "Processor\t: AArch64 Processor" yields "AArch64 Processor".
            cpuInfo = br.readLine().split(":\\s+", 2)[1];
        } catch (IOException e) {
            Logger.error("CrashUtil", "catch exception");
        } finally {
            // Both readers are closed; closeQuietly ignores null, so this also runs when opening
            // the file failed.
            SerializeUtils.closeQuietly(fr);
            SerializeUtils.closeQuietly(br);
        }

        return cpuInfo;
    }

    public static String getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager)BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // Both values are in bytes, taken from ActivityManager.MemoryInfo.
        return "Total:" + info.totalMem + ";Avail:" + info.availMem;
    }

    public static String getCameraNumberToString() {
        return "Number:" + Camera.getNumberOfCameras();
    }
}
