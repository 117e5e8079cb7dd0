/*
 * Static helpers for the fingerprint-lock setting. Hardware and enrollment are checked through
 * FingerprintManagerCompat on the application context, and an on/off flag is kept encrypted in
 * FrameDataStore. The flag's key is built from the logged-in user's loginid, so each account has
 * its own setting.
 */
package com.quaralia.ui.component.lockfinger.util;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;

/**
 * 指纹工具类
 */

public class FingerprintUtil {

    public static String getSettingKey() {
        // For example, a loginid of alice gives the key alice_SET_LockFinger. The key follows
        // whichever user ConfigManager holds when the call is made.
        return String.format("%s_SET_LockFinger",
                ConfigManager.getInstance().getUserInfo().optString("loginid"));
    }

    public static boolean isHardwareDetected() {//是否拥有指纹硬件
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat
                .from(AppContext.getAppInstance());
        return fingerprintManagerCompat.isHardwareDetected();
    }

    public static boolean isEnabled() {//是否开启指纹
       // The lock counts as enabled only when a fingerprint is enrolled and the stored value is
       // "1". Any other value, or no value, counts as off.
       return hasEnrolledFingerprints() && "1".equals(FrameDataStore.getEncryptedValue(getSettingKey()));
    }

    public static boolean hasEnrolledFingerprints() {//是否有注册的指纹
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat
                .from(AppContext.getAppInstance());
        return fingerprintManagerCompat.hasEnrolledFingerprints();

    }

    /**
     * Writes under the current user's key, so the value belongs to whichever account is logged in
     * at that moment.
     */
    public static void saveValue(String value) {
        FrameDataStore.putEncryptedValue(getSettingKey(),
                value);
    }

    /**
     * enable stores "1" and disable stores "0"; isEnabled only checks for "1".
     */
    public static void enable() {
        saveValue("1");
    }

    public static void disable() {
        saveValue("0");
    }
}
