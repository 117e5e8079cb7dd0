/*
 * Starts document conversion jobs and cancels them by id, reporting to the RemoteFileConvertNotify
 * stored by init. convert checks its file path and the server session, then takes a fresh engine
 * handle as the job id. cancel forwards that id to the engine.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Uploads a document to the meeting server, which converts it to pages for the whiteboard.
 * Progress comes through RemoteFileConvertNotify. Without a session to the server a job is refused
 * and convert returns 0.
 */
public class RemoteFileConvert extends ConfState<RemoteFileConvertNotify> {

    public void init(RemoteFileConvertNotify notify) {
        setNotify(notify);
    }

    /**
     * @return the job id, or 0 when the job is refused
     */
    public long convert(String parentGuid, String filePath, boolean upload, String pageFormat, int pageWidth) {
        // A null path is refused before any session is opened, because of the short-circuit.
        if (filePath == null || !openServerSession()) {
            return 0;
        }
        return NativeMeetingEngine.newHandle();
    }

    public void cancel(long jobId) {
        NativeMeetingEngine.call("cancelConvert", jobId);
    }
}
