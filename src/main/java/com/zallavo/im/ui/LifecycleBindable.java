package com.zallavo.im.ui;

import com.trello.rxlifecycle2.LifecycleTransformer;

/** A view whose presenter ties its streams to the view's lifecycle. */
public interface LifecycleBindable {

    <T> LifecycleTransformer<T> bindToLifecycle();
}
