/*
 * Loading-message view that also supplies an RxLifecycle transformer, so streams can be bound to
 * its lifecycle.
 */
package com.zallavo.presentation.view;

import com.zallavo.loading.LoadingMessageView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LifecycleView extends LoadingMessageView {
    <E> LifecycleTransformer<E> bindToLifecycle();
}
