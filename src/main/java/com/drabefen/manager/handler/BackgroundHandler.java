/*
 * Handler bound to its own newly started HandlerThread, so posted work runs off the caller's
 * thread. create starts the thread and returns the handler; quit drops this handler's pending work
 * and stops the looper, which ends the thread.
 */
package com.drabefen.manager.handler;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public class BackgroundHandler extends Handler {
    
    public static BackgroundHandler create() {
        AtomicReference<BackgroundHandler> handlerRef = new AtomicReference<>();
        HandlerThread handlerThread = new HandlerThread("BackgroundHandler");
        // getLooper below waits until the started thread has prepared its looper.
        handlerThread.start();
        handlerRef.set(new BackgroundHandler(handlerThread.getLooper()));
        return handlerRef.get();
    }
    
    private BackgroundHandler(Looper looper) {
        super(looper);
    }
    
    /**
     * 退出并释放线程
     */
    public void quit() {
        removeCallbacksAndMessages(null);
        Looper looper = getLooper();
        if (null == looper) {
            return;
        }
    
        // quitSafely exists from API 18 on and lets messages already due finish; quit discards
        // them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            looper.quitSafely();
        } else {
            looper.quit();
        }
    }
}
