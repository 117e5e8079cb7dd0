/*
 * Singleton that passes frames to the engine by operation name and returns the engine's int result
 * unchanged.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Hands camera frames and captured screen pictures to the engine's encoders.
 */
public class VideoDevice {

    private static final VideoDevice instance = new VideoDevice();

    private VideoDevice() {
    }

    public static VideoDevice getInstance() {
        return instance;
    }

    public int writeVideoSample(long timeMs, byte[] data, int length) {
        return NativeMeetingEngine.call("writeVideoSample", timeMs, data, length);
    }

    /** Hands a captured screen picture (RGBA, rowStride bytes a row) to the screen-share encoder. */
    public int writeScreenSample(long timeMs, byte[] rgba, int width, int height, int rowStride) {
        // For a tightly packed picture, rowStride is width times 4; for example, width 720 gives
        // 2880.
        return NativeMeetingEngine.call("writeScreenSample", timeMs, rgba, width, height, rowStride);
    }
}
