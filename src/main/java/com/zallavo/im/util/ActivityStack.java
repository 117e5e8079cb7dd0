/*
 * Tracks every activity of the process through the lifecycle callbacks. onActivityCreated appends
 * a weak reference and applies the per-class limit from keepActivity, and onActivityDestroyed
 * drops that entry together with cleared ones. The started and stopped callbacks count visible
 * activities to tell foreground from background. That count feeds SessionManager: the first resume
 * after the count leaves zero reports coming to the foreground, and the stop that brings it to
 * zero reports a pause. The public queries and every callback except resume take the instance
 * lock.
 */
package com.zallavo.im.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The IM screens' activity stack (UIManager registers it for the whole app): the activities in the
 * order they were created, how many of a kind may stay, and whether the app is in the background.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in getFlags() while no activity is started (the app is in the background).
     */
    public static final int FLAG_BACKGROUND = 1;

    private static final ActivityStack instance = new ActivityStack();

    /**
     * Weak references, so a tracked activity can still be collected; entries whose activity is
     * gone are removed whenever any activity is destroyed.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    /**
     * Keyed by exact class; entries are set through keepActivity and never removed.
     */
    private final Map<Class<? extends Activity>, Integer> keepCounts = new HashMap<>();
    private int startedCount;
    /**
     * Starts true so the very first resume counts as coming to the foreground.
     */
    private boolean comingToForeground = true;

    public static ActivityStack getInstance() {
        return instance;
    }

    private ActivityStack() {
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity getLastActivity() {
        // Walks from the newest entry back, skipping cleared references.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public synchronized int getFlags() {
        return startedCount == 0 ? FLAG_BACKGROUND : 0;
    }

    /**
     * Keeps at most count instances of the activity class: creating one more finishes the oldest.
     */
    public synchronized void keepActivity(Class<? extends Activity> cls, int count) {
        keepCounts.put(cls, count);
    }

    /**
     * Finishes every living activity of this class or a subclass of it.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (WeakReference<Activity> ref : stack) {
            Activity activity = ref.get();
            // isInstance also matches subclasses, unlike the exact class match in
            // onActivityCreated; activities already finishing are skipped.
            if (activity != null && cls.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(new WeakReference<>(activity));
        Integer keep = keepCounts.get(activity.getClass());
        if (keep == null) {
            return;
        }
        List<Activity> same = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            Activity item = ref.get();
            // Only the exact same class counts, so a subclass is limited by its own keep count.
            if (item != null && item.getClass() == activity.getClass() && !item.isFinishing()) {
                same.add(item);
            }
        }
        // same is oldest first, with the new activity last. Example: keep 2 with three living
        // instances runs the loop once and finishes the oldest; keep 0 finishes every instance,
        // the new one included.
        for (int i = 0; i < same.size() - keep; i++) {
            same.get(i).finish();
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Turns true only on the 0 to 1 change; |= keeps a true that no resume has consumed yet.
        comingToForeground |= startedCount == 0;
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // the lock screen is checked when the app comes back
        SessionManager.getInstance().onActivityResume(activity, comingToForeground);
        // Cleared after reporting, so later resumes while in the foreground report false.
        comingToForeground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped so an extra stop cannot push the count below zero.
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            SessionManager.getInstance().onActivityPause(activity, true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity item = it.next().get();
            // Also removes every cleared reference while walking.
            if (item == null || item == activity) {
                it.remove();
            }
        }
    }
}
