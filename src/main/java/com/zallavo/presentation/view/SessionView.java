/*
 * Session view: it shows or hides a splash, moves to login and binds streams to its lifecycle.
 */
package com.zallavo.presentation.view;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface SessionView {

    void showSplash();
    void hideSplash();

    <E>LifecycleTransformer<E> bindToLifecycle();

    void goToLogin();
}
