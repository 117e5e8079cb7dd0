/*
 * Gives chat presenters a base that passes the ChatItemHolder UI calls (messages, loading
 * indicators, dialogs, context, finishing state, lifecycle binding) to the ChatUiView given at
 * construction. It also supplies neutral defaults for loading, filtering, progress, input and
 * listener hooks, which subclasses may override.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;

import com.zallavo.im.ui.ChatUiView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

public abstract class BaseChatPresenter implements ChatItemHolder {
    /**
     * Every delegating method below dereferences this view, so it must not be null.
     */
    private ChatUiView view;

    public BaseChatPresenter(ChatUiView view) {
        this.view = view;
    }

    /**
     * Default emits a single 0 and completes, so callers subscribing for an initial count always
     * get a value.
     */
    public Observable<Integer> loadInitialCount() {
        return Observable.just(0);
    }

    public boolean isLoadingMore() {
        return false;
    }

    /**
     * Default is null; callers must treat null as no filter.
     */
    public MessageFilter getMessageFilter() {
        return null;
    }

    @Override
    public void showMessage(int type, String message) {
        view.showMessage(type, message);
    }

    @Override
    public void showLoading(boolean isShow) {
        view.showLoading(isShow);
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    /**
     * Progress, input and listener hooks do nothing here; only subclasses that override them
     * react.
     */
    public void setProgress(int totalCount, int loadedCount) {

    }

    public void setInputEnabled(boolean enabled) {

    }

    public void setMessageListener(BaseMessageItem baseMessageItem) {

    }

    @Override
    public boolean isFinishing() {
        return view.isFinishing();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean showMessage, boolean cancelable) {
        view.showLoadingDialog(message, showMessage, cancelable);
    }

    /**
     * Delegates so that Rx chains composed with this transformer end with the view's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return view.bindToLifecycle();
    }
}
