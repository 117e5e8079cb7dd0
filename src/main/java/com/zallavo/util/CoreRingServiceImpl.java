/*
 * Exposes ring, vibration and audio-mode operations as ICoreRingService by delegating each method
 * to static methods of RingTypes. It uses the same ClassId value as its interface. get is marked
 * @GetInstance and returns one lazily created instance.
 */
package com.zallavo.util;

import com.zallavo.hermes.annotation.ClassId;
import com.zallavo.hermes.annotation.GetInstance;
import com.zallavo.sdk.R;

@ClassId("CoreRingServiceImpl")
public class CoreRingServiceImpl implements ICoreRingService {
    private static volatile CoreRingServiceImpl _ins=null;

    @GetInstance
    public static CoreRingServiceImpl get(){
        if (_ins == null) {
            _ins = new CoreRingServiceImpl();
        }
        return _ins;
    }
    @Override
    public void playCallRing(boolean isOwner, boolean loop, boolean isSip) {
        RingTypes.playCallRing(isOwner, loop, isSip);
    }

    @Override
    public void stopIncallRing(boolean send) {
        RingTypes.stopIncallRing(send);
    }

    @Override
    public void ringDo(boolean isSip) {
        // Plays the call_error_do raw sound, passing false as the first argument and null as the
        // last one to playSound.
        RingTypes.playSound(false, isSip, R.raw.call_error_do, null);
    }

    @Override
    public boolean isIncallRing() {
        return RingTypes.isIncallRing();
    }

    @Override
    public void vibrate(boolean isSip) {
        RingTypes.vibrate(isSip);
    }

    @Override
    public void setMediaPlayerMode(boolean sip) {
        // The interface calls this setMediaPlayerMode, but it maps to RingTypes.setCallAudioMode.
        RingTypes.setCallAudioMode(sip);
    }
}
