package com.zallavo.libs.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells listeners when the soft keyboard of an activity opens or closes, and how high it is.
 * The keyboard counts as open while the window's visible frame is more than a fifth of the root
 * view's height shorter than the root view. Each listener is told only about changes.
 */
public class KeyboardManager {

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight, boolean visible);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            private boolean lastVisible;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(frame);
                int rootHeight = root.getRootView().getHeight();
                int keyboardHeight = rootHeight - frame.bottom;
                boolean visible = rootHeight > 0 && keyboardHeight > rootHeight / 5;
                if (!visible) {
                    keyboardHeight = 0;
                }
                if (visible != lastVisible || keyboardHeight != lastHeight) {
                    lastVisible = visible;
                    lastHeight = keyboardHeight;
                    listener.onKeyboardChanged(keyboardHeight, visible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity, KeyboardListener listener) {
        return register(activity, listener);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener registerListener(Activity activity, KeyboardListener listener) {
        return register(activity, listener);
    }

    public static void unregister(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
