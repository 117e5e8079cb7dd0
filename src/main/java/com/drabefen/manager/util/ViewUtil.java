/*
 * Small helpers for activities, dialogs, views and threads used across the UI. All of them except
 * getScreenLocation accept null and answer false or do nothing, so callers need not guard.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

public final class ViewUtil {

    private ViewUtil() {
    }

    /** False for null, finishing or destroyed activities. */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions rely on
        // the finishing check alone.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /** The activity a context stands for, through any wrappers; null when there is none. */
    public static Activity getActivityFromContext(Context context) {
        // Unwraps wrapper contexts, such as a theme wrapper around an activity, one base at a
        // time. An application context ends the loop with null, because it is not an Activity and
        // its base is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** {x, y} of the view's top left corner on the screen. */
    public static int[] getScreenLocation(View view) {
        int[] location = new int[2];
        // The coordinates are absolute on the screen, so they include the status bar and any other
        // decor above the window.
        view.getLocationOnScreen(location);
        return location;
    }

    public static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static boolean isOnMainLooper() {
        // Also false on a thread with no looper, where myLooper returns null.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A detached view has a null parent and is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // Selecting at the text length puts the caret after the last character without
            // selecting anything.
            editText.setSelection(editText.getText().length());
        }
    }
}
