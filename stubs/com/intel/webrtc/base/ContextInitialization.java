// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ContextInitialization: sets up no media engine.
package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

public class ContextInitialization {

    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        return this;
    }

    public ContextInitialization setCodecHardwareAccelerationEnabled(boolean enabled) {
        return this;
    }

    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context encoderContext,
                                                                     EglBase.Context decoderContext) {
        return this;
    }

    public void initialize() {
    }
}
