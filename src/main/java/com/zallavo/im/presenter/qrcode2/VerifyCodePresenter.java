/*
 * Mails a verification code to the accounts and checks a code the user enters. The send runs a
 * 60-second countdown while the input is editable. The start time is stored in preferences under
 * the view's title, so a new instance resumes instead of sending again. All subscriptions,
 * including the countdown, share one CompositeDisposable that stop() disposes.
 */
package com.zallavo.im.presenter.qrcode2;

import com.zallavo.im.net.http.api.UserApi;
import com.zallavo.im.presenter.contact.MemberContract;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.util.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerifyCodePresenter implements MemberContract.MemberModel {

    private static final int COUNTDOWN_SECONDS = 60;
    private MemberContract.MemberView view;
    private String accounts;
    private String account;
    /**
     * Holds the countdown and both request types. Once stop() has disposed it, anything added
     * later is disposed immediately.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public static final String TAG = "VerifyCodePresenterImp";

    public VerifyCodePresenter(MemberContract.MemberView view, String accounts, String account) {
        this.view = view;
        this.accounts = accounts;
        this.account = account;
        restoreCountdown();
    }

    /**
     * The view shows the starting value at once, then seconds-1 down to 0 each second, and becomes
     * non-editable at 0. For example, 3 shows 3, 2, 1, 0. A value of 0 only disables editing.
     */
    private void startCountdown(final int seconds) {
        if (seconds == 0) {
            view.setEditable(false);
            return;
        }
        view.setEditable(true);
        view.showCount(seconds);
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) throws Exception {
                        return (int) (seconds - tick - 1);
                    }
                })
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onTick(integer);
                    }

                    void onTick(Integer tick) {
                        view.showCount(tick);
                        if (tick == 0) {
                            view.setEditable(false);
                        }
                    }
                });
        disposables.add(disposable);
    }


    private void restoreCountdown() {
        long currentTimeMillis = System.currentTimeMillis();
        // A missing entry defaults to now, so elapsed is 0 and a code is sent.
        long millis = PreferenceManager.getGlobal(view.getTitle(), currentTimeMillis);
        int relativeMinuets = (int) (currentTimeMillis - millis) / 1000;
        // For example, 45 seconds elapsed resumes at 15. Zero, negative or over-60 values send a
        // new code.
        if (relativeMinuets <= 0 || relativeMinuets > COUNTDOWN_SECONDS) {
            sendCode();
        } else {
            startCountdown(COUNTDOWN_SECONDS - relativeMinuets);
        }
    }

    private void handleError(Throwable throwable) {
        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
            ExceptionHandle.ResponseThrowable erro = (ExceptionHandle.ResponseThrowable) throwable;
            // This code is shown without the server message. Other response codes include it, and
            // non-response errors use -1.
            if (erro.code == 10000006) {
                view.showMember(erro.code, null);
            } else {
                view.showMember(erro.code, erro.message);
            }
        } else {
            view.showMember(-1, null);
        }
    }

    public void sendCode() {
        // The timestamp and countdown start before the request, so they remain even if sending
        // fails.
        PreferenceManager.saveGlobal(view.getTitle(), System.currentTimeMillis());
        startCountdown(COUNTDOWN_SECONDS);
        Disposable disposable = UserApi.sendCodeMail(accounts.split(","))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
        disposables.add(disposable);
    }

    public void verifyCode(String code) {
        Disposable disposable = UserApi.verifyCode(accounts.split(","), code)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // On success the view's empty state is shown; failures share handleError
                        // with sendCode.
                        view.showEmptyView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
        disposables.add(disposable);
    }


    public void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
