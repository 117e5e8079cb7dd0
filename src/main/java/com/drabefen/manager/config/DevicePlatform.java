/*
 * Holds the device type in a static field that setPlatform must set first: until then
 * getPlatformName throws NullPointerException, while isAndroidDevice and isTVDevice return false.
 * Each Platform constant supplies its own name string.
 */
package com.drabefen.manager.config;

import java.io.Serializable;

/**
 * 设备的类型
 */
public class DevicePlatform implements Serializable {

    public static void setPlatform(Platform objPlatform) {
        platform = objPlatform;
    }

    public static String getPlatformName() {
        return platform.getPlatformName();
    }

    public enum Platform {
        ANDROID {
            @Override
            public String getPlatformName() {
                return "android";
            }
        },
        TV {
            @Override
            public String getPlatformName() {
                return "TV";
            }
        };

        public abstract String getPlatformName();
    }

    public static boolean isAndroidDevice() {
        return platform == Platform.ANDROID;
    }

    public static boolean isTVDevice() {
        return platform == Platform.TV;
    }

    private static Platform platform;
}
