/*
 * Sends a force-call creation request and hands the outcome to a ForceCallResultView: the server
 * response on success, or null on failure. It has no start or stop; each send call builds a new
 * stream tied to the view's lifecycle.
 */
package com.zallavo.im.presenter.forcecall;

import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.ForceCallCreateRespone;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ForceCallCreatePresenter {
    private ForceCallContract.ForceCallResultView view;

    public ForceCallCreatePresenter(ForceCallContract.ForceCallResultView view) {
        this.view = view;
    }

    public void send(ForceCallMsgApi.ForceCallRequest request) {

        // Operator order matters: lifecycle binding first, then a 60000 ms timeout, then delivery
        // on the Android main thread, so both results and errors reach the view on the UI thread.
        ForceCallMsgApi.createForceCall(request)
                .compose(view.bindToLifecycle())
                .timeout(60000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ForceCallCreateRespone>() {
                    public void accept(ForceCallCreateRespone forceCallCreateRespone) throws Exception {
                        handleResponse(forceCallCreateRespone);
                    }

                    public void handleResponse(ForceCallCreateRespone forceCallCreateRespone) {
                        view.onResult(forceCallCreateRespone);
                    }
                }, new Consumer<Throwable>() {
                    // On any failure, timeout included, onResult receives null.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onResult(null);
                    }
                });

    }
}
