/*
 * Watches a conference the user was invited to, for a UI callback. At construction it subscribes
 * to conference updates, a two-minute timeout and conference info, all delivered on the main
 * thread. Unlike ConferenceCaller, update payloads only produce a toast and never close the UI;
 * closing comes from the timeout, which leaves the conference first. stop disposes all three
 * subscriptions and must be called to end the timeout.
 */
package com.raldetra.call;

import android.annotation.SuppressLint;

import com.raldetra.manger.ConferenceManager;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConferenceMonitor {

    private CompositeDisposable mDisposable;
    private ConferenceCallback listener;
    private ConferenceErrorHelper errorHelper;

    @SuppressLint("CheckResult")
    public ConferenceMonitor(ConferenceCallback callback) {
        this.listener = callback;
        this.errorHelper = new ConferenceErrorHelper();
        mDisposable = new CompositeDisposable();
        mDisposable.add(ConferenceManager.getInstance().conferenceUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConferenceUpdate>() {
                    @Override
                    public void accept(ConferenceUpdate conferenceUpdate) throws Exception {
                        callback.onStateChanged(conferenceUpdate);
                        if (conferenceUpdate.hasPayloadUpdate()) {
                            errorHelper.setResult(conferenceUpdate.getPayload());
                            // The message comes from ConferenceErrorHelper and is empty for busy
                            // or null payloads.
                            callback.showToast(0, errorHelper.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

        // An invitation left unanswered for two minutes (120000 ms) is left.
        mDisposable.add(Observable.interval(120000, 120 * 1000, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ConferenceManager.getInstance().leaveConference();
                        callback.close();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

        mDisposable.add(ConferenceManager.getInstance().conferenceInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKConferenceInfo>() {
                    @Override
                    public void accept(KKConferenceInfo s) throws Exception {
                        // Forwards each emitted conference info as the joined conference's
                        // details.
                        callback.onConferenceJoined(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * 停止监听
     */
    public void stop() {
        // Disposing the composite cancels the update, timeout and info subscriptions together; a
        // second call is skipped since the composite is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * 通过用户id数组获取用户名称
     */
    private String userNames(List<KKIdUser> list) {
        // Joins cached display names with '、', skipping users with no cached info and dropping the
        // final separator; e.g. A and B give 'A、B'.
        StringBuilder stringBuilder = new StringBuilder();
        KKUserInfo userInfo;
        UserService service = KKClient.getService(UserService.class);
        for (KKIdUser user : list) {
            userInfo = service.getCachedUserInfo(user.getUid());
            if (userInfo == null) {
                continue;
            }
            stringBuilder.append(userInfo.getmSName());
            stringBuilder.append("、");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }
}
