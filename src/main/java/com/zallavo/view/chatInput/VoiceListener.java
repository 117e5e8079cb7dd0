/*
 * Callback for a finished recording's path, guid and duration, and status changes.
 */
package com.zallavo.view.chatInput;

public interface VoiceListener {
    public void onRecordFinished(final String filePath, final String guid, final long ts);
    public void onStatusChanged(final VoiceInputStatus status);
}
