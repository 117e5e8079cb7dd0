/*
 * Reads display sizes two ways: the whole physical display through getRealMetrics, and the area
 * the app may draw in through resource metrics, which can leave out system bars. The long, short
 * and min sides and the diagonal in inches derive from these. Orientation depends on
 * AppForegroundUtil.isTabletScreen. Phones get a fixed portrait request before their layout is
 * set, while tablets leave the choice to the system.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drabefen.manager.application.BaseApplication;

/**
 * Screen sizes and orientation. Phones are held in portrait; tablets turn with the device.
 */
public final class DisplayUtil {

    private static final int DEFAULT_STATUS_BAR_DP = 24;

    private DisplayUtil() {
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True on phones, whose screens are kept in portrait. */
    public static boolean isForcePortrait() {
        return !AppForegroundUtil.isTabletScreen();
    }

    /** Sets the orientation rule for this device, then the layout. */
    public static void setContentViewWithOrientation(Activity activity, int layoutId) {
        activity.setRequestedOrientation(isForcePortrait()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        activity.setContentView(layoutId);
    }

    /** {width, height} of the whole display in pixels. */
    public static int[] getScreenSizeArray(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getLongSide(Context context) {
        int[] size = getScreenSizeArray(context);
        return Math.max(size[0], size[1]);
    }

    public static int getShortSide(Context context) {
        int[] size = getScreenSizeArray(context);
        return Math.min(size[0], size[1]);
    }

    /** The shorter side of the area apps may draw in. */
    public static int getMinSide(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** The shorter side of the whole display. */
    public static int getMinRealSize(Context context) {
        // Unlike getMinSide, this includes system bar areas, so it can be larger.
        return getShortSide(context);
    }

    /** Diagonal of the display in inches. */
    public static double getScreenInches(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        double width = metrics.widthPixels / (double) metrics.xdpi;
        // Example: 1080 by 2340 pixels at 400 dpi on both axes is 2.7 by 5.85 inches, a diagonal
        // of about 6.44.
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static int getStatusBarHeightOrDefault() {
        Resources resources = BaseApplication.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform dimension was not found.
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // The fallback is 24 dp rounded to pixels, e.g. 72 at density 3.
        return (int) (DEFAULT_STATUS_BAR_DP * resources.getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            // Without a window manager this returns the app-area metrics, so callers then get the
            // drawable area rather than the full display.
            return context.getResources().getDisplayMetrics();
        }
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
