/*
 * isOpen is true after the menu opens and false after it closes.
 */
package com.drabefen.fastmeetingcloud.callback;

/**
 * A swipe menu of a list row was opened or closed.
 */
public interface OnMenuStateChangeListener {
    void onStateChange(boolean isOpen);
}
