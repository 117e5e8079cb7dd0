/*
 * Sends the prepared crash report only when uploads are enabled, and on success clears the saved
 * crash time.
 */
package com.drabefen.manager.crash;

import android.content.Context;

/**
 * Last step of crash handling at start: with logUploadEnable it sends the report that
 * CrashReporter prepared from the last crash log, and then forgets that crash so it is sent once.
 */
public class CrashHandler3 {

    public boolean reportCrash(Context context, boolean logUploadEnable, String appId, CrashConfig config) {
        if (!logUploadEnable) {
            return false;
        }
        boolean sent = new CrashReporter().reportCrash();
        if (sent) {
            // -1 is the value getCrashTime treats as no saved crash, so the same crash is not
            // reported again.
            CrashTimeUtil.saveTime(context, -1);
        }
        return sent;
    }
}
