/*
 * Static-only class with a private constructor, so it cannot be instantiated. It returns the
 * numeric value of TerminalType.MOBILE_CLIENT.
 */
package com.drabefen.onlinecall.util;

import com.drabefen.nativeapi.adaptor.TerminalType;

/**
 * What this device reports itself as to the online-call server.
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    /**
     * The terminal type sent with login: this app is a mobile client.
     */
    public static int getTerminalType() {
        return TerminalType.MOBILE_CLIENT.getValue();
    }
}
