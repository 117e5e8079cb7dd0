/*
 * Base view contract: the view receives its presenter and supplies an RxLifecycle transformer that
 * ends streams with the view's lifecycle.
 */
package com.zallavo.presentation.view;

import com.zallavo.loading.LoadingMessageView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseView<T> extends LoadingMessageView {

    void setPresenter(T presenter);
    <E> LifecycleTransformer<E> bindToLifecycle();

}
