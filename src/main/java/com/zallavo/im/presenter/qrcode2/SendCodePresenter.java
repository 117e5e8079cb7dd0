/*
 * Sends a password-reset code and runs a 60-second countdown before another send is allowed. The
 * countdown's start time is stored in preferences under the view's display name, so a new instance
 * resumes the remaining time instead of sending again. A response error with code 10009204 turns
 * the countdown off for this instance, resets the view and clears the stored time. stop() cancels
 * both the request and the countdown.
 */
package com.zallavo.im.presenter.qrcode2;

import com.zallavo.im.net.http.api.UserApi;
import com.zallavo.im.presenter.contact.ProfileContract;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.util.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SendCodePresenter implements ProfileContract.ProfileModel {
    /**
     * Kept apart from disposables so the countdown can be cancelled on its own.
     */
    private Disposable countdownSubscription;
    private ProfileContract.ProfileView view;
    private String account;
    private String accounts;
    private CompositeDisposable disposables = new CompositeDisposable();
    public static final int COUNTDOWN_SECONDS = 60;
    /**
     * When false, sendCode skips saving the timestamp and skips the countdown.
     */
    public boolean countdownEnabled = true;

    public SendCodePresenter(ProfileContract.ProfileView view, String accounts, String account) {
        this.view = view;
        this.account = account;
        this.accounts = accounts;
        // Field initializers run before this constructor body, so the flag is true here and
        // restoreCountdown always runs.
        if (countdownEnabled) {
            restoreCountdown();
        }
    }

    private void restoreCountdown() {
        long currentTimeMillis = new Date().getTime();
        // A missing entry defaults to now, giving 0 elapsed seconds, so a new code is sent.
        long minuetsLong = PreferenceManager.getGlobal(view.getDisplayName(), currentTimeMillis);

        int relativeMinuets = (int) (currentTimeMillis - minuetsLong) / 1000;
        // For example, 20 seconds elapsed resumes at 40 without sending again. Exactly 60 seconds
        // gives startCountdown(0), which only resets the view.
        if (relativeMinuets <= 0 || relativeMinuets > COUNTDOWN_SECONDS) {
            sendCode();
        } else {
            startCountdown(COUNTDOWN_SECONDS - relativeMinuets);
        }
    }

    private void startCountdown(final int seconds) {
        view.setFollowed(true);
        // merge emits the starting value at once, then one lower value each second, so 3 yields 3,
        // 2, 1, 0. With 0, only the initial 0 is emitted, because take(0) completes immediately.
        countdownSubscription = Observable.merge(Observable.just(seconds),
                Observable.interval(1, TimeUnit.SECONDS)
                        .map(new Function<Long, Integer>() {
                            @Override
                            public Integer apply(Long tick) throws Exception {
                                return (int) (seconds - tick - 1);
                            }
                        })
                        .take(seconds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onTick(integer);
                    }

                    void onTick(Integer tick) {
                        view.showStatus(tick);
                        // Reaching 0 ends the countdown state in the view.
                        if (tick == 0) {
                            view.setFollowed(false);
                        }
                    }
                });
    }

    public void sendCode() {
        if (countdownEnabled) {
            // The timestamp is saved before the request, so a restart within 60 seconds resumes
            // the countdown even if the request fails.
            PreferenceManager.saveGlobal(view.getDisplayName(), new Date().getTime());
            startCountdown(COUNTDOWN_SECONDS);
        }
        send();
    }

    private void send() {
        UserApi.resetPassword(accounts.split(","), account)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable throwable = (ExceptionHandle.ResponseThrowable) e;
                            // With this code, the countdown is switched off and the current one is
                            // cancelled. startCountdown(0) emits 0 to reset the view, and removing
                            // the key makes the next new instance send right away.
                            if (throwable.code == 10009204) {
                                countdownEnabled = false;
                                cancelCountdown();
                                startCountdown(0);
                                PreferenceManager.removeGlobal(view.getDisplayName());
                            }
                            view.showUserInfo(throwable.code, throwable.message);
                        } else {
                            view.showUserInfo(-1, null);
                        }
                    }

                    void handleResult(String email) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void cancelCountdown() {
        // The reference is cleared afterwards, so repeated calls do nothing.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        countdownSubscription = null;
    }

    public void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        cancelCountdown();
    }
}
