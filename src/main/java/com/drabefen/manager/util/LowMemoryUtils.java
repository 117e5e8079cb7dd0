/*
 * Reports low memory when the system sets its low-memory flag or when available memory, in whole
 * MiB, falls below 200.
 */
package com.drabefen.manager.util;

import android.app.ActivityManager;
import android.content.Context;

public class LowMemoryUtils {

    private static final long REMAIN_MIN_MEMORY_SIZE = 200;

    public static boolean isLowMemory(Context context) {
        ActivityManager systemService = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        systemService.getMemoryInfo(memoryInfo);

        long remainMemorySize = memoryInfo.availMem;
        // Two integer divisions turn bytes into MiB: 157286400 bytes becomes 150, which is below
        // 200, so the result is true.
        remainMemorySize /= 1024;
        remainMemorySize /= 1024;

        if (remainMemorySize < REMAIN_MIN_MEMORY_SIZE
        || memoryInfo.lowMemory) {
            return true;
        }

        return false;
    }
}
