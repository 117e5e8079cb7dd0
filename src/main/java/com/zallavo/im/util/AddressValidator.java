/*
 * Classifies a typed server address: it strips an optional scheme, splits off a port after the
 * last colon and range-checks it, then checks the rest as dotted digits via UrlUtils or as a host
 * name via HOST_NAME.
 */
package com.zallavo.im.util;

import android.text.TextUtils;

import com.zallavo.libs.utils.url.UrlUtils;

import java.util.regex.Pattern;

/**
 * Checks the server address typed on the login screen: an IPv4 address or a host name, each with
 * an optional http(s):// scheme and :port.
 */
public class AddressValidator {

    public static final int OK = 0;
    public static final int EMPTY = 1;
    public static final int BAD_HOST = 2;
    public static final int BAD_PORT = 3;

    /**
     * Dot-separated labels of 1 to 63 letters, digits or hyphens that do not start or end with a
     * hyphen; a path or underscore fails.
     */
    private static final Pattern HOST_NAME = Pattern.compile(
            "^([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    private AddressValidator() {
    }

    /** 0 when the address can be used, else EMPTY, BAD_HOST or BAD_PORT. */
    public static int validate(String address) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.trim())) {
            return EMPTY;
        }
        String host = address.trim();
        if (host.startsWith("http://")) {
            host = host.substring("http://".length());
        } else if (host.startsWith("https://")) {
            host = host.substring("https://".length());
        }
        // "host:8080" gives port "8080"; an empty port, as in "host:", fails the digit check and
        // gives BAD_PORT.
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            String port = host.substring(colon + 1);
            host = host.substring(0, colon);
            // Five digits at most keep parseInt from overflowing; "99999" passes the pattern but
            // exceeds 65535, and "0" is below 1.
            if (!port.matches("\\d{1,5}") || Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) {
                return BAD_PORT;
            }
        }
        if (host.matches("[\\d.]+")) {
            return UrlUtils.isIpAddress(host) ? OK : BAD_HOST;
        }
        return HOST_NAME.matcher(host).matches() ? OK : BAD_HOST;
    }
}
