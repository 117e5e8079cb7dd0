/*
 * Wraps a throwable from a network call together with three separately settable integers, each
 * starting at -1. They are an error code taken from the throwable, a success or failure status,
 * and an event stage. The constructor extracts the code, and the mark and is methods then write
 * and read status and event using the StatusCode and EventCode constants.
 */
package com.raldetra.common;

import com.zallavo.netbase.http.ExceptionHandle;

public class RequestError {
    Throwable error;
    int code = -1;
    int status = -1;
    int event = -1;
    boolean httpError;

    public RequestError(Throwable error) {
        setThrowable(error);
    }

    /**
     * For an ExceptionHandle.ResponseThrowable, both the code and the HTTP-error flag come from
     * the response. Any other throwable counts as an HTTP error with the code left at -1. A null
     * throwable leaves httpError false and the code at -1.
     */
    private void setThrowable(Throwable error) {

        this.error = error;
        if (error != null) {
            if (error instanceof ExceptionHandle.ResponseThrowable)    {
                ExceptionHandle.ResponseThrowable absResponse = (ExceptionHandle.ResponseThrowable) error;
                this.code = absResponse.code;
                httpError = absResponse.isHttpErr();
            } else {
                httpError = true;
            }
        }
    }

    /**
     * A code still at -1 is reported as an HTTP error whatever httpError holds. This covers a null
     * or non-response throwable when setCode was never called.
     */
    public boolean isHttpErr(){
        if (this.code == -1){
            return true;
        }
        return httpError;
    }

    public void markSucceeded(){
        status = ConferenceConst.StatusCode.STATUS_SUCCEEDED;
    }

    public void markFailed(){
        status = ConferenceConst.StatusCode.STATUS_FAILED;
    }

    /**
     * status starts at -1, so a fresh instance is neither succeeded nor failed.
     */
    public boolean isSucceeded(){
        return status == ConferenceConst.StatusCode.STATUS_SUCCEEDED;
    }

    public boolean isFailed(){
        return status == ConferenceConst.StatusCode.STATUS_FAILED;
    }

    public int getCode() {
        return code;
    }

    public boolean isBusy() {
        return code == ConferenceConst.ErrorCode.ERROR_CONFIG;
    }

    public boolean isTimeout() {
        return code == ConferenceConst.ErrorCode.ERROR_NETWORK;
    }
    public boolean isOffline() {
        return code == ConferenceConst.ErrorCode.ERROR_TIMEOUT;
    }
    public boolean isRefused() {
        return code == ConferenceConst.ErrorCode.ERROR_REFUSED;
    }

    /**
     * setEvent accepts any value, but the is methods recognise only the EventCode constants.
     */
    public void setEvent(int event){
        this.event = event;
    }

    public int getEvent(){
        return event;
    }

    public void markEventSyncing(){
        this.event = ConferenceConst.EventCode.EVENT_SYNCING;
    }

    public boolean isEventSyncing(){
        return event == ConferenceConst.EventCode.EVENT_SYNCING;
    }

    public void markEventPending() {
        this.event = ConferenceConst.EventCode.EVENT_PENDING;
    }

    public void markEventDone() {
        this.event = ConferenceConst.EventCode.EVENT_DONE;
    }

    public boolean isEventPending() {
        return event == ConferenceConst.EventCode.EVENT_PENDING;
    }

    public void markEventUpdate() {
        this.event = ConferenceConst.EventCode.EVENT_UPDATE;
    }

    public boolean isUpdateStatus() {
        return event == ConferenceConst.EventCode.EVENT_UPDATE;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
