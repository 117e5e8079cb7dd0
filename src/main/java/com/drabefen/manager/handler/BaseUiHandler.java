/*
 * Main-thread Handler that drops work once its bound activity is gone. Each submit variant stamps
 * the task with the handler's current activity reference and posts it. When it runs, a UiTask
 * calls runOnUiThread only if the activity is still usable, and handleMessage likewise calls
 * onMessage only then. A null reference counts as usable, so such a handler runs everything.
 */
package com.drabefen.manager.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabefen.log.Logger;
import com.drabefen.manager.util.ViewUtil;

import java.lang.ref.WeakReference;

public class BaseUiHandler extends Handler {
    
    private static final String TAG = "BaseUiHandler";
    
    private WeakReference<Activity> activityRef;
    
    public BaseUiHandler(WeakReference<Activity> activityRef) {
        super(Looper.getMainLooper());
        setActivityRef(activityRef);
    }
    
    /**
     * Affects only tasks submitted afterwards; tasks already queued keep the reference they were
     * stamped with.
     */
    public void setActivityRef(WeakReference<Activity> activityRef) {
        if (null == activityRef) {
            Logger.warn(TAG, "the activityWeakReference is null!!!");
        }
        this.activityRef = activityRef;
    }
    
    public final boolean submit(final UiTask what) {
        return post(what.setActivity(activityRef));
    }
    
    public final boolean submitDelayed(UiTask what, long delayMillis) {
        return postDelayed(what.setActivity(activityRef), delayMillis);
    }
    
    public final boolean submitAtTime(UiTask what, long uptimeMillis) {
        return postAtTime(what.setActivity(activityRef),  uptimeMillis);
    }
    
    public final boolean submitAtTimeWithToken(UiTask what, Object token, long uptimeMillis) {
        return postAtTime(what.setActivity(activityRef), token, uptimeMillis);
    }
    
    public final boolean submitAtFront(UiTask what) {
        return postAtFrontOfQueue(what.setActivity(activityRef));
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (isActivityUsable(activityRef)) {
            onMessage(msg);
        }
    }
    
    /**
     * True when no activity is bound or the bound activity is still alive.
     */
    private static boolean isActivityUsable(WeakReference<Activity> reference) {
        return (null == reference) || ViewUtil.isActivityAlive(reference.get());
    }
    
    /**
     * Override to handle messages; the default ignores them.
     */
    public void onMessage(Message msg) {
        
    }
    
    public static abstract class UiTask implements Runnable {
        
        private WeakReference<Activity> activityRef;
        
        /**
         * Returns this so submit can post the task in one expression; a task that is submitted
         * again takes the latest reference.
         */
        UiTask setActivity(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
            return this;
        }
        
        @Override
        public final void run() {
            if (isActivityUsable(activityRef)) {
                runOnUiThread();
            }
        }
        
        public abstract void runOnUiThread();
    }
}
