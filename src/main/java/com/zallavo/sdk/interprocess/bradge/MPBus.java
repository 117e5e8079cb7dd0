package com.zallavo.sdk.interprocess.bradge;

import android.os.IBinder;
import android.os.RemoteException;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.KKService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Multi-process event bus. Events are told apart by a String tag, as on RxBus. An event posted in the
 * service process (KKService, ":core") reaches subscribers there and, through BradgeBusImpl, every other
 * process that has bound the service; an event posted in such a process goes to the service process, which
 * hands it on to the others. Values cross processes in a Parcel (Parcel.writeValue): Parcelable,
 * Serializable (enums), String, boxed primitives and lists of them.
 * A process other than the service's joins the bus once KKSdk has bound the service; until then (and when
 * the service runs in the same process) events stay in the posting process.
 */
public class MPBus {
    private static final String TAG = "MPBus";
    private static final MPBus INSTANCE = new MPBus();

    private final PublishRelay<Object[]> local = PublishRelay.create();
    private final Relay<Object[]> events = local.toSerialized();
    /**
     * The service process's bus while this process is joined to it, else null.
     */
    private volatile IBusBradge remote;
    private final IBusBradge.Stub receiver = new IBusBradge.Stub() {
        @Override
        public void post(String tag, Object value, IBusBradge source) {
            events.accept(new Object[]{tag, value});
        }

        @Override
        public void addListener(IBusBradge listener) {
        }

        @Override
        public void removeListener(IBusBradge listener) {
        }
    };
    private boolean attached;

    public static MPBus get() {
        INSTANCE.attach();
        return INSTANCE;
    }

    /**
     * Delivers the event in this process, then to the other processes on the bus.
     */
    public void post(String tag, Object value) {
        if (KKService.isServiceProcess()) {
            events.accept(new Object[]{tag, value});
            BradgeBusImpl.getInstance().broadcast(tag, value, null);
            return;
        }
        IBusBradge service = remote;
        if (service == null) {
            events.accept(new Object[]{tag, value});
            return;
        }
        events.accept(new Object[]{tag, value});
        try {
            service.post(tag, value, receiver);
        } catch (RemoteException | RuntimeException e) {
            Logger.logError(TAG, "post " + tag + " to service process failed: " + e);
        }
    }

    /**
     * Events of this tag whose value is of the given type; the value is never null.
     */
    public <T> Flowable<T> toObservable(final String tag, final Class<T> clazz) {
        return local.toFlowable(BackpressureStrategy.BUFFER)
                .filter(new Predicate<Object[]>() {
                    @Override
                    public boolean test(Object[] event) {
                        return TextUtils.equals((String) event[0], tag) && clazz.isInstance(event[1]);
                    }
                }).map(new Function<Object[], T>() {
                    @Override
                    public T apply(Object[] event) {
                        return clazz.cast(event[1]);
                    }
                });
    }

    public <T> Consumer<T> asConsumer(final String tag) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) {
                post(tag, t);
            }
        };
    }

    /**
     * Delivery inside this process only, for events that arrive from another process.
     */
    void postLocal(String tag, Object value) {
        events.accept(new Object[]{tag, value});
    }

    /**
     * Once KKSdk exists in this process, joins the bus of the service process each time the service is
     * bound. Nothing is done in the service process itself.
     */
    private synchronized void attach() {
        if (attached) {
            return;
        }
        try {
            KKSdk.getInstance();
        } catch (RuntimeException notInit) {
            return;
        }
        attached = true;
        KKSdk.getInstance().getInterprocess().getBindState().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bound) {
                if (!bound) {
                    remote = null;
                    return;
                }
                try {
                    IBinder binder = KKSdk.getInstance().getInterprocess().getBinder(IBusBradge.class);
                    // A binder of this process: service and bus are local, nothing to join.
                    if (binder == null || binder.queryLocalInterface(IBusBradge.class.getName()) != null) {
                        remote = null;
                        return;
                    }
                    IBusBradge service = IBusBradge.Stub.asInterface(binder);
                    service.addListener(receiver);
                    remote = service;
                } catch (RemoteException | RuntimeException e) {
                    Logger.logError(TAG, "join the bus of the service process failed: " + e);
                    remote = null;
                }
            }
        });
    }
}
