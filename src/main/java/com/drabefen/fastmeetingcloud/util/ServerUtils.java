/*
 * Validates the address and port typed for a meeting server; both methods take raw strings and
 * return false for null or empty input.
 */
package com.drabefen.fastmeetingcloud.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks what the user types as a meeting server: an IPv4 address or a host name, and a port
 * from 1 to 65535.
 */
public class ServerUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Labels of 1 to 63 letters, digits or hyphens, not starting or ending with a hyphen; the
     * lookahead caps the whole name at 253 characters.
     */
    private static final Pattern HOST = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");
    private static final Pattern ALL_DIGITS_AND_DOTS = Pattern.compile("^[\\d.]+$");

    private ServerUtils() {
    }

    public static boolean isLegalServerAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        if (ALL_DIGITS_AND_DOTS.matcher(address).matches()) {
            return IPV4.matcher(address).matches();
        }
        return HOST.matcher(address).matches();
    }

    public static boolean isLegalServerPort(String port) {
        // The length check before parsing keeps parseInt from overflowing; "00080" still passes as
        // 80, while "0" and "65536" fail.
        if (TextUtils.isEmpty(port) || !TextUtils.isDigitsOnly(port) || port.length() > 5) {
            return false;
        }
        int value = Integer.parseInt(port);
        return value > 0 && value <= 65535;
    }
}
