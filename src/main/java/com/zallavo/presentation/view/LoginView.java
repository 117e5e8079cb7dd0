/*
 * Login screen contract: it shows errors with a message and a resource id, shows the login result
 * and supplies a lifecycle transformer. It is tagged with EmptyMarker.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface LoginView extends EmptyMarker{
    void showError(String msg, int resid);

    <E> LifecycleTransformer<E> bindToLifecycle();
    void showLoginResult(LoginResult loginResult);

}
