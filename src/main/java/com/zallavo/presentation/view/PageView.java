/*
 * Page view that shows, hides and clears an unread indicator and binds streams to its lifecycle.
 */
package com.zallavo.presentation.view;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface PageView {
    <E> LifecycleTransformer<E> bindToLifecycle();

    void showUnread();

    void hideUnread();

    void clearUnread();

}
