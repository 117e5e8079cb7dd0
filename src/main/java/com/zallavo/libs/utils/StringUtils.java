/*
 * Null-safe string fallbacks plus a first-non-null choice. TextUtils.isEmpty treats null and zero
 * length as empty, so whitespace-only strings are kept.
 */
package com.zallavo.libs.utils;

import android.text.TextUtils;

public class StringUtils {
    //string判空
    public static String emptyToDefault(String string, String defaultValue) {
        return TextUtils.isEmpty(string) ? defaultValue : string;
    }

    //string判空
    public static String emptyToBlank(String string) {
        return emptyToDefault(string, "");
    }

    /* first 为 null 时返回 second */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }
}
