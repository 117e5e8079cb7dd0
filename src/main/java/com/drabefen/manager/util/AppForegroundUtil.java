/*
 * Tracks whether the app has any started activity by counting start and stop callbacks registered
 * on the Application. The result is published in the volatile inBackground flag for readers on any
 * thread. Until registration the flag stays false. The class also tells whether the screen is
 * tablet-sized, which DisplayUtil uses to choose orientation, and brings one of the app's
 * activities to the front.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drabefen.manager.application.BaseApplication;

/**
 * Tells whether the app is in the background: it is while none of its activities is started.
 */
public final class AppForegroundUtil {

    /** True from the moment the last started activity stops until one starts again. */
    public static volatile boolean inBackground = false;

    /**
     * Read and changed only under the class lock inside the callbacks.
     */
    private static int startedActivities = 0;
    private static Application registeredOn;

    private AppForegroundUtil() {
    }

    /** Registers once per application; later calls for the same application do nothing. */
    public static synchronized void registerBackgroundListener(Application application) {
        // A null application is ignored, and registering the same one twice would count every
        // start and stop twice.
        if (application == null || application == registeredOn) {
            return;
        }
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (AppForegroundUtil.class) {
                    startedActivities++;
                    inBackground = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (AppForegroundUtil.class) {
                    // A stop whose start came before registration would drive the count negative;
                    // the floor at zero prevents that.
                    if (startedActivities > 0) {
                        startedActivities--;
                    }
                    inBackground = startedActivities == 0;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** A screen of the large or extra large size class. */
    public static boolean isTabletScreen() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            // Without a context the screen counts as a phone.
            return false;
        }
        // Masks the size class out of screenLayout, which packs other bits alongside it; large and
        // extra large both pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Brings the activity of this app named className to the front. */
    public static void startAppByClassName(Context context, String className) {
        if (context == null || className == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        // NEW_TASK allows starting from a context that is not an activity; REORDER_TO_FRONT brings
        // an existing instance forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
