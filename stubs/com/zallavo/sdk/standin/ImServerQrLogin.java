package com.zallavo.sdk.standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the IM server's replacement ({@link ImServerStandIn}): the desktop login by QR code.
 * The desktop clients of the data set (ImDataSet.QR_LOGINS) show a QR code each; qrcode/loginConfirm
 * with its key logs that client in as the caller (a key is taken once; another is expired), and
 * the caller's status (StandInUser) shows it online until it is logged out
 * (StandInUser.kickUserWithTimeout).
 */
final class ImServerQrLogin {

    /** Desktop clients waiting on their QR code: device type by key. */
    private static final Map<String, Integer> WAITING = new ConcurrentHashMap<>();
    /** Logged-in desktop clients: device type by user. */
    private static final Map<Long, Integer> DESKTOPS = new ConcurrentHashMap<>();

    private ImServerQrLogin() {
    }

    static void clear() {
        DESKTOPS.clear();
        WAITING.clear();
        for (String[] login : ImDataSet.QR_LOGINS) WAITING.put(login[0], Integer.parseInt(login[1]));
    }

    static JsonObject confirm(ImServerStandIn.Call call) {
        String key = call.param("qrcode_key");
        Integer device = key == null ? null : WAITING.remove(key);
        if (device == null) return ImServerStandIn.fail(10009601, "qrcode key expired");
        logIn(call.uid, device);
        return ImServerStandIn.ok();
    }

    /** The user's desktop client of that device type is logged in: his status shows it online. */
    static void logIn(long uid, int device) {
        DESKTOPS.put(uid, device);
        StandInUser.INSTANCE.statusChanged(null, uid);
    }

    /** The user's logged-in desktop client's device type, null when there is none. */
    static Integer desktop(long uid) {
        return DESKTOPS.get(uid);
    }

    /** Logs the user's desktop client of that device type out; false when there is none. */
    static boolean logOut(long uid, int device) {
        return DESKTOPS.remove(uid, device);
    }
}
