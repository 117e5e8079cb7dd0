/*
 * Runs a task on the main thread: inline when the caller is already on it, otherwise posted to a
 * Handler bound to the main looper, in which case it runs later.
 */
package com.utils;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once on the main thread, else posts there. */
    public static void RunOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
