/*
 * Lets the user set a new unlock pattern by drawing it twice: a first draw of at least four cells
 * is kept and shown on the indicator, and the second draw must equal it. The view's listener
 * passes each finished draw to showStatus, which takes message text and color from a Status value
 * and sets the view's display mode. On a match it saves the pattern through GestureStore and
 * finishes with RESULT_OK. Backing out sets RESULT_CANCELED, and the reset button drops the first
 * draw so the two steps start over.
 */
package com.quaralia.ui.component.lockpattern.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.lockpattern.util.GestureLockUtil;
import com.quaralia.ui.component.lockpattern.util.store.GestureStore;
import com.quaralia.ui.component.lockpattern.widget.LockPatternIndicator;
import com.quaralia.ui.component.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class CreateGestureActivity extends FrmBaseActivity {
    private static final long ERROR_DELAY_MS = 600;

    private LockPatternView patternView;
    private LockPatternIndicator patternIndicator;
    private TextView resetButton;
    private TextView messageView;

    /**
     * Null until a valid first draw is kept; while null the next draw is a first attempt,
     * otherwise a confirmation. Only the reset button sets it back to null, so after a failed
     * confirmation later draws are still compared with this one.
     */
    private List<LockPatternView.Cell> firstPattern = null;

    private GestureStore gestureStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageControl.getStatusPage().getRootView().setWillNotDraw(true);
        pageControl.getStatusPage().getRootView().setVisibility(View.GONE);

        setLayout(R.layout.frm_create_gesture_activity);
        setTitle(getResources().getString(R.string.create_gesture_title));
        patternIndicator = (LockPatternIndicator) findViewById(R.id.lockPatterIndicator);
        patternView = (LockPatternView) findViewById(R.id.lockPatternView);
        resetButton = (TextView) findViewById(R.id.resetBtn);
        messageView = (TextView) findViewById(R.id.messageTv);
        // init must follow the findViewById calls because it attaches listeners to these views.
        init();
    }

    private void init() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPattern = null;
                patternIndicator.setDefaultIndicator();
                showStatus(Status.DEFAULT, null);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            }
        });

        gestureStore = GestureStore.getInstance(this);
        patternView.setOnPatternListener(patternListener);
    }

    @Override
    public void onNbBack() {
        this.setResult(Activity.RESULT_CANCELED);
        super.onNbBack();
    }

    /**
     * Routes the system back key through onNbBack so both back paths report RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        onNbBack();
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternCleared() {
            patternView.resetPattern();
            patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A first draw needs at least four cells: a 3-cell draw gives LESSERROR and leaves
            // firstPattern null, while a 4-cell draw is kept. The ArrayList copy keeps later
            // changes to the passed list out of the kept pattern.
            if (firstPattern == null && pattern.size() >= 4) {
                firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
                showStatus(Status.CORRECT, pattern);
            } else if (firstPattern == null && pattern.size() < 4) {
                showStatus(Status.LESSERROR, pattern);
            } else if (firstPattern != null) {
                // List.equals compares cell by cell in order, so the same cells drawn in another
                // order are a mismatch.
                if (firstPattern.equals(pattern)) {
                    showStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    showStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    private void showStatus(Status status, List<LockPatternView.Cell> pattern) {
        messageView.setTextColor(getResources().getColor(status.colorId));
        messageView.setText(status.strId);

        switch (status) {
            case DEFAULT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateIndicator();
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            // firstPattern is kept here, so the user can retry the confirmation after the view is
            // asked to clear after ERROR_DELAY_MS (600 ms).
            case CONFIRMERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                patternView.clearAfterDelay(ERROR_DELAY_MS);
                break;
            case CONFIRMCORRECT:
                // The pattern is stored under GestureLockUtil.getKey() before finishing, so a
                // caller that gets RESULT_OK can rely on it being saved.
                saveGesture(pattern);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                finishWithResult();
                break;
        }
    }


    private void updateIndicator() {
        if (firstPattern == null) return;
        patternIndicator.setIndicator(firstPattern);
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void saveGesture(List<LockPatternView.Cell> pattern) {
        byte[] serialized = GestureLockUtil.toBytes(pattern);
        gestureStore.put(GestureLockUtil.getKey(), serialized);
    }

    /**
     * Starts the screen for a result with no transition animation; the caller gets RESULT_OK after
     * a confirmed pattern or RESULT_CANCELED on back.
     */
    public static void go(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CreateGestureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment.
     */
    public static void go(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CreateGestureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Each value pairs a message string resource with a text color resource, both read by
     * showStatus.
     */
    private enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.text_black),
        CORRECT(R.string.create_gesture_correct, R.color.text_black),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_warning),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_warning),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.text_black)
        ;

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
