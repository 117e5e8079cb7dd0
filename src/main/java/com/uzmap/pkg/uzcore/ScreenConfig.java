/*
 * Reads the display size and status bar height, and fixes the pull header size and arrow drawable,
 * once on the first getInstance call, then keeps them for the process, so rotation or later
 * display changes do not update them.
 */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes read once from the system display, in pixels.
 */
public final class ScreenConfig {

    private static ScreenConfig instance;

    public final int screenWidth;
    public final int screenHeight;
    public final int statusBarHeight;
    /**
     * Height of the pull-to-refresh header.
     */
    public final int headerHeight;
    /**
     * Drawable of the pull-to-refresh arrow.
     */
    public final int defaultArrowIcon;

    private ScreenConfig() {
        Resources res = Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The status bar height comes from the platform's own dimen resource, and is 0 when that
        // resource is not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // 60 dp, for example 180 px at density 3.
        headerHeight = UiUtils.dipToPx(60);
        defaultArrowIcon = android.R.drawable.arrow_down_float;
    }

    public static synchronized ScreenConfig getInstance() {
        if (instance == null) {
            instance = new ScreenConfig();
        }
        return instance;
    }
}
