/*
 * Enumerates voice input states across recording and playback, including their paused states.
 */
package com.zallavo.view.chatInput;

public enum VoiceInputStatus {
    prepare,
    recording,
    record_pause,
    record_done,
    play,
    play_pause
}
