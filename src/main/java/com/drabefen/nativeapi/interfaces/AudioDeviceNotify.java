/*
 * Receives the echo-delay result: an error id and the measured delay in milliseconds.
 */
package com.drabefen.nativeapi.interfaces;

public interface AudioDeviceNotify {

    void handleDelayDetectCallBack(int errorId, int delayMs);
}
