/*
 * Adds one global layout listener to the activity's content view. On each layout pass it compares
 * the root view's height with the bottom of the visible display frame. The listener instance
 * remembers the last state, so the callback fires only on a change. The listener is returned so
 * the caller can later remove it from the view tree observer.
 */
package com.zallavo.view.kpswitch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zallavo.view.kpswitch.widget.KPSwitchPanelLinearLayout;

/**
 * Watches the activity's content for the soft keyboard: the keyboard counts as shown when the
 * visible frame is more than a fifth of the content height shorter than the content. Each change
 * is reported once, and the keyboard's height is handed to the panel.
 */
public class KeyboardVisibility {

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity, final View panel,
                                                                  final VisibilityListener listener) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts as false, so the first layout pass reports only if the keyboard is already
            // open.
            private boolean lastVisible;
            private final Rect frame = new Rect();

            @Override
            public void onGlobalLayout() {
                View root = content.getRootView();
                root.getWindowVisibleDisplayFrame(frame);
                // This is the part of the root view below the visible frame. Example: root 1920,
                // frame bottom 1100 gives 820, which exceeds 1920/5 = 384, so the keyboard counts
                // as shown; a 126px navigation bar alone stays under 384.
                int hidden = root.getHeight() - frame.bottom;
                // A root view height of zero, before the first layout, always counts as hidden.
                boolean visible = root.getHeight() > 0 && hidden > root.getHeight() / 5;
                // The height goes to the panel on every pass while the keyboard is shown, not only
                // on a change, so a keyboard that changes height while open still resizes the
                // panel.
                if (visible && panel instanceof KPSwitchPanelLinearLayout) {
                    ((KPSwitchPanelLinearLayout) panel).refreshHeight(hidden);
                }
                if (visible != lastVisible) {
                    lastVisible = visible;
                    if (listener != null) {
                        listener.onVisibilityChanged(visible);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
