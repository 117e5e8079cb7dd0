/*
 * Static helpers only; the private constructor blocks instances.
 */
package com.zallavo.view.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Small helpers over views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /** True when the view and all its parents are shown and part of it is on the screen. */
    public static boolean isViewVisible(View view) {
        // isShown covers the view and its ancestors; getGlobalVisibleRect is false when the view
        // is clipped away or off screen. A null view gives false.
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Gives every view the same click listener (null views are skipped). */
    public static void setOnClickListener(View.OnClickListener listener, View[] views) {
        // A null array throws; only null entries are skipped.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
