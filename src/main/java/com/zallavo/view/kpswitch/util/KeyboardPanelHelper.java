/*
 * attach wires the switch button's click to switchPanelAndKeyboard and the focus view's touch to
 * hiding the panel; both report through FocusListener. The panel's visibility is the only state
 * involved: it decides which way each switch goes. hidePanel closes both the panel and the
 * keyboard from anywhere in the window. attach replaces any click or touch listener already set on
 * those views.
 */
package com.zallavo.view.kpswitch.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches between the soft keyboard and a panel that takes its place: a click on the switch
 * button shows the panel and closes the keyboard, or, while the panel shows, closes the panel and
 * opens the keyboard for the focus view. A touch on the focus view also brings the keyboard back.
 */
public class KeyboardPanelHelper {

    public interface FocusListener {
        /** switchToPanel is true when the panel has just been shown in place of the keyboard. */
        void onPanelSwitched(View focusView, boolean switchToPanel);
    }

    public static void attach(final View panel, View switchButton, final View focusView, final FocusListener listener) {
        if (switchButton != null) {
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean switchToPanel = switchPanelAndKeyboard(panel, focusView);
                    if (listener != null) {
                        listener.onPanelSwitched(focusView, switchToPanel);
                    }
                }
            });
        }
        if (focusView != null) {
            focusView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The panel is hidden only on ACTION_UP, once per tap. Returning false leaves
                    // the touch to the view's own handling, which for a text field places the
                    // cursor and brings up the keyboard.
                    if (event.getAction() == MotionEvent.ACTION_UP && panel.getVisibility() == View.VISIBLE) {
                        panel.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onPanelSwitched(v, false);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns true when the panel is shown afterwards.
     */
    public static boolean switchPanelAndKeyboard(View panel, View focusView) {
        // If the panel is showing, it is closed, the keyboard opens for the focus view, and the
        // method returns false.
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            if (focusView != null) {
                KeyboardHelper.showKeyboard(focusView);
            }
            return false;
        }
        // The keyboard is closed before the panel is shown, so the panel takes the space the
        // keyboard frees.
        if (focusView != null) {
            KeyboardHelper.hideKeyboard(focusView);
        }
        panel.setVisibility(View.VISIBLE);
        return true;
    }

    /** Hides the panel and the keyboard. */
    public static void hidePanel(View panel) {
        panel.setVisibility(View.GONE);
        // findFocus on the root view finds the focused view anywhere in the window; if nothing has
        // focus, there is no keyboard to close.
        View focus = panel.getRootView().findFocus();
        if (focus != null) {
            KeyboardHelper.hideKeyboard(focus);
        }
    }
}
