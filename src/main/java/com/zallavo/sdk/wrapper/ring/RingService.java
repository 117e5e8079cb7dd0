/*
 * Single-method ring-setting contract, kept from removal by code shrinking through @Keep.
 */
package com.zallavo.sdk.wrapper.ring;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.ring.model.RingInfo;

@Keep
public interface RingService {
    void settingRing(RingInfo ringInfo);
}
