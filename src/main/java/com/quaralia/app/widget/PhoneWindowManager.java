/*
 * Shows and removes one overlay TextView through the system WindowManager, tracked in a static
 * field so that at most one exists at a time. createBigWindow adds the view only when none is
 * shown. removeBigWindow takes the view down and clears the field. isWindowShowing only checks
 * that field. The field is set only after addView succeeds, so a failed add leaves nothing behind
 * to remove.
 */
package com.quaralia.app.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaralia.app.R;

/**
 * The caller-ID window shown over other apps while the phone rings: one text box at the top of
 * the screen with the caller's name and department ("displayname\nouname").
 */
public class PhoneWindowManager {

    /**
     * Static, so it is shared by every caller. A null value means nothing is on screen, and a
     * non-null value is the exact view that removeView needs.
     */
    private static View bigWindow;

    public static boolean isWindowShowing() {
        return bigWindow != null;
    }

    public static void createBigWindow(Context context, String info) {
        // A second call while a window is shown is ignored and keeps the first info text; to show
        // new text, call removeBigWindow first.
        if (bigWindow != null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(info);
        view.setTextColor(context.getResources().getColor(R.color.app_text_light));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        // 16dp in pixels, e.g. 32 px at density 2.0. It is used both for the padding and for the
        // vertical offset below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundResource(R.drawable.app_phone_window_bg);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 (O) on, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable and not touch-modal, so key events and touches outside the box still reach
        // the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Six paddings down from the top, e.g. 6 × 32 = 192 px at density 2.0.
        params.y = padding * 6;
        try {
            windowManager.addView(view, params);
            bigWindow = view;
        } catch (RuntimeException e) {
            // Without the overlay permission the window cannot be shown; the call goes on as usual.
            bigWindow = null;
        }
    }

    public static void removeBigWindow(Context context) {
        if (bigWindow == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            try {
                windowManager.removeView(bigWindow);
            } catch (RuntimeException ignored) {
                // Already gone with its window.
            }
        }
        // Cleared even when there is no window manager or removal threw, so a later
        // createBigWindow can add a window again.
        bigWindow = null;
    }
}
