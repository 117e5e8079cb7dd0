/*
 * Tracks live activities as weak references in creation order, counts started activities to tell
 * foreground from background, and publishes each lifecycle step as an AtyEventInfo. The Android
 * callbacks drive all of it once getInstance has registered the single instance. keepActivity sets
 * a cap that onActivityCreated enforces by finishing the oldest instances of a class.
 */
package com.zallavo.libs.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zallavo.libs.utils.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The app's activities in the order they were created, and a stream of their lifecycle steps.
 * The first getInstance registers it with AppContext.application (set by UIManager and KKService
 * before anything asks for it).
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManager instance;

    /**
     * Weak references, so the list never keeps a finished activity alive; cleared entries are
     * pruned on each destroy.
     */
    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    private final Map<Class<? extends Activity>, Integer> keepCounts = new HashMap<>();
    /**
     * A hot stream with no replay: a subscriber sees only the steps that come after it subscribes.
     */
    private final PublishSubject<AtyEventInfo> events = PublishSubject.create();
    /**
     * These three are touched only from lifecycle callbacks on the main thread, outside the lock.
     */
    private int startedCount;
    private boolean wentBackground;
    /**
     * Carries the from-background flag from a START to the RESUME that follows it.
     */
    private boolean returning;

    /**
     * Registration happens only inside this first call; later calls return the same instance
     * untouched.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
            if (AppContext.application != null) {
                AppContext.application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** Each lifecycle step of every activity, on the thread that ran it (the main thread). */
    public Observable<AtyEventInfo> observeAtyEvent() {
        return events;
    }

    public Observable<AtyEventInfo> getEventObservable() {
        return events;
    }

    public Observable<AtyEventInfo> getAtyEventObservable() {
        return events;
    }

    /** The most recently created activity that is still alive, or null. */
    public synchronized Activity getLastActivity() {
        // Walks from the newest entry down, skipping references already cleared.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && activity == getLastActivity();
    }

    /**
     * Keeps at most count instances of the activity class: creating one more finishes the oldest.
     */
    public synchronized void keepActivity(Class<? extends Activity> cls, int count) {
        keepCounts.put(cls, count);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            // The new activity is added before the cap is checked, so it counts toward the cap.
            // With keepActivity(cls, 2), a third instance makes three matching entries and the
            // oldest is finished. A cap of 0 finishes every instance, the new one too.
            stack.add(new WeakReference<>(activity));
            Integer keep = keepCounts.get(activity.getClass());
            if (keep != null) {
                finishOldest(activity.getClass(), keep);
            }
        }
        emit(AtyEventInfo.EAtyEvent.CREATE, false, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // True only for the first start after the count fell to zero through a stop. The very
        // first launch has wentBackground false, so it reports false.
        returning = startedCount == 0 && wentBackground;
        startedCount++;
        emit(AtyEventInfo.EAtyEvent.START, returning, true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        emit(AtyEventInfo.EAtyEvent.RESUME, returning, true);
        returning = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        emit(AtyEventInfo.EAtyEvent.PAUSE, false, true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped so a stop without a matching start cannot drive the count negative.
        startedCount = Math.max(0, startedCount - 1);
        wentBackground = startedCount == 0;
        emit(AtyEventInfo.EAtyEvent.STOP, false, false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            Iterator<WeakReference<Activity>> it = stack.iterator();
            while (it.hasNext()) {
                Activity item = it.next().get();
                if (item == null || item == activity) {
                    it.remove();
                }
            }
        }
        emit(AtyEventInfo.EAtyEvent.DESTROY, false, false);
    }

    private void finishOldest(Class<?> cls, int keep) {
        List<Activity> same = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            Activity item = ref.get();
            // Activities that are already finishing are left out, so they do not count toward the
            // cap.
            if (item != null && item.getClass() == cls && !item.isFinishing()) {
                same.add(item);
            }
        }
        for (int i = 0; i < same.size() - keep; i++) {
            same.get(i).finish();
        }
    }

    private void emit(AtyEventInfo.EAtyEvent event, boolean fromBackground, boolean visible) {
        events.onNext(new AtyEventInfo(event, startedCount > 0, fromBackground, visible));
    }
}
