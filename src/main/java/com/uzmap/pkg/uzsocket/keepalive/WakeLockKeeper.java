/*
 * Holds a partial CPU wake lock, either until release is called or for a set time. initWakeLock
 * must run before acquire. acquireFor posts a delayed release on the main thread, and each acquire
 * or release first cancels that pending release.
 */
package com.uzmap.pkg.uzsocket.keepalive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

public class WakeLockKeeper {

    private static final String TAG = "PushService-UPNS";

    private PowerManager.WakeLock wakeLock;
    private Handler handler = null;
    private Runnable releaseTask = new ReleaseTask();

    public WakeLockKeeper() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void initWakeLock(Context context) {
        PowerManager pm = (PowerManager) context
            .getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference-counted, so one release frees the lock however many times it was acquired.
        wakeLock.setReferenceCounted(false);
    }

    public boolean isHeld() {
        if (wakeLock == null) return false;
        return wakeLock.isHeld();
    }

    public void acquire() {
        try {
            // Stops an earlier acquireFor timer from releasing this new acquire.
            handler.removeCallbacks(releaseTask);
            wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void acquireFor(long timeout) {
        acquire();
        // acquireFor(5000) holds the lock about five seconds, then ReleaseTask releases it.
        handler.postDelayed(releaseTask, timeout);
    }

    public void release() {
        handler.removeCallbacks(releaseTask);
        // Skips releasing a lock that is not held.
        if (!isHeld()) return;
        try {
            wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() {
        release();
    }

    class ReleaseTask implements Runnable {

        @Override
        public void run() {
            release();
        }
    }
}
