/*
 * Client-side entry point: init builds the single instance, its service dispatcher and proxy
 * factory, and the network config, then waits for the first bind result from the remote service
 * manager. That result is handled on the main thread: the auth service loads its cache, the result
 * is pushed into bindResult, and BaseService is initialized. A true result reaches the
 * constructor's subscriber, which starts feeding login status events from the cross-process bus
 * into loginStatus and starts BaseService. getInstance throws until init has run with a context.
 */
package com.zallavo.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.zallavo.im.net.http.KkNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.NetConfig;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.sdk.interprocess.RemoteServiceManager;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.util.PreferenceManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

@SuppressLint("CheckResult")
public class KKSdk {

    @SuppressLint("StaticFieldLeak")
    private static KKSdk instance;

    private ServiceDispatcher invoker;
    private ServiceProxyFactory serviceFactory;
    public Context context;
    private final RemoteServiceManager interprocess;
    /**
     * Behavior relays replay the latest value, so subscribers added after binding or after a
     * status change still receive the current state.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<Boolean> bindResult = com.jakewharton.rxrelay2.BehaviorRelay.<Boolean>create();
    private com.jakewharton.rxrelay2.BehaviorRelay<Integer> loginStatus = com.jakewharton.rxrelay2.BehaviorRelay.<Integer>create();

    private KKSdk(Context context) {
        long start_time = System.currentTimeMillis();
        Logger.logDebug("KKGlobal", "KKGlobal <init> start");
        this.context = context;
        interprocess = new RemoteServiceManager(this.context);
        // Only a successful bind (true) starts login-status observation; a false result is
        // filtered out and nothing further happens here.
        bindResult.filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean val) {
                return val;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                observeLoginStatus();
                BaseService.start();
            }
        });
        Logger.logDebug("KKGlobal", "KKGlobal <init> use time@" + (System.currentTimeMillis() - start_time));
    }

    public ServiceDispatcher getInvoker() {
        return invoker;
    }

    public ServiceProxyFactory getServiceFactory() {
        return serviceFactory;
    }

    public Integer getCurrentStatus() {
        // Before any status has arrived, 2 is reported as the default.
        return loginStatus.getValue() == null ? 2 : loginStatus.getValue();
    }

    public Observable<Integer> getLoginStatusStream() {
        return loginStatus;
    }

    public Observable<Boolean> getBindResultStream() {
        return bindResult;
    }

    public IBinder getBinder(Class serviceClass) {
        try {
            return interprocess.getBinder(serviceClass);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void observeLoginStatus() {
        // distinctUntilChanged skips repeats, so the preference is only rewritten when the status
        // actually changes; any non-zero status is stored as logged in.
        loginStatus.distinctUntilChanged().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer status) throws Exception {
                onLoginStatus(status);
            }

            public void onLoginStatus(Integer status) throws Exception {
                PreferenceManager.saveGlobal("logined_status_1", status != 0);
                Logger.infoFormat("login status change to:%s", status);
            }
        });

        // Status events from the cross-process bus are moved to the main thread and fed into the
        // relay that the subscription above reads.
        MPBus.get().toObservable("login_status", Integer.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        ).subscribe(loginStatus);
    }


    public RemoteServiceManager getInterprocess() {
        return interprocess;
    }

    public static void init(Context context) {
        long start_time = System.currentTimeMillis();
        // A second init is ignored, keeping the first context and instance.
        if (instance != null) return;
        instance = new KKSdk(context);
        instance.invoker = new ServiceDispatcher();
        instance.serviceFactory = new ServiceProxyFactory();
        NetConfig netConfig = NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(KkNetParams.getInstance()).build();
        NetBaseInitializer.initialize(netConfig);
        // take(1) handles only the first bind state; the binding is subscribed on a new thread and
        // its result is handled on the main thread.
        instance.interprocess.getBindState().map(new LogFunction<>("KKGlobal bind service result"))
                .take(1L).
                subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        AuthService authService = KKClient.getService(AuthService.class);
                        authService.loadCacheAndInit();
                        // Accepting here runs the constructor's subscriber synchronously, so for a
                        // true result BaseService.start runs before BaseService.init below.
                        instance.bindResult.accept(aBoolean);
                        BaseService.init();
                    }
                });
        KKInitHelper.init(context);
        Logger.logDebug("KKGlobal", "init KKGlobal total use@" + (System.currentTimeMillis() - start_time));
    }

    public static KKSdk getInstance() {
        if (instance == null || instance.context == null)
            throw new RuntimeException("KKClient not init");
        return instance;
    }

    public boolean isInValid() {
        if (instance == null) return false;
        return interprocess != null;
    }


}
