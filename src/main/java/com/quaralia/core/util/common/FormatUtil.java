package com.quaralia.core.util.common;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 输入格式校验：手机号、固定电话、邮箱、网址
 */
public class FormatUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 可带区号（0 开头 3-4 位，可用 - 分隔）和分机号（- 后 1-6 位）
     */
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String value) {
        return !TextUtils.isEmpty(value) && MOBILE.matcher(value).matches();
    }

    public static boolean isTelephone(String value) {
        return !TextUtils.isEmpty(value) && TELEPHONE.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return !TextUtils.isEmpty(value) && EMAIL.matcher(value).matches();
    }

    /**
     * 网址（http、https、tcp、ssl 等带协议的地址）
     */
    public static boolean isUrl(String value) {
        return !TextUtils.isEmpty(value) && value.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#]+.*$")
                && Patterns.WEB_URL.matcher(value.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "http://")).matches();
    }
}
