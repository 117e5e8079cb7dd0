/*
 * Converts dp to pixels by the display density, adding 0.5 before truncating so positive values
 * round to nearest: 1 dp at density 2.75 gives 3, not 2.
 */
package com.drabefen.manager.util;

import android.content.Context;

/**
 * dip2px, dp2px and dipToPx are one conversion under the names its callers use.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
