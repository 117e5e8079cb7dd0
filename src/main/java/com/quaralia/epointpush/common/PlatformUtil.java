/*
 * Each isX check is true when the lowercased manufacturer or brand contains any of its names. The
 * checks are independent, so more than one can be true on a device.
 */
package com.quaralia.epointpush.common;

import android.os.Build;

/**
 * 按设备厂商选择推送通道
 */
public class PlatformUtil {

    private static boolean manufacturerIs(String... names) {
        // A null value becomes "", which no name matches. Because the test is a substring match,
        // "honor" also matches any longer value containing it.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return manufacturerIs("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return manufacturerIs("xiaomi", "redmi");
    }

    public static boolean isMeizu() {
        return manufacturerIs("meizu");
    }

    public static boolean isOppo() {
        return manufacturerIs("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo");
    }
}
