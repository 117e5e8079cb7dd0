/*
 * Loads the answer-status list of a sent call by call id and passes the response to
 * SenderCallListView.showSenderCallList. Only loadSenderCallList does work; start and stop are
 * empty, and the request's subscription is bound to the view's lifecycle.
 */
package com.zallavo.im.presenter.forcecall;

import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.SenderCallListResponse;
import com.zallavo.presentation.auth.Presenter;

import io.reactivex.functions.Consumer;

public class SenderCallListPresenter implements Presenter {

    private ForceCallContract.SenderCallListView view;

    public SenderCallListPresenter(ForceCallContract.SenderCallListView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public void loadSenderCallList(String callId) {
        // No observeOn is applied, so showSenderCallList runs on whatever thread the API emits on;
        // on failure the view receives no call at all.
        ForceCallMsgApi.senderCallAnswerStatusList(callId)
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<SenderCallListResponse>() {
                    public void accept(SenderCallListResponse senderCallListResponse) throws Exception {
                        handleResponse(senderCallListResponse);
                    }

                    public void handleResponse(SenderCallListResponse senderCallListResponse) {
                        view.showSenderCallList(senderCallListResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }
}
