/*
 * Maps the device maker to one of four fixed categories by matching substrings in the build
 * properties.
 */
package com.zallavo.libs.utils.sys;

import android.os.Build;

import java.util.Locale;

/**
 * The phone maker's system, which decides the push channel.
 */
public class OSUtils {

    public enum ROM_TYPE {
        huawei, xiaomi, meizu, other
    }

    public static ROM_TYPE getRomType() {
        // Manufacturer and brand are matched as one string, so it is enough for either to name the
        // maker. Locale.ROOT keeps the lowercasing independent of the user's language.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        // The checks run in order and the first match wins.
        if (maker.contains("huawei") || maker.contains("honor")) {
            return ROM_TYPE.huawei;
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return ROM_TYPE.xiaomi;
        }
        if (maker.contains("meizu")) {
            return ROM_TYPE.meizu;
        }
        return ROM_TYPE.other;
    }
}
