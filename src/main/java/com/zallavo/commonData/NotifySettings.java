/*
 * Holds the four notification switches as process-wide static fields and converts them to and from
 * a Bundle so they can be posted between processes.
 */
package com.zallavo.commonData;

import android.os.Bundle;

public class NotifySettings {

    public static String SP_FILE_NAME = "sp_file";
    public static String NOTIFY_PREF_NAME = "err";


    public static boolean notiEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean mobileNotifyEnabled = false;


    /**
     * Uses the same four keys that fromBundle reads; a key renamed on one side only would leave
     * that flag unchanged on the receiving side.
     */
    public static Bundle toBundle() {
        Bundle data = new Bundle();
        data.putBoolean("noti", notiEnabled);
        data.putBoolean("is_sound", soundEnabled);
        data.putBoolean("is_vibration", vibrationEnabled);
        data.putBoolean("is_mobile_notify", mobileNotifyEnabled);
        return data;
    }

    /**
     * Each flag falls back to its current value when its key is missing, so a bundle holding only
     * "noti" changes notiEnabled and leaves the other three as they were.
     */
    public static void fromBundle(Bundle bundle) {
        NotifySettings.notiEnabled = bundle.getBoolean("noti", NotifySettings.notiEnabled);
        NotifySettings.soundEnabled = bundle.getBoolean("is_sound", NotifySettings.soundEnabled);
        NotifySettings.vibrationEnabled = bundle.getBoolean("is_vibration", NotifySettings.vibrationEnabled);
        NotifySettings.mobileNotifyEnabled = bundle.getBoolean("is_mobile_notify", mobileNotifyEnabled);
    }

}
