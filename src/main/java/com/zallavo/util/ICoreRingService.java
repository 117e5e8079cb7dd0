/*
 * Contract for call ringing, the error tone, vibration and audio mode, implemented by
 * CoreRingServiceImpl under the same ClassId value.
 */
package com.zallavo.util;

import com.zallavo.hermes.annotation.ClassId;

@ClassId("CoreRingServiceImpl")
public interface ICoreRingService {
    void playCallRing(boolean isOwner, boolean loop, boolean isSip);

    void stopIncallRing(boolean send);

    void ringDo(boolean isSip);

    boolean isIncallRing();

    void vibrate(boolean sip);

    void setMediaPlayerMode(boolean sip);
}
