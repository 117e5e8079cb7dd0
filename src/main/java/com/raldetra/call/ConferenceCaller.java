/*
 * Drives an outgoing conference call for a UI callback. At construction it subscribes to
 * conference updates, a one-second ticker and conference info, all delivered on the main thread.
 * Updates carrying an error payload or a non-1 info status close the UI, either at once or through
 * a CloseTimer held in reconnectTimer; the ticker checks that timer each second while pushing
 * fresh conference info. stop disposes all three subscriptions, and inviteUsers reports failures
 * as a toast listing the invitees' names.
 */
package com.raldetra.call;

import android.annotation.SuppressLint;

import com.raldetra.R;
import com.raldetra.manger.ConferenceManager;
import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.net.response.ConferenceResponse;
import com.zallavo.libs.utils.AppContext;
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

public class ConferenceCaller {


    private ConferenceCallback listener;
    private CompositeDisposable mDisposable;
    private ConferenceErrorHelper errorHelper;

    @SuppressLint("CheckResult")
    public ConferenceCaller(ConferenceCallback callback) {
        this.listener = callback;
        this.errorHelper = new ConferenceErrorHelper();
        mDisposable = new CompositeDisposable();
        mDisposable.add(ConferenceManager.getInstance().conferenceUpdateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConferenceUpdate>() {
                    @Override
                    public void accept(ConferenceUpdate conferenceUpdate) throws Exception {
                        callback.onStateChanged(conferenceUpdate);
                        // A payload update always shows the message from ConferenceErrorHelper,
                        // which is empty for busy; a busy callee closes after a 3 s delay, and
                        // anything else closes at once.
                        if (conferenceUpdate.hasPayloadUpdate()) {
                            errorHelper.setResult(conferenceUpdate.getPayload());
                            callback.showToast(0, errorHelper.getErrMsg());
                            //发起会议遇到用户占线时，延迟3s再退出
                            if (conferenceUpdate.getPayload().isBusy()) {
                                reconnectTimer = new CloseTimer(3000);
                            } else {
                                callback.close();
                            }
                        }

                        // A non-1 info status starts a new 3 s close timer, replacing any pending
                        // one and so pushing the deadline back.
                        if (conferenceUpdate.hasInfoUpdate() &&
                                conferenceUpdate.getConferenceInfo().getStatus() != 1) {
                            //会议状态不为1时，进行3s的延迟关闭
                            reconnectTimer = new CloseTimer(3000);
                        }

                        // Runs after the two checks above, so a timer set by this same update
                        // suppresses the immediate close.
                        if (conferenceUpdate.hasExtraUpdate() && reconnectTimer == null) {
                            //有额外更新且没有等待中的延迟关闭时，直接关闭会议
                            callback.close();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

        //每秒刷新会议信息并检查延迟关闭
        mDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KKConferenceInfo conferenceInfo = ConferenceManager.getInstance().getConferenceInfo();
                        callback.onInfoRefreshed(conferenceInfo);
                        if (reconnectTimer != null) {
                            //检查是否到了延迟关闭的时间
                            reconnectTimer.run();
                        }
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
                        callback.onConferenceJoined(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @SuppressLint("CheckResult")
    public void inviteUsers(final List<KKIdUser> users) {
        // The success result is ignored, and this subscription is not added to mDisposable, so
        // stop does not cancel it.
        ConferenceManager.getInstance().inviteUsers(users)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConferenceResponse>() {
                    @Override
                    public void accept(ConferenceResponse conferenceResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        final String description = String.format(
                                AppContext.context.getString(R.string.kk_invite_fail_text),
                                userNames(users));
                        listener.showToast(0, description);
                    }
                });
    }

    public void cancelCall() {
        ConferenceManager.getInstance().endConference();
    }

    public void stop() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 通过用户id数组获取用户名称
     */
    private String userNames(List<KKIdUser> list) {
        // Joins cached display names with '、', skipping users with no cached info, then deletes
        // the one trailing separator; e.g. A, an uncached user and B give 'A、B', and an empty or
        // fully uncached list gives an empty string.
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

    /**
     * Pending delayed close, or null when none; set by update handling and cleared by CloseTimer
     * when it fires.
     */
    private volatile CloseTimer reconnectTimer;

    public class CloseTimer implements Runnable {
        private long time;

        public CloseTimer(long delay) {
            // Stores an absolute wall-clock deadline, e.g. created at 10000 ms with a 3000 ms
            // delay it closes at 13000 ms or later.
            time = System.currentTimeMillis() + delay;
        }

        @Override
        public void run() {
            if (System.currentTimeMillis() >= time) {
                // Cleared before calling close so later extra updates see no pending timer and may
                // close directly; before the deadline each call does nothing.
                reconnectTimer = null;
                if (listener != null) {
                    listener.close();
                }
            }
        }
    }
}
