/*
 * Drives the gesture-password view with synthetic touches and records what its finish listener
 * receives. The listener's return value, set per test in accept, decides the outcome. A rejected
 * pattern shows an error and blocks input for a time. An accepted one locks the view until reset
 * is called. draw sends one down, a move to each point and an up at the last point, so the path
 * crosses each given dot centre.
 */
package com.zallavo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GesturePwdViewTest {

    private GesturePwdView view;
    /**
     * One copy of the selected ids per finished gesture, copied so that later changes to the
     * view's list cannot alter what was recorded.
     */
    private final List<List<Integer>> gestures = new ArrayList<>();
    /**
     * Returned from the listener and read at the moment each gesture finishes.
     */
    private boolean accept;

    @Before
    public void setUp() {
        // Attached to a window, since the reset after a rejected pattern is posted to the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new GesturePwdView(activity);
        view.setOnGestureFinishListener(new GesturePwdView.OnGestureFinishListener() {
            @Override public boolean onGestureFinish(List<Integer> selectedDotIds) {
                gestures.add(new ArrayList<>(selectedDotIds));
                return accept;
            }
        });
        // 700 x 595: dot columns at x 150/350/550, rows at y 99/297/495.
        activity.setContentView(view, new ViewGroup.LayoutParams(700, 595));
        // Runs the pending layout work so the dot positions are known before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void draw(float[]... points) {
        // All events share one timestamp; only positions and actions matter here.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (float[] p : points) {
            // Includes the first point, so the starting dot is reached by a move as well as by the
            // down.
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        float[] last = points[points.length - 1];
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    @Test
    public void rejectedPatternClearsAfterHalfASecondAndInputResumes() {
        accept = false;
        // top row left to right, then the centre; passing a dot twice counts it once
        draw(new float[]{150, 99}, new float[]{350, 99}, new float[]{550, 99}, new float[]{350, 99}, new float[]{350, 297});
        // Dots are numbered row by row, with 0 at the top left, so the path 0, 1, 2, 1, 4 yields
        // four ids with 0 first and the centre dot 4 last.
        assertEquals(4, gestures.get(0).size());
        assertEquals(Integer.valueOf(0), gestures.get(0).get(0));
        assertEquals(Integer.valueOf(4), gestures.get(0).get(3));

        // 150,495 is dot 6, bottom left. This touch falls inside the error period and must not
        // reach the listener.
        draw(new float[]{150, 495});
        assertEquals("ignored while the error shows", 1, gestures.size());
        // Advances the main looper past the 500 ms after which the posted reset runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(new float[]{150, 495}, new float[]{350, 495});
        assertEquals(2, gestures.size());
        assertEquals(2, gestures.get(1).size());
        // The new gesture starts at 6, so nothing of the rejected one carried over.
        assertEquals(Integer.valueOf(6), gestures.get(1).get(0));
    }

    @Test
    public void acceptedPatternLocksTheViewUntilReset() {
        accept = true;
        // The diagonal 0, 4, 8.
        draw(new float[]{150, 99}, new float[]{350, 297}, new float[]{550, 495});
        // Even a full second later the view stays locked, unlike after a rejection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(new float[]{150, 99});
        assertEquals(1, gestures.size());
        view.reset();
        // 550,99 is dot 2, top right, which is accepted only once reset has unlocked the view.
        draw(new float[]{550, 99});
        assertEquals(2, gestures.size());
        assertTrue(gestures.get(1).contains(2));
    }

    @Test
    public void cancelledGestureDoesNotCarryIntoTheNext() {
        accept = false;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 99, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 99, 0));
        // Cancel ends the gesture without calling the listener, which is why only one gesture is
        // recorded below.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 350, 99, 0));
        draw(new float[]{150, 495}, new float[]{350, 495});
        assertEquals(1, gestures.size());
        // Only 6 and 7 are recorded, so dots 0 and 1 from the cancelled touch were discarded.
        assertEquals(Arrays.asList(6, 7), gestures.get(0));
    }
}
