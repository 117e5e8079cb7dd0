/*
 * Receiving-side Stub that keeps only the most recent RingInfo sent; getRingInfo returns null
 * until a call arrives or when null was sent.
 */
package com.zallavo.sdk.wrapper.ring;

import android.os.RemoteException;

import com.zallavo.sdk.wrapper.ring.model.RingInfo;

public class RingServiceReceiver extends RingServiceAidl.Stub {
    private RingInfo ringInfo;

    public RingServiceReceiver() {
        super();
    }

    @Override
    public void settingRing(RingInfo ringInfo) throws RemoteException {
        this.ringInfo = ringInfo;
    }

    public RingInfo getRingInfo() {
        return ringInfo;
    }
}
