/*
 * The screen's side of the chat presenters: loading and messages, streams ended by
 * bindToLifecycle, and a check and an end for the screen.
 */
package com.zallavo.im.ui;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zallavo.loading.LoadingMessageView;

/**
 * What chat helpers, presenters and choose commands need from the screen that hosts them:
 * loading and messages, the Rx lifecycle, and the screen's end.
 */
public interface ChatUiView extends LoadingMessageView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    boolean isFinishing();

    void finish();
}
