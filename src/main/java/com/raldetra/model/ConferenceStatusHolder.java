/*
 * Collects the outcome of a conference server request: an untyped result payload, an error, and
 * status and retry timing. Status setters and queries are delegated to its own RetryStatusInfo.
 * Setting REQUESTING starts the retry clock and counts a retry, SUCCESSFUL or NONE clears them,
 * and isRetryTimeExceeded measures against that clock.
 */
package com.raldetra.model;

import com.raldetra.common.ConferenceConst;
import com.raldetra.common.RequestError;

public class ConferenceStatusHolder {



    private Object data;
    private RequestError error;
    /**
     * Created once per holder. getRetryTimeStatusInfo hands out this same object, so changes made
     * through it and through this holder's setters are shared.
     */
    private RetryStatusInfo retryTimeStatusInfo = new RetryStatusInfo();
    public void setException(Throwable e)
    {
        // Wraps the throwable in a new error, replacing any error set before.
        error = new RequestError(e);
    }

    public void setWebRtcStatus(ConferenceConst.WebRtcStatus status)
    {
        retryTimeStatusInfo.setWebRtcStatus(status);

    }

    public ConferenceConst.WebRtcStatus getWebRtcStatus()
    {
        return retryTimeStatusInfo.getWebRtcStatus();
    }

    public void setRequestStatus(ConferenceConst.WebSrvRequestStatus webSrvRequestStatus) {
        retryTimeStatusInfo.setRequestStatus(webSrvRequestStatus);
    }

    public void setError(RequestError error) {
        this.error = error;
    }

    public ConferenceConst.WebSrvRequestStatus getRequestStatus() {
        return retryTimeStatusInfo.getRequestStatus();
    }

    public RequestError getError() {
        return error;
    }

    public  RetryStatusInfo getRetryTimeStatusInfo()
    {
        return  retryTimeStatusInfo;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData()
    {
        return this.data;
    }

    public long getRequestStartTime()
    {
        return retryTimeStatusInfo.getRequestStartTime();
    }

    public boolean isRetryTimeExceeded(long requestTimeOutInMilliSecond)
    {
        return retryTimeStatusInfo.isRetryTimeExceeded(requestTimeOutInMilliSecond);
    }
}
