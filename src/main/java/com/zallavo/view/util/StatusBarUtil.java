/*
 * Two independent calls: setStatusBarMode flips the light-status-bar system UI flag, and
 * setStatusBarColorCompat paints the bar. Each checks the API level it needs and does nothing
 * below it.
 */
package com.zallavo.view.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour.
 */
public class StatusBarUtil {

    /**
     * Asks for light status bar icons (lightText = true, for a dark bar) or dark ones (for a light
     * bar). Returns 0 when the icons could not be switched (before Android 6, where they stay
     * light), so the caller darkens a dark bar further instead; 1 when they were.
     */
    public static int setStatusBarMode(Activity activity, boolean lightText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags first so that only the light-status-bar bit changes and other
        // system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (lightText) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return 1;
    }

    public static void setStatusBarColorCompat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar colour is drawn only when the window is not translucent and draws its
            // own system bar backgrounds, so both flags are set first; before Android 5 the call
            // does nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
