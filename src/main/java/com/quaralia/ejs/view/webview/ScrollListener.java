/*
 * Callback receiving scroll offsets together with two clamped values.
 */
package com.quaralia.ejs.view.webview;

public interface ScrollListener {
    void onScrollChanged(int scrollX, int scrollY, int clampedX, int clampedY);
}
