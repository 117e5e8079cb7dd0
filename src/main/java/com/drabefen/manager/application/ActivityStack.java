/*
 * Keeps one process-wide stack of weak references to activities, which callers register with
 * addActivity and drop with removeActivity, so code outside any activity can find the top or a
 * given activity and finish one, several or all of them. Index 0 holds the oldest entry and the
 * last element is the top. An activity collected without being removed leaves an entry whose get()
 * returns null. The finishing methods and isAppRunning catch their own exceptions.
 */
package com.drabefen.manager.application;

import android.app.Activity;
import android.util.Log;

import com.drabefen.log.Logger;
import com.drabefen.manager.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityStack {

    private static final String TAG = "ActivityManager";

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static ActivityStack instance;
    // 栈 / 容器
    private Stack<WeakReference<Activity>> activities;

    /**
     * 私有化构造方法
     */
    private ActivityStack() {

    }

    /**
     * 获取单一实例化对象
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 获取全部Activity的数量
     */
    public int getActivityCount() {
        // activities stays null until the first addActivity; this and the other readers expect
        // that call to have happened.
        return activities.size();
    }

    /**
     * 加入管理
     */
    public void addActivity(WeakReference<Activity> activity) {
        // A null reference is ignored, and the stack is created only here, on the first non-null
        // add.
        if (activity == null) {
            return;
        }
        if (activities == null) {
            activities = new Stack<>();
        }
        // add appends to the end of the Vector, which is the top that lastElement reads.
        activities.add(activity);
        Log.i(TAG, "addActivity() " + activity.toString());
    }

    /**
     * 移出管理
     */
    public void removeActivity(WeakReference<Activity> activity) {
        // WeakReference has no value equality, so only the same instance that was passed to
        // addActivity is removed.
        Log.i(TAG, "removeActivity() " + activity.get().getClass().getSimpleName());
        // Before the first add there is no stack, so nothing is removed.
        if (activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * 获取栈顶的Activity
     */
    public Activity getTopActivity() {
        Activity topActivity = null;
        // An empty stack makes lastElement throw NoSuchElementException, which is logged and gives
        // a null result; a top entry whose activity was collected also gives null.
        try {
            topActivity = activities.lastElement().get();
        } catch (NoSuchElementException e) {
            Logger.error(TAG, e.getMessage());
        }

        if (topActivity == null) {
            return null;
        }
        return activities.lastElement().get();
    }

    /**
     * Scans bottom to top and returns the oldest live activity whose runtime class equals
     * activityClass exactly; subclasses don't match, and null comes back when none does.
     */
    public Activity getActivityByClass(Class<?> activityClass) {
        Activity activity = null;
        for (WeakReference<Activity> a : activities) {
            Activity candidate = a.get();
            if (candidate != null && candidate.getClass().equals(activityClass)) {
                activity = candidate;
                break;
            }
        }
        return activity;
    }

    /**
     * 结束栈顶的Activity
     */
    public void finishTopActivity() {
        try {
            // The top entry leaves the stack before finishing, so a cleared reference is simply
            // discarded; on an empty stack the exception is only logged.
            WeakReference<Activity> top = activities.lastElement();
            activities.remove(activities.size() - 1);
            Activity topActivity = top.get();
            if (topActivity != null) {
                topActivity.finish();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        try {
            // Matches by class name, not by instance: the oldest live entry of the argument's
            // class is removed and finished, even if it is another object. Cleared entries met
            // before the match are pruned through the iterator.
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity a = iterator.next().get();
                if (a == null) {
                    iterator.remove();
                    continue;
                }
                if (a.getClass().getName().equals(activity.getClass().getName())) {
                    iterator.remove();
                    a.finish();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivities() {
        try {
            // Finishes each live activity bottom to top and removes every entry, cleared ones too,
            // leaving the stack empty but allocated.
            ListIterator<WeakReference<Activity>> iterator = activities.listIterator();
            while (iterator.hasNext()) {
                Activity a = iterator.next().get();
                if (a != null) {
                    a.finish();
                }
                iterator.remove();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 结束所有的Activity，并退出程序
     */
    public void exitApp() {
        // finish only asks each activity to close; System.exit(0) then ends the process at once.
        finishAllActivities();
        System.exit(0);
    }

    /**
     * 结束栈中位于指定Activity之前的Activity
     */
    public void finishActivitiesAbove(Class activityClass) {
        try {
            // Earlier entries are already gone, so index 0 is always the one read: finishActivity
            // removes it and i-- undoes the increment. It stops at the first entry of exactly
            // activityClass, e.g. [A, B, C] with C finishes A and B and leaves [C]; if the class
            // is absent, every entry is finished.
            for (int i = 0; i < activities.size(); i++) {
                Activity a = activities.get(i).get();
                if (a.getClass().equals(activityClass)) {
                    break;
                }
                if (activities.get(i) != null) {
                    finishActivity(a);
                    i--;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }



    /**
     * True while any tracked activity is alive.
     */
    public boolean isAppRunning() {
        try {
            ListIterator<WeakReference<Activity>> iterator = activities.listIterator();
            // An empty stack counts as not running, and any exception, such as a stack never
            // created, also gives false.
            if (!iterator.hasNext()) {
                return false;
            }
            while (iterator.hasNext()) {
                Activity a = iterator.next().get();
                // A cleared reference hands null to this check.
                if (ViewUtil.isActivityAlive(a)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
