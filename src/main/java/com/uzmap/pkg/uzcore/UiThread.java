/*
 * Runs tasks on the main thread through one shared Handler on the main looper.
 */
package com.uzmap.pkg.uzcore;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThread() {
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUi(Runnable task) {
        // On the main thread the task runs inline, before runOnUi returns; from other threads it
        // runs later, in the order tasks were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
