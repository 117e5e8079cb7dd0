/*
 * Lock screen started from outside an activity, with the expected gesture passed as cell indices.
 * onCreate chooses between the password message and a pattern view. Each finished pattern is
 * turned into indices and compared with the stored list, and a mismatch flashes the error state
 * before clearing.
 */
package com.zallavo.im.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.ui.component.lockpattern.widget.LockPatternView;
import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock screen SessionManager starts. Mode 0 and 2 check a drawn gesture against the stored
 * cells (row * 3 + column); mode 1 is the four-digit password, which nothing on the device stores,
 * so that screen stays locked. A drawn match opens the lock and closes the screen; back only sends
 * the app to the background.
 */
public class GesturePwdActivity extends BaseActivity {

    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_GESTURE = "gesture";

    public static void start(Context context, int mode, ArrayList<Integer> gesture) {
        Intent intent = new Intent(context, GesturePwdActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putIntegerArrayListExtra(EXTRA_GESTURE, gesture);
        // Needed because the context may not be an activity, and starting an activity from another
        // kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean canSlideBack() {
        // Swipe-back is off so the lock cannot be dismissed by sliding.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Integer> gesture = getIntent().getIntegerArrayListExtra(EXTRA_GESTURE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView tip = new TextView(this);
        root.addView(tip);
        // The mode defaults to 1 when absent, and a missing gesture also falls back to the message
        // screen, so no pattern view is built without a gesture to compare with.
        if (getIntent().getIntExtra(EXTRA_MODE, 1) == 1 || gesture == null) {
            tip.setText(R.string.im_number_pwd_unavailable);
        } else {
            tip.setText(R.string.gesture_default);
            final LockPatternView pattern = new LockPatternView(this);
            pattern.setOnPatternListener(new LockPatternView.OnPatternListener() {
                @Override
                public void onPatternDetected(List<LockPatternView.Cell> cells) {
                    List<Integer> drawn = new ArrayList<>(cells.size());
                    for (LockPatternView.Cell cell : cells) {
                        // Row-major index on the 3 by 3 grid: row 1, column 2 gives 5.
                        drawn.add(cell.getRow() * 3 + cell.getColumn());
                    }
                    // List equality, so the same cells in another order, or with one cell more, do
                    // not match.
                    if (drawn.equals(gesture)) {
                        SessionManager.getInstance().setLocked(true);
                        finish();
                    } else {
                        pattern.setPattern(LockPatternView.DisplayMode.ERROR);
                        pattern.clearAfterDelay(600);
                    }
                }

                @Override
                public void onPatternCleared() {
                }
            });
            // A square as wide as the screen.
            int size = getResources().getDisplayMetrics().widthPixels;
            root.addView(pattern, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
