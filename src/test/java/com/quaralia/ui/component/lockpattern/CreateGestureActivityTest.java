/*
 * Tests the gesture lock screens by feeding touch events to LockPatternView. draw maps (row,
 * column) pairs to the centres of a 3x3 grid of equal cells, centred on the view's shorter side,
 * and sends them as one stroke. Each call is therefore one complete pattern. The create activity
 * takes a first pattern and then a matching second one before it finishes; the login activity then
 * counts wrong patterns. Results are read from the message text, the indicator, the view's display
 * mode and the latest dialog. setUp asserts the view has been laid out, because draw computes its
 * points from the view's size.
 */
package com.quaralia.ui.component.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaralia.core.application.FrmApplication;
import com.quaralia.ui.R;
import com.quaralia.ui.component.lockpattern.activity.CreateGestureActivity;
import com.quaralia.ui.component.lockpattern.activity.GestureLoginActivity;
import com.quaralia.ui.component.lockpattern.widget.LockPatternIndicator;
import com.quaralia.ui.component.lockpattern.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating a gesture lock: the first pattern needs at least four points, and the second one must
 * repeat it; unlocking with it allows five wrong patterns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrmApplication.class)
public class CreateGestureActivityTest {

    private CreateGestureActivity activity;
    private LockPatternView patternView;
    private TextView message;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        patternView = (LockPatternView) activity.findViewById(R.id.lockPatternView);
        message = (TextView) activity.findViewById(R.id.messageTv);
        assertTrue(patternView.getWidth() > 0);
    }

    private void draw(int... rowColumn) {
        draw(patternView, rowColumn);
    }

    /** Draws a pattern through the given points (row, column pairs) with one finger stroke. */
    private static void draw(LockPatternView patternView, int... rowColumn) {
        // The cell size is a third of the shorter side, and left and top centre the square grid.
        // For a 900x1200 view: size 300, left 0, top 150, so point (1, 2) lands at x 750, y 450.
        float size = Math.min(patternView.getWidth(), patternView.getHeight()) / 3f;
        float left = (patternView.getWidth() - size * 3) / 2;
        float top = (patternView.getHeight() - size * 3) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < rowColumn.length; i += 2) {
            float x = left + size * rowColumn[i + 1] + size / 2;
            float y = top + size * rowColumn[i] + size / 2;
            // The first point goes down, later points move, and an up at the last point ends the
            // stroke. Event times rise with the index, so the events stay in order.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Events go straight to the view's onTouchEvent, skipping window dispatch; the stroke
            // test covers the path through the window.
            patternView.onTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == rowColumn.length - 2) {
                patternView.onTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private String text(int id) {
        return activity.getString(id);
    }

    @Test
    public void firstPatternNeedsFourPoints() {
        // Three points in a row are too few, so the "less" error text shows.
        draw(0, 0, 0, 1, 0, 2);
        assertEquals(text(R.string.create_gesture_less_error), message.getText().toString());

        // An L through four points is taken and shown on the indicator.
        draw(0, 0, 1, 0, 2, 0, 2, 1);
        assertEquals(text(R.string.create_gesture_correct), message.getText().toString());
        LockPatternIndicator indicator = (LockPatternIndicator) activity.findViewById(R.id.lockPatterIndicator);
        // The indicator marks the accepted points: (2, 1) is in the L, while the centre (1, 1) is
        // not.
        assertTrue(indicator.isSelected(2, 1));
        assertFalse(indicator.isSelected(1, 1));
    }

    @Test
    public void confirmationMustRepeatTheSamePattern() {
        draw(0, 0, 1, 0, 2, 0, 2, 1);
        // Same points in reverse order is a different pattern.
        draw(2, 1, 2, 0, 1, 0, 0, 0);

        assertEquals(text(R.string.create_gesture_confirm_error), message.getText().toString());
        // A second pattern that does not match puts the view into ERROR display and leaves the
        // activity open for another try.
        assertEquals(LockPatternView.DisplayMode.ERROR, patternView.getDisplayMode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFifthWrongPatternAsksForANewLogin() {
        draw(0, 0, 1, 0, 2, 0, 2, 1);
        draw(0, 0, 1, 0, 2, 0, 2, 1);
        // A matching second pattern finishes the create activity, and the gesture is then the one
        // GestureLoginActivity checks against.
        assertTrue(activity.isFinishing());

        GestureLoginActivity unlock = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        LockPatternView unlockView = (LockPatternView) unlock.findViewById(R.id.lockPatternView);
        TextView unlockMessage = (TextView) unlock.findViewById(R.id.messageTv);
        for (int i = 0; i < 4; i++) {
            // Four patterns other than the saved L leave one try, and the message is formatted
            // with that remaining count, 1.
            draw(unlockView, 0, 0, 0, 1, 0, 2, 1, 2);
        }
        assertEquals(unlock.getString(R.string.gesture_error, 1), unlockMessage.getText().toString());
        draw(unlockView, 0, 0, 0, 1, 0, 2, 1, 2);
        // The fifth wrong pattern switches to the relogin text and shows a dialog.
        assertEquals(text(R.string.gesture_error_relogin), unlockMessage.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aStrokeLeftToRightDrawsAndLeavesTheScreenInPlace() {
        // a finger on the window: the top row left to right, then down, in small steps
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        patternView.getLocationInWindow(at);
        float size = Math.min(patternView.getWidth(), patternView.getHeight()) / 3f;
        // Window coordinates of the top-left cell's centre: the view's offset in the window plus
        // the grid offset within the view.
        float x0 = at[0] + (patternView.getWidth() - size * 3) / 2 + size / 2;
        float y0 = at[1] + (patternView.getHeight() - size * 3) / 2 + size / 2;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 30; step++) {
            // Steps 1 to 20 move right by a tenth of a cell each, two cells in all; steps 21 to 30
            // move down one cell. The path touches (0,0), (0,1), (0,2) and (1,2), four points, and
            // the up event ends at (1,2).
            float x = x0 + size * Math.min(step, 20) / 10f;
            float y = y0 + size * Math.max(step - 20, 0) / 10f;
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 310, MotionEvent.ACTION_UP, x0 + size * 2, y0 + size, 0));

        assertEquals(text(R.string.create_gesture_correct), message.getText().toString());
    }

    @Test
    public void crossingTheMiddleTakesItToo() {
        // From corner to corner passes the centre, so three touched points make four.
        draw(0, 0, 2, 2, 2, 1);
        assertEquals(text(R.string.create_gesture_correct), message.getText().toString());
    }
}
