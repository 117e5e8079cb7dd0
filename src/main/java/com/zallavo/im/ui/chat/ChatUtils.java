/*
 * Guards callbacks that touch an activity after async work: a null or finishing activity gives
 * false.
 */
package com.zallavo.im.ui.chat;

import android.app.Activity;

/**
 * Small checks shared by the chat commands.
 */
public class ChatUtils {

    /** True when the activity is still there to show results: not null, not finishing. */
    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
