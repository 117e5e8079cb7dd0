/*
 * Presenter for a combined force-call screen. start and stop delegate to an internal
 * ForceCallCountPresenter that feeds call counts to the same view. send posts a creation request
 * and reports the response, or null on failure, through onResult on the main thread. Call start
 * before expecting count updates.
 */
package com.zallavo.im.presenter.forcecall;

import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.ForceCallCreateRespone;
import com.zallavo.libs.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ForceCallPresenter implements ForceCallContract.ForceCallSendView {

    private ForceCallCountPresenter countPresenter;
    private ForceCallContract.ForceCallView view;

    public ForceCallPresenter(ForceCallContract.ForceCallView view) {
        this.view = view;
        // The same view is passed on because ForceCallView also extends CallCountView.
        this.countPresenter = new ForceCallCountPresenter(view);
    }

    @Override
    public void start() {
        countPresenter.start();
    }

    @Override
    public void stop() {
        countPresenter.stop();
    }

    @Override
    public void send(ForceCallMsgApi.ForceCallRequest request) {

        // The 60000 ms timeout fails the request after one minute; errors, the timeout included,
        // are logged with their stack and then reported as onResult(null).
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
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("create fail", throwable);
                        view.onResult(null);
                    }
                });

    }
}
