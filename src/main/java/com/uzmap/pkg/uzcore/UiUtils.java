/*
 * Converts dp to pixels with the system display density, and hides the soft keyboard for a view's
 * window.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen-size and keyboard helpers.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Density-independent pixels to device pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 5 dp at density 1.5 is 7.5, giving 8; a
        // negative value truncates toward zero instead.
        return (int) (dip * density + 0.5f);
    }

    public static void hideSoftInput(Context context, View view) {
        // A null view has no window token, so nothing is done.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
