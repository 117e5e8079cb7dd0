/*
 * Gets the InputMethodManager from the given context on each call and asks it to show or hide the
 * keyboard for a particular view's window.
 */
package com.zallavo.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput(Context context, View view) {
        // The view takes focus first, since the manager shows the keyboard for the focused view.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The same, after delayMillis, for views that are not laid out yet. */
    public static void showSoftInputDelayed(final View view, long delayMillis) {
        // Runs on the view's thread after the delay, using the view's own context.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view.getContext(), view);
            }
        }, delayMillis);
    }

    public static void hideSoftInput(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of whichever view of the activity has focus. */
    public static void hideSoftInput(Activity activity) {
        // Nothing happens when no view has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftInput(activity, focus);
        }
    }
}
