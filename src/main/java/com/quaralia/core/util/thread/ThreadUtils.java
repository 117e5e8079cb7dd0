/*
 * Helpers shared by the thread package: a one-time Android check, per-thread setup, a sleep that
 * turns interruption into an unchecked error, and an empty-text test.
 */
package com.quaralia.core.util.thread;

final class ThreadUtils {
    static boolean isAndroid;

    static {
        // Just check java or android
        try {
            // This class loads only on Android, so any failure here means plain Java.
            Class.forName("android.os.Build");
            isAndroid = true;
        } catch (Exception e) {
            isAndroid = false;
        }
    }

    static void setup(Thread thread, final String name, final TaskListener listener) {
        // Uncaught exceptions on this thread go to listener.onError with the task name. Each task
        // sets its own handler, replacing the previous task's handler on a reused pool thread.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
               if (listener != null) {
                   listener.onError(name, e);
               }
            }
        });

        thread.setName(name);
    }

    static void sleep(long millis) {
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Interruption is rethrown as an unchecked exception that wraps the original.
            throw new RuntimeException("Thread has been interrupted", e);
        }
    }

    static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
