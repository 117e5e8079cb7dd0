/*
 * Reads this app's version data from its PackageInfo and derives numeric forms of the version
 * name. Each method starts from a fallback value and overwrites it only when the package lookup
 * and any parsing succeed. Caught failures are printed and yield the fallback instead of
 * propagating. getImei passes straight through to DeviceUtils.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;


public class VersionUtils {

    /**
     * 获取版本名称
     *
     * @param context 应用程序上下文
     * @return 应用程序的版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = "7.0.1";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     *
     * @param context 应用程序上下文
     * @return 应用程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Only NameNotFoundException is caught here, unlike the other methods, which catch every
        // Exception; 1000 is returned when it occurs.
        int versionCode = 1000;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 获取版本号
     *
     * @param context 应用程序上下文
     * @return 应用程序的版本号
     */
    public static byte getVersionMajorByte(Context context) {
        // 70 stays when the name is null or is not numeric once its dots are gone.
        byte version = (byte) 70;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            // Removes the dots and reads the digits as one number. Three or more digits are
            // divided by 10 and truncated, e.g. 7.0.1 gives 701 then 70, and 10.2.3 gives 1023
            // then 102. Two or fewer are used whole, e.g. 7.1 gives 71.
            versionName = versionName.replace(".", "");
            if (versionName.length() > 2) {
                float value = Float.parseFloat(versionName);
                // The byte cast wraps above 127, e.g. 13.0.0 gives 1300, then 130, then -126.
                version = (byte) (int) (value / 10);
            } else {
                float value = Float.parseFloat(versionName);
                version = (byte) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本号
     *
     * @param context 应用程序上下文
     * @return 应用程序的版本号
     */
    public static int getVersionPacked(Context context) {
        int version = 0;
        int major = 7;
        int minor = 0;
        int revision = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;
            // Splits on literal dots. Three parts fill major, minor and revision, two parts fill
            // major and minor, and any other count keeps the defaults 7, 0, 0. A parse error keeps
            // whichever parts were already set.
            String[] sArray = versionName.split("\\.");
            if (sArray.length != 3) {
                if (sArray.length == 2) {
                    major = Integer.parseInt(sArray[0]);
                    minor = Integer.parseInt(sArray[1]);
                }
            } else {
                major = Integer.parseInt(sArray[0]);
                minor = Integer.parseInt(sArray[1]);
                revision = Integer.parseInt(sArray[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Packs one byte per part, e.g. 7.2.3 becomes 7<<16 | 2<<8 | 3 = 459267; a minor or
        // revision above 255 spills into the higher part.
        version = (major << 16) | (minor << 8) | revision;
        return version;
    }

    /**
     * 获取设备uid
     */
    public static String getImei(Context context) {
        return DeviceUtils.getImei(context);
    }
}
