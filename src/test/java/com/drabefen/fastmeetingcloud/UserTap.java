/*
 * Test helper that taps a view the way a finger does. tap waits one frame and checks that the view
 * is visible with a non-zero size. It then sends a down and an up at the view's centre through the
 * root view, so Android's hit-testing decides who gets the touch, and a covered control fails the
 * test instead of being clicked. Callers can also use touch on its own to choose the point and
 * time.
 */
package com.drabefen.fastmeetingcloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * A finger's tap on a control, as a user makes it: the control must be shown with a size, and
 * the touch goes to its window at the control's middle, so whatever lies there gets it.
 */
public final class UserTap {

    private UserTap() {
    }

    public static void tap(View view) {
        // one frame, so that a screen or dialog just shown is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (100, 200) in its window, 80x40 in size, is touched at (140,
        // 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), x, y, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's touch of a window at (x, y), put down at the given time and lifted 50 ms later. */
    public static void touch(View window, float x, float y, long time) {
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        // Both events are recycled only after dispatch, and the two share one point.
        down.recycle();
        up.recycle();
    }

    private static String name(View view) {
        // Views without an id (NO_ID is -1) are named by toString, because there is no resource
        // name to look up.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }
}
