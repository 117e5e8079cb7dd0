/*
 * A two-call lifecycle, extended by the chat and connection-state presenters.
 */
package com.drabefen.fastmeetingcloud.base;

/**
 * Common life of the meeting screens' presenters: start when the view is ready, stop when it goes.
 */
public interface IBasePresenter {
    void start();

    void onStop();
}
