/*
 * Drives a shared login lifecycle for every BaseService instance. Each constructed service
 * registers itself in a static list and as a message listener, and start() subscribes to MPBus
 * topics that turn login, logout, offline-login and server-notice events into stage numbers.
 * onLifeCycleChange is synchronized on the class and walks the stages in the order INIT,
 * LOAD_DATA, LOGIN_OVER through changeBefore, so a later stage first replays any earlier stage not
 * yet reached. doChange then calls the matching callback on each registered service. Static fields
 * hold the reached stage, the previous request and the first-login and first-bind flags shared by
 * all services.
 */
package com.zallavo.sdk.wrapper;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;

import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.auth.consts.SerNoticeEnum;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.MsgManager;
import com.zallavo.sdk.wrapper.msg.TransMsgListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.LinkedList;

@SuppressLint("CheckResult")
public abstract class BaseService implements TransMsgListener {
    /**
     * Stage numbers are ordered: changeBefore compares them with < and >=, so INIT < LOAD_DATA <
     * LOGIN_OVER must hold; LOGOUT is handled on its own path.
     */
    public static final int INIT = 0;
    public static final int LOAD_DATA = 1;
    public static final int LOGIN_OVER = 2;
    public static final int LOGOUT = 3;
    private final static String TAG = "BaseService";
    /**
     * Highest stage dispatched since start or the last logout; -1 means none, which lets
     * changeBefore fire INIT again.
     */
    private volatile static int currentServiceLife = -1;
    /**
     * Cleared after the first INIT dispatch, so onInit, and with it bindMPEvent, runs only during
     * that first dispatch even when INIT is dispatched again after a logout.
     */
    private static boolean isFirstBindEvent = true;
    /**
     * Every constructed service, in construction order; a dispatch reaches only the services
     * constructed before it happens.
     */
    private static LinkedList<BaseService> list = new LinkedList<>();
    /**
     * Passed to onLoginOver; true until the first LOGIN_OVER dispatch and set back to true by each
     * LOGOUT dispatch.
     */
    private static boolean firstLogin = true;
    /**
     * Stage passed to the previous onLifeCycleChange call; as an int field it starts at 0, the
     * value of INIT.
     */
    private static int lastState;
    /**
     * Gates LOGIN_OVER so it is dispatched once per login: cleared on dispatch and set again when
     * login_status reports 2.
     */
    private static boolean isLogining = true;

    /**
     * Called from the default onInit, so it runs only during the first INIT dispatch.
     */
    protected abstract void bindMPEvent();



    /**
     * Registers the new service for lifecycle dispatches and, through MsgManager, for onTransMsg
     * calls.
     */
    public BaseService() {
        super();
        list.add(this);
        MsgManager.getInstance().addListener(this);
    }

    /**
     * Dispatches INIT to the services constructed so far; a service created after this call misses
     * onInit.
     */
    public static void init() {
        onLifeCycleChange(INIT);
    }

    /**
     * Subscribes the lifecycle to four bus topics, each delivering on the Android main thread, and
     * calls requestData on the IAuthRemote once its binder arrives.
     */
    public static void start() {
        MPBus.get().toObservable("login_status", Integer.class)
                .map(new LogFunction<>("BaseService login_status result:"))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(status -> {
                    // a "logining" status allows the next login-over event to be dispatched again
                    if (status == 2) {
                        // Value 2 equals StatusCode.logining; it only re-arms the flag and is then
                        // filtered out.
                        isLogining = true;
                    }
                    // Only 1 (StatusCode.logined) passes. For example, the sequence 2, 1 re-arms
                    // the flag and then dispatches LOGIN_OVER, while 1, 1 dispatches it only once.
                    return status == 1;
                })
                .subscribe(status -> {
                    // Same value as LOGIN_OVER.
                    final int loginOvered = 2;
                    onLifeCycleChange(loginOvered);
                });

        MPBus.get().toObservable("logout_event", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) {
                        final int logout = LOGOUT;
                        // A false logout_event is ignored.
                        if (status) {
                            onLifeCycleChange(logout);
                        }
                    }
                });

        MPBus.get().toObservable("offline_login", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isSuccess) {
                        // Only successful offline logins continue; they advance the lifecycle to
                        // LOAD_DATA, replaying INIT first if the stage is still below it.
                        return isSuccess;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        onLifeCycleChange(LOAD_DATA);
                    }
                });

        // 服务通知
        MPBus.get().toObservable("serNotice", SerNoticeEnum.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<SerNoticeEnum>() {
                    @Override
                    public boolean test(SerNoticeEnum notice) {
                        // Any notice other than eEmpty is handled as a logout.
                        return notice != SerNoticeEnum.eEmpty;
                    }
                })
                .subscribe(new Consumer< SerNoticeEnum>() {
                    @Override
                    public void accept( SerNoticeEnum notice) {
                        BaseService.onLifeCycleChange(LOGOUT);
                    }
                });


        KKSdk.getInstance().getInterprocess().getBinderRx(IAuthRemote.class)
                .map(new Function<IBinder, IAuthRemote>() {
                    @Override
                    public IAuthRemote apply(IBinder binder) throws Exception {
                        // Converts the raw binder into an IAuthRemote through its stub.
                        return IAuthRemote.AuthRemoteStub.asInterface(binder);
                    }
                })
                .subscribe(new Consumer<IAuthRemote>() {
                    @Override
                    public void accept(IAuthRemote remote) {
                        // A RemoteException from the cross-process call is only printed; the
                        // request is not retried.
                        try {
                            Logger.i(TAG, "requestData");
                            remote.requestData();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Worked example from a fresh start: login_status 1 calls this with 2. lastState is 0, so
     * changeBefore dispatches INIT and then LOAD_DATA. isLogining starts true, so LOGIN_OVER goes
     * out with firstLogin true and the stage becomes 2. A second 1 with no 2 between does nothing,
     * since lastState is 2 and isLogining is false.
     */
    private synchronized static void onLifeCycleChange(int status) {
        Logger.d(TAG, "onLifeCycleChange called with: status = [" + status + "] currentServiceLife = " + currentServiceLife);
        // Logout is dispatched whatever the current stage; the stage then drops to -1 so the next
        // INIT or LOAD_DATA replays from the start.
        if (status == LOGOUT) {
            doChange(LOGOUT);
            currentServiceLife = -1;
        } else if (status == LOGIN_OVER) {
            // Replays INIT and LOAD_DATA only when the previous request was not also LOGIN_OVER.
            if (lastState != status) {
                changeBefore(LOGIN_OVER);
            }
            if (isLogining) {
                isLogining = false;
                doChange(LOGIN_OVER);
            }

            // Set even when isLogining suppressed the LOGIN_OVER dispatch.
            currentServiceLife = LOGIN_OVER;

        } else {
            // INIT and LOAD_DATA fire only stages not yet reached, so a repeated LOAD_DATA does
            // nothing until a logout resets the stage.
            changeBefore(status);
        }

        lastState = status;
    }

    /**
     * Fires, in order, each stage from INIT up to status that is above the current stage; for
     * LOGIN_OVER it stops at LOAD_DATA and leaves LOGIN_OVER to the caller.
     */
    private static void changeBefore(int status) {
        if (currentServiceLife < INIT && status >= INIT) {
            doChange(INIT);
            currentServiceLife = INIT;
        }
        if (currentServiceLife < LOAD_DATA && status >= LOAD_DATA) {
            doChange(LOAD_DATA);
            currentServiceLife = LOAD_DATA;
        }
    }

    /**
     * Runs callbacks for every registered service in list order; an exception in one is printed
     * and the rest still run.
     */
    private static void doChange(int status) {
        for (BaseService s : list) {
            try {
                switch (status) {
                    case INIT:
                        // After a logout, INIT still advances the stage but calls no onInit.
                        if (isFirstBindEvent) {
                            s.onInit();
                        }
                        break;
                    case LOAD_DATA:
                        s.onLoadData();
                        break;
                    case LOGIN_OVER:
                        s.onLoginOver(firstLogin);
                        break;
                    case LOGOUT:
                        s.onLogout();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Flags change only after the loop, so every service in one dispatch sees the same
        // firstLogin value.
        if (status == LOGIN_OVER) {
            firstLogin = false;
        }

        if (status == LOGOUT) {
            firstLogin = true;
        }

        if (status == INIT) {
            isFirstBindEvent = false;
        }
    }

    /**
     * A subclass overriding this must call super.onInit(), or bindMPEvent is never called.
     */
    public void onInit() {
        bindMPEvent();
        Logger.d("BaseService #" + this.getClass().getSimpleName() + " onInit");

    }

    public void onLoadData() {
        Logger.d("BaseService #" + this.getClass().getSimpleName() + " onLoadData");

    }

    public void onLoginOver(boolean bFirstLogin) {
        Logger.d("BaseService #" + this.getClass().getSimpleName() + " onLoginOver, bFirstLogin = "
                + bFirstLogin);
    }

    /**
     * Throws RuntimeException if KKClient.init has not run yet.
     */
    public static <T> T getService(Class<T> cls) {
        return KKClient.getService(cls);
    }

    public void onLogout() {
        Logger.d("BaseService #" + this.getClass().getSimpleName() + " onLogout");
    }

    /**
     * Empty by default; receives each FunctionInfo split out of a holder.
     */
    public void onTransMsg(FunctionInfo functionInfo) {

    }

    @Override
    public void onTransMsg(FunctionInfoHolder functionInfoHolder) {
        for (FunctionInfo functionInfo : functionInfoHolder.getFunctionInfos()) {
            onTransMsg(functionInfo);
        }
    }


}
