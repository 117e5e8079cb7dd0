/*
 * Coordinates a chat input's soft keyboard with a sibling panel view so the two swap places at the
 * bottom of the screen. A chain of setters supplies the EditText, panel, content view and toggle
 * listener. setEditText and setPanelView must be called before any toggle, touch, back press or
 * keyboard event, because those paths use both. Toggling switches the window's soft-input mode
 * between resize and nothing, hides or shows the keyboard through InputMethodManager, flips the
 * panel's visibility and reports the new state to the listener. A keyboard listener registered at
 * creation records the last visible keyboard height in shared preferences.
 */
package com.zallavo.view.chatInput;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zallavo.libs.manager.KeyboardManager;
import com.zallavo.libs.utils.sys.DensityUtils;

public class EmotionInputDetector {

    private static final String SHARE_PREFERENCE_NAME = "com.example.emotioninputdetector";
    /**
     * Key under which the last measured visible keyboard height, in pixels, is stored.
     */
    private static final String SOFT_INPUT_HEIGHT_KEY = "soft_input_height";
    private Activity mActivity;
    private InputMethodManager inputMethodManager;
    private SharedPreferences preferences;

    private View panelView;
    private View mContentView;
    private EditText mEditText;
    private OnToggleListener toggleListener;

    private EmotionInputDetector(Activity activity) {
        mActivity = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Registers for keyboard changes at construction, so the listener exists as soon as create
        // returns; the callback reads panelView, so the panel must be set before the keyboard
        // first appears.
        KeyboardManager.register(activity, new KeyboardManager.KeyboardListener() {
            @Override
            public void onKeyboardChanged(int height, boolean visible) {

                if (visible) {
                    // Writes only when the height differs from the stored one, with 240dp in
                    // pixels as the fallback when nothing is stored, so repeated reports of the
                    // same height cause no preference writes.
                    if (preferences.getInt(SOFT_INPUT_HEIGHT_KEY, DensityUtils.dpToPx(240.0F)) != height) {
                        preferences.edit().putInt(SOFT_INPUT_HEIGHT_KEY, height).apply();
                    }
                    panelView.getLayoutParams();
                }
            }
        });
    }

    public static EmotionInputDetector create(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    /**
     * Returns a fixed 240dp in pixels whatever context is passed, the same fallback used when no
     * keyboard height has been stored.
     */
    public static int getDefaultSoftInputHeight(Context context) {
        return DensityUtils.dpToPx(240.0F);
    }

    public EmotionInputDetector setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
        return this;
    }

    public EmotionInputDetector setEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    /**
     * Must be called after setEditText and setPanelView; returning false from onTouch keeps the
     * EditText's normal touch handling, such as focus and cursor placement.
     */
    public void attachEditTextTouch() {
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger lift while the panel is visible; showPanel then hides the
                // panel and brings the keyboard back.
                if (event.getAction() == MotionEvent.ACTION_UP && panelView.isShown()) {

                    showPanel();
                }
                return false;
            }
        });
    }

    public EmotionInputDetector attachClickToggle(View trigger) {
        trigger.setOnClickListener((v) -> onToggleClick(v));
        return this;
    }

    public boolean isPanelShown() {
        return panelView.isShown();
    }

    /**
     * Hides the panel and raises the keyboard in resize mode; the listener gets the panel's
     * visibility as read after hidePanel, which is false once a shown panel has been hidden.
     */
    public void showPanel() {
        EmotionInputDetector.setWindowSoftInputMode(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lockContentHeight();
        hidePanel(true);
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                unlockContentHeightDelayed();
            }
        }, 200L);
        boolean visible = panelView.isShown();
        if (toggleListener != null) {
            toggleListener.onToggle(mEditText, visible);
        }
    }

    public void onToggleClick(View trigger) {
        // visible is the state the panel is moving to: true when it is hidden now and about to be
        // shown.
        boolean visible = !isPanelShown();
        if (!visible) {
            setWindowSoftInputMode(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            lockContentHeight();
            hidePanel(true);
            unlockContentHeightDelayed();
        } else {
            // ADJUST_NOTHING keeps the window from resizing when the keyboard is dismissed for the
            // panel, so the panel takes the keyboard's place instead of the layout first
            // expanding.
            setWindowSoftInputMode(mActivity, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (isSoftInputShown()) {
                lockContentHeight();
                showPanelOnly();
                unlockContentHeightDelayed();
            } else {
                showPanelOnly();
            }
        }
        if (toggleListener != null) {
            // Reports the trigger view and the target state of the panel.
            toggleListener.onToggle(trigger, visible);
        }

    }

    public EmotionInputDetector setPanelView(View panelView) {
        this.panelView = panelView;
        return this;
    }

    public EmotionInputDetector setAdjustResizeMode() {
        // Sets a mode that keeps the keyboard hidden and resizes the layout for it, then closes
        // any open keyboard; needs the EditText already set because hideSoftInput uses its window
        // token.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        hideSoftInput();
        return this;
    }

    public boolean interceptBackPress() {
        // Returns true when the back press was consumed by closing the panel; the keyboard is not
        // reopened in that case.
        if (panelView.isShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    private void showPanelOnly() {
        // The keyboard is hidden before the panel is made visible.
        hideSoftInput();
        panelView.setVisibility(View.VISIBLE);
    }

    private void hidePanel(boolean showSoftInput) {
        // Does nothing when the panel is not shown, so the keyboard is only requested as part of
        // closing a visible panel.
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }


    private void showSoftInput() {
        mEditText.requestFocus();
        // Focus is requested first and the show call is posted to the EditText's queue, so it runs
        // on a later pass of the message loop, after the focus request.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        // Any nonzero measured height counts as an open keyboard.
        return getSupportSoftInputHeight() != 0;
    }

    private void lockContentHeight() {
    }

    private void unlockContentHeightDelayed() {
    }

    /**
     * this method will set softInput mode, you neet to pay much attention to this method
     *
     * @param softInputMode sth like WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
     */
    public void setSoftInputMode(int softInputMode) {
        setWindowSoftInputMode(mActivity, softInputMode);
    }

    public static void setWindowSoftInputMode(Activity activity, int mode) {
        // Skips finishing activities and unchanged modes, so setAttributes is only called for a
        // real change.
        if (activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams winLayoutParams = activity.getWindow().getAttributes();
        if (winLayoutParams.softInputMode == mode) {
            return;
        }
        winLayoutParams.softInputMode = mode;
        activity.getWindow().setAttributes(winLayoutParams);
    }


    private int getSupportSoftInputHeight() {
        // Measures the keyboard as the part of the root view below the visible display frame;
        // example: root height 1920 and frame bottom 1100 give 820, and subtracting a 120-pixel
        // navigation bar leaves 700.
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        /**
         * Some Android devices have a virtual bottom bar when it has a software
         * navigation bar, so some Android device's screenHeight contains this
         * height。
         */
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }

    /**
     * get Soft Button Bar Height
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Navigation bar height is the gap between the display's real and usable heights; real
        // 1920 and usable 1800 give 120, and no gap gives 0.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Receives the view that triggered a change and the panel's visibility after it.
     */
    public interface OnToggleListener {
        void onToggle(View v, boolean visible);

    }

}
