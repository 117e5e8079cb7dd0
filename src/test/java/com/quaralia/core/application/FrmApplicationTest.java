/*
 * Checks the application's activity bookkeeping by driving plain activities through Robolectric
 * lifecycles. TrackingApplication counts the foreground and background hooks and keeps the last
 * systemNotified flag, so tests can see how often and in what form each hook fired. The first test
 * follows create and destroy against the activity stack; the second follows start and stop against
 * the foreground flag, including the handover where the next activity starts before the previous
 * one stops.
 */
package com.quaralia.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * FrmApplication keeps the stack of created activities and tracks whether the app is in the
 * foreground from the activities' start and stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrmApplicationTest.TrackingApplication.class)
public class FrmApplicationTest {

    public static class TrackingApplication extends FrmApplication {
        /**
         * These counts start at zero in each test, because Robolectric creates a new application
         * for every test.
         */
        int foregroundCalls;
        boolean firstForeground;
        int backgroundCalls;

        @Override
        public void onForegroundChanged(Activity activity, boolean systemNotified) {
            foregroundCalls++;
            // Overwritten on every call, so it holds only the latest call's flag.
            firstForeground = systemNotified;
        }

        @Override
        public void onAppEnterBackground() {
            backgroundCalls++;
        }
    }

    @Test
    public void stackFollowsCreatedActivitiesAndTopIsTheLast() {
        FrmApplication app = (FrmApplication) RuntimeEnvironment.getApplication();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        // Created but never started, yet both are counted: the stack follows creation, not start.
        assertEquals(2, app.getActivityStack().size());
        assertSame(second.get(), app.getTopActivity());

        second.destroy();
        // Destroying the top activity makes the one created before it the top.
        assertSame(first.get(), app.getTopActivity());
        first.destroy();
        // With the stack empty, the top is null rather than an exception.
        assertNull(app.getTopActivity());
    }

    @Test
    public void foregroundLastsWhileAnyActivityIsStarted() {
        TrackingApplication app = (TrackingApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(app.isAppForeground());
        assertTrue(app.firstForeground);

        // Going from one activity to the next starts the new one before the old one stops.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // The second activity is still started, so stopping the first neither leaves the
        // foreground nor calls the background hook.
        first.stop();
        assertTrue(app.isAppForeground());
        assertEquals(0, app.backgroundCalls);

        second.stop();
        assertFalse(app.isAppForeground());
        assertEquals(1, app.backgroundCalls);
        // The stop time is recorded when the last started activity stops.
        assertTrue(app.getLastStopTime() > 0);

        // Coming back is no longer the first time in the foreground.
        second.start();
        assertTrue(app.isAppForeground());
        // The first start and this return make two foreground calls.
        assertEquals(2, app.foregroundCalls);
        assertFalse(app.firstForeground);
    }
}
