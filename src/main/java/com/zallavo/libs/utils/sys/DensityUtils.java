/*
 * Every conversion reads one static DisplayMetrics: the system metrics at class load, replaced by
 * the context's metrics when init runs. The public screenWidth and screenHeight are assigned here
 * only at those two points, so later size changes don't reach them.
 */
package com.zallavo.libs.utils.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and dp/sp to pixel conversions. Until init runs, the sizes and densities come from
 * the system display metrics.
 */
public class DensityUtils {

    public static int screenWidth;
    public static int screenHeight;
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    static {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * From here on, every conversion uses this context's metrics.
     */
    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Rounds to the nearest pixel. */
    public static int dp2px(float dp) {
        // applyDimension multiplies dp by metrics.density, and Math.round rounds the result: at
        // density 2.75, 16dp gives 44.0, that is 44 px, and 10dp gives 27.5, that is 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        // Scales by scaledDensity, so the user's font size setting counts: 14sp at scaledDensity
        // 3.3 gives 46.2, that is 46 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static float pxToSp(float px) {
        // The inverse of sp2px, without rounding: 46 px at scaledDensity 3.3 gives about 13.94sp.
        return px / metrics.scaledDensity;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenWidth(Context context) {
        // Reads the context's metrics now rather than the cached snapshot.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Dialogs take four fifths of the screen width. */
    public static int getDialogWidth() {
        // Integer arithmetic truncates: a width of 1080 gives 864, and so does 1081 (4324 / 5).
        return screenWidth * 4 / 5;
    }
}
