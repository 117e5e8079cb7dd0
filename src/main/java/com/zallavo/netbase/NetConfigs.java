/*
 * Static, process-wide host lists filled by the login. Both store bare host names produced by
 * hostOf, and NetBase's interceptor checks every request's host against them. Matching is exact,
 * so listing "a.b" does not cover "api.a.b".
 */
package com.zallavo.netbase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings the login hands to the HTTP layer: the hosts that may receive the user's credentials
 * (white list, from the login address and the server's list) and those that must not (black list), and
 * the session's AES key.
 */
public class NetConfigs {
    /**
     * Synchronized sets, because the login writes them while request threads read them.
     */
    private static final Set<String> whiteList = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * volatile, so a key set at login is visible to other threads.
     */
    private static volatile String aesKey;
    private static volatile int aesType;

    public static void addWhiteList(String host) {
        if (host != null && !host.isEmpty()) {
            whiteList.add(hostOf(host));
        }
    }

    public static void addBlackList(String host) {
        if (host != null && !host.isEmpty()) {
            blackList.add(hostOf(host));
        }
    }

    public static void setAesKey(String key) {
        aesKey = key;
    }

    public static void setAesType(int type) {
        aesType = type;
    }

    /**
     * Only a white-listed host that is not black-listed gets the credentials.
     */
    public static boolean mayCarryCredentials(String host) {
        return !blackList.contains(host) && whiteList.contains(host);
    }

    /**
     * "http://a.b:82/x" and "a.b:82" both give "a.b".
     */
    static String hostOf(String address) {
        String host = address;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        // The earliest of the three separators ends the host. In "a.b:82/x" the ':' at index 3
        // comes before the '/' at 6, giving "a.b"; an address with none of them is kept whole.
        for (char c : new char[]{'/', ':', '?'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return host.substring(0, end);
    }
}
