/*
 * Forwards every call count emitted by ForceCallManager's change stream to
 * CallCountView.showCallCount. It subscribes in start, with the stream bound to the view's
 * lifecycle.
 */
package com.zallavo.im.presenter.forcecall;

import com.zallavo.im.webSdk.ForceCallManager;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.presentation.auth.Presenter;

import io.reactivex.functions.Consumer;

public class ForceCallCountPresenter implements Presenter {

    private ForceCallContract.CallCountView view;

    public ForceCallCountPresenter(ForceCallContract.CallCountView view) {
        this.view = view;
    }

    @Override
    public void start() {
        ForceCallManager.getInstance()
                .observerCallCountChange()
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<CallCount>() {
                    public void accept(CallCount callCount) throws Exception {
                        handleCallCount(callCount);
                    }

                    public void handleCallCount(CallCount callCount) {
                        view.showCallCount(callCount);
                    }
                });
    }

    @Override
    public void stop() {

    }
}
