/*
 * Single shared front for the engine's audio device. Starting the echo-delay test and releasing
 * the device are both synchronized, so the stored notify object always belongs to the last start
 * that succeeded, or has been cleared by release.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * The engine's audio device: the echo-delay test plays a file and listens for it.
 */
public class AudioDevice {

    private static final AudioDevice instance = new AudioDevice();

    private AudioDeviceNotify notify;

    private AudioDevice() {
    }

    public static AudioDevice getInstance() {
        return instance;
    }

    /**
     * @return 0 when the test started (results come through notify), -1 when it could not start
     */
    public synchronized int startEchoDetect(String filePath, AudioDeviceNotify notify) {
        int result = NativeMeetingEngine.startEchoDetect(filePath);
        // The listener is kept only when the native start did not fail, so a failed start leaves
        // no listener behind.
        this.notify = result == NativeMeetingEngine.FAILED ? null : notify;
        return result;
    }

    public synchronized void release() {
        // Cleared before the native release, so no listener stays attached to a released device.
        notify = null;
        NativeMeetingEngine.call("releaseAudioDevice");
    }
}
