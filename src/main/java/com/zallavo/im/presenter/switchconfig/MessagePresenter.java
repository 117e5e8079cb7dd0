/*
 * Watches the auth service for account switch configuration changes and passes each new
 * AccountInfo to the view. The subscription is tied to the view lifecycle, so it is ended there
 * and not in stop.
 */
package com.zallavo.im.presenter.switchconfig;

import com.zallavo.im.presenter.switchconfig.contract.SwitchConfigContract;
import com.zallavo.presentation.auth.Presenter;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.AccountInfo;

import io.reactivex.functions.Consumer;

public class MessagePresenter implements Presenter {

    private SwitchConfigContract.TabEventListener view;


    public MessagePresenter(SwitchConfigContract.TabEventListener view) {
        this.view = view;
    }

    @Override
    public void start() {
        // compose with bindToLifecycle ends this subscription when the view lifecycle ends, so no
        // disposable needs to be kept.
        KKClient.getService(AuthService.class).observerSwitchConfigRelay()
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<AccountInfo>() {
                    @Override
                    public void accept(AccountInfo accountInfo1) throws Exception {
                        handleSwitchConfig(accountInfo1);
                    }

                    // Declared on the anonymous Consumer, so it can only be called from accept
                    // inside it.
                    public void handleSwitchConfig(AccountInfo accountInfo) throws Exception {
                        view.onSwitchConfigChanged(accountInfo);

                    }
                });
    }

    @Override
    public void stop() {

    }
}
