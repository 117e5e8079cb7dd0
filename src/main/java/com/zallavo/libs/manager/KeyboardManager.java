/*
 * Watches every global layout of an activity's content view and compares the window's visible
 * bottom with the root view's height. A gap of more than a sixth of that height counts as the
 * keyboard, and only changes reach the listener.
 */
package com.zallavo.libs.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens or closes, and how high it is, by watching
 * how much of the window its content still gets.
 */
public class KeyboardManager {

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight, boolean visible);
    }

    /** The listener stays registered for the activity's content view's life. */
    public static void register(Activity activity, final KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // These start at hidden and 0, so a first layout without a keyboard reports nothing.
            private boolean lastVisible;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int screenHeight = content.getRootView().getHeight();
                // With a root height of 1920 and frame.bottom at 1120, the gap of 800 exceeds 320
                // and is reported as visible. A gap of 126 is treated as hidden, with height 0.
                int height = screenHeight - frame.bottom;
                // Less than a sixth of the screen is a navigation bar, not a keyboard.
                boolean visible = height > screenHeight / 6;
                if (!visible) {
                    height = 0;
                }
                // Changes are passed on from the layout pass, on the main thread.
                if (visible != lastVisible || height != lastHeight) {
                    lastVisible = visible;
                    lastHeight = height;
                    listener.onKeyboardChanged(height, visible);
                }
            }
        });
    }
}
