/*
 * Shares one timestamp across every caller in the process.
 */
package com.zallavo.libs.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click within MIN_INTERVAL of the one before is reported as fast.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000 and 1300 ms make the second one fast. A fast tap still resets the time.
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
