/*
 * Checks the gesture lock. The gesture-enabled flag and the encrypted gesture are saved into the
 * notify preferences. Building ScheduleDescActivity must then start GesturePwdActivity, and the
 * test builds that screen from the recorded intent. Two drags are simulated with raw touch events
 * on its LockPatternView: the top row leaves the screen open, and the stored diagonal finishes it.
 * After the stored gesture the first value of SessionManager's lock state must be true.
 */
package com.zallavo.im.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.ui.component.lockpattern.widget.LockPatternView;
import com.zallavo.commonData.NotifySettings;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.schedule.ScheduleDescActivity;
import com.zallavo.im.util.SessionManager;
import com.zallavo.libs.utils.EncryptUtils;
import com.zallavo.util.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM gesture password (#62): with a gesture set, an IM screen shown when the app comes back
 * makes SessionManager start GesturePwdActivity; a wrong gesture keeps it, the stored one opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void backInTheAppTheStoredGestureOpensTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, SessionManager.GESTURE_ENABLED_KEY, true);
        // The stored gesture is cells 0, 4 and 8; with cells numbered row * 3 + column, that is
        // the diagonal from top-left through the centre to bottom-right.
        PreferenceManager.save(NotifySettings.NOTIFY_PREF_NAME, SessionManager.GESTURE_KEY, EncryptUtils.encrypt("ahaccwork", "0,4,8"));

        // Building the screen alone, with no user action, must start the lock.
        Robolectric.buildActivity(ScheduleDescActivity.class).setup();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(GesturePwdActivity.class.getName(), lock.getComponent().getClassName());
        GesturePwdActivity screen = Robolectric.buildActivity(GesturePwdActivity.class, lock).setup().get();
        LockPatternView pattern = find(screen.getWindow().getDecorView());

        // Cell 0 to cell 2 runs along cells 0, 1 and 2, which is not the stored gesture, so the
        // screen stays open.
        draw(pattern, 0, 2);   // the top row
        assertFalse(screen.isFinishing());
        draw(pattern, 0, 8);   // the diagonal, through the centre
        assertTrue(screen.isFinishing());
        // blockingFirst reads the lock state's first value.
        assertTrue(SessionManager.getInstance().getLockState().blockingFirst());
    }

    /** A finger from one cell (row * 3 + column) straight to another. */
    private static void draw(LockPatternView view, int from, int to) {
        // A cell's side is the shorter view side split in three; for example, a 900x1200 view
        // gives 300.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // A zero size means the view was never laid out, and every touch would fall on a single
        // point.
        assertTrue(size > 0);
        // Centres the 3x3 grid on each axis and moves to the first cell's centre: in the 900x1200
        // example, left is 0 + 150 = 150 and top is (1200 - 900) / 2 + 150 = 300.
        float left = (view.getWidth() - 3 * size) / 2 + size / 2;
        float top = (view.getHeight() - 3 * size) / 2 + size / 2;
        long t = SystemClock.uptimeMillis();
        // The column is the index mod 3 and the row is the index divided by 3, so cell 8 is column
        // 2, row 2, at (150 + 600, 300 + 600).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + size * (from % 3), top + size * (from / 3), 0));
        // Only a down and an up event are sent, with the same timestamp and no move events between
        // them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + size * (to % 3), top + size * (to / 3), 0));
    }

    /**
     * Depth-first search that returns the first LockPatternView in the tree, or null.
     */
    private static LockPatternView find(View view) {
        if (view instanceof LockPatternView) {
            return (LockPatternView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LockPatternView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
