/*
 * Client side of ring setting: it resolves the ring AIDL binder through the SDK's interprocess
 * helper and sends a RingInfo over it off the caller's thread. Both binding failures and
 * remote-call failures are dropped silently.
 */
package com.zallavo.sdk.wrapper.ring;

import android.os.IBinder;
import android.os.RemoteException;

import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.ring.model.RingInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class RingServiceImpl extends BaseService implements RingService {

    @Override
    protected void bindMPEvent() {

    }

    @Override
    public void settingRing(final RingInfo ringInfo) {
        // observeOn moves delivery of the resolved interface to the io scheduler, so the blocking
        // transact runs on an io thread rather than the emitting one.
        service().observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<RingServiceAidl>() {
            @Override
            public void accept(RingServiceAidl ringServiceAidl) throws Exception {
                try {
                    ringServiceAidl.settingRing(ringInfo);
                } catch (RemoteException e) {
                    // remote failures are ignored
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // bind failures are ignored
            }
        });
    }


    /**
     * Wraps each emitted IBinder with asInterface, giving the local Stub when the service is in
     * this process.
     */
    public Observable<RingServiceAidl> service() {
        return KKSdk.getInstance().getInterprocess().getBinderRx(RingServiceAidl.class)
                .map(new Function<IBinder, RingServiceAidl>() {
                    @Override
                    public RingServiceAidl apply(IBinder iBinder) throws Exception {
                        return RingServiceAidl.Stub.asInterface(iBinder);
                    }
                });
    }
}
