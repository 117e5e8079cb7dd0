/*
 * Serves AppSettingApi in the UI process by forwarding writes over Binder and answering reads from
 * local copies. Getters return the NotifySettings static fields, which the constructor keeps
 * current by copying every CHANGE_EVENT bundle from MPBus into NotifySettings. Each write gets the
 * AppSettingAidl through service() and makes the matching remote call, whose AppSettingManager
 * side posts the new values back on the bus. After KKClient init, each change of uid triggers a
 * remote load so the other process rebroadcasts its settings. invoke lets this object back a
 * java.lang.reflect.Proxy by dispatching the proxy's calls onto itself.
 */
package com.zallavo.config;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zallavo.commonData.NotifySettings;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RemoteSettingsClient implements AppSettingApi, InvocationHandler {

    /**
     * Last uid passed by the filter; starting at 0 means a first uid of 0 triggers no load.
     */
    private long lastUid = 0L;

    public RemoteSettingsClient() {

        // Each bundle overwrites only the flags it contains and leaves the others as they were.
        MPBus.get().toObservable(AppSettingApi.CHANGE_EVENT, Bundle.class).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                applyBundle(bundle);
            }

            public void applyBundle(Bundle data) {
                NotifySettings.fromBundle(data);
            }

        });

        // loadSettingsOnLogin runs for each init emission, each building its own uid subscription;
        // all of them share lastUid through the filter.
        KKClient.observerInit().flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return loadSettingsOnLogin((Boolean) o);
            }

            public Observable<AppSettingAidl> loadSettingsOnLogin(Boolean aBoolean) throws Exception {
                return KKClient.getService(AuthService.class)
                        .observeUidChange()
                        .filter(new Predicate() {
                            @Override
                            public boolean test(Object o) throws Exception {
                                return isUidChanged((Long) o);
                            }

                            public boolean isUidChanged(Long uid) {
                                // The Long is unboxed and compared by value: uid 0 then 5 passes,
                                // 5 again is dropped, 7 passes.
                                if (uid != lastUid) {
                                    lastUid = uid;
                                    return true;
                                }
                                return false;
                            }
                        })
                        .flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return serviceForUid((Long) o);
                            }

                            // The uid itself is not used; its change only causes a fresh binder
                            // lookup.
                            public Observable<AppSettingAidl> serviceForUid(Long uid) throws Exception {
                                return service();
                            }
                        });
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                applyTo((AppSettingAidl) o);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                // A RemoteException is printed and dropped, so a failed load leaves the local
                // copies as they were until the next bus event.
                try {
                    appSettingAidl.load();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public boolean isAcceptNotify() {
        // Reads the last value from the bus, or the NotifySettings default before any arrives; no
        // IPC happens.
        return NotifySettings.notiEnabled;
    }

    @Override
    public void setAcceptNotify(boolean accept) {
        // Returns at once; the remote save runs whenever service() emits a binder, and the local
        // flag changes only when the resulting bus event arrives, so isAcceptNotify right after
        // this call can still return the old value.
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    // notify is fixed to true, as in the setters of AppSettingManager.
                    appSettingAidl.saveAcceptNotify(accept, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void saveAcceptNotify(boolean accept, boolean notify) {
        // Save variants pass the caller's notify through unchanged, so false stores and broadcasts
        // the value without a device-info report.
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    appSettingAidl.saveAcceptNotify(accept, notify);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public boolean isPlaySound() {
        return NotifySettings.soundEnabled;
    }

    @Override
    public void setPlaySound(boolean isAllow) {
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    appSettingAidl.savePlaySound(isAllow,true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void savePlaySound(boolean isAllow, boolean notify) {
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    appSettingAidl.savePlaySound(isAllow, notify);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void setVibration(boolean is) {
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    appSettingAidl.saveVibration(is, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void saveVibration(boolean is, boolean notify) {
        service().subscribe(new Consumer<AppSettingAidl>() {
            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    appSettingAidl.saveVibration(is, notify);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isVibration() {
        return NotifySettings.vibrationEnabled;
    }

    @Override
    public boolean isMobileNotify() {
        return NotifySettings.mobileNotifyEnabled;
    }

    @Override
    public void saveMobileNotify(boolean open, boolean upload) {
        service().subscribe(new Consumer<AppSettingAidl>() {

            @Override
            public void accept(AppSettingAidl appSettingAidl) throws Exception {
                applyTo(appSettingAidl);
            }

            public void applyTo(AppSettingAidl appSettingAidl) {
                try {
                    // upload is sent in the slot that carries notify for the other save calls.
                    appSettingAidl.saveMobileNotify(open, upload);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // method is always an AppSettingApi method, which this class implements, so invoking it on
        // this succeeds; exceptions from the target arrive wrapped in InvocationTargetException.
        return method.invoke(this, args);
    }

    private Observable<AppSettingAidl> service() {
        // Each call asks the interprocess layer again for the binder, and each IBinder it emits is
        // converted by Stub.asInterface into the local object or a Proxy.
        return KKSdk.getInstance().getInterprocess().getBinderRx(AppSettingAidl.class).map(new Function<IBinder, AppSettingAidl>() {
            @Override
            public AppSettingAidl apply(IBinder serviceBinder) throws Exception {
                return asAidl(serviceBinder);
            }

            public AppSettingAidl asAidl(IBinder serviceBinder) throws Exception {
                return AppSettingAidl.Stub.asInterface(serviceBinder);
            }

        });
    }
}
