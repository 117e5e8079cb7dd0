/*
 * Tracks the retry window of one request across two status channels, the web server request and
 * WebRTC, which share a single start time and retry count. REQUESTING on either channel starts the
 * clock if it is not running and adds a retry. SUCCESSFUL or NONE on either channel clears both,
 * even while the other channel is still requesting. Other statuses leave the clock and count as
 * they are. Only the two status fields are volatile, not the time or count.
 */
package com.raldetra.model;

import com.raldetra.common.ConferenceConst;

public class RetryStatusInfo {
    private volatile ConferenceConst.WebSrvRequestStatus webSrvRequestStatus = ConferenceConst.WebSrvRequestStatus.NONE;
    private volatile ConferenceConst.WebRtcStatus webRtcStatus = ConferenceConst.WebRtcStatus.NONE;
    private long requestStartTime;
    private long retryCount;

    public void setWebRtcStatus(ConferenceConst.WebRtcStatus status)
    {
        this.webRtcStatus = status;
        if(status == ConferenceConst.WebRtcStatus.REQUESTING)
        {
            // Only the first REQUESTING sets the start, so the window runs from the first attempt.
            // For example, attempts at 1000, 3000 and 5000 keep the start at 1000 and leave the
            // count at 3.
            if(requestStartTime == 0)
            {
                requestStartTime = System.currentTimeMillis();
            }
            retryCount ++;
        }
        else if(status == ConferenceConst.WebRtcStatus.SUCCESSFUL || (status == ConferenceConst.WebRtcStatus.NONE))
        {
            retryCount = 0;
            requestStartTime = 0;
        }
    }

    public void setRequestStatus(ConferenceConst.WebSrvRequestStatus webSrvRequestStatus) {
        this.webSrvRequestStatus = webSrvRequestStatus;
        if(webSrvRequestStatus == ConferenceConst.WebSrvRequestStatus.REQUESTING)
        {
            if(requestStartTime == 0)
            {
                requestStartTime = System.currentTimeMillis();
            }
            retryCount ++;
        }
        else if(webSrvRequestStatus == ConferenceConst.WebSrvRequestStatus.SUCCESSFUL || (webSrvRequestStatus == ConferenceConst.WebSrvRequestStatus.NONE))
        {
            retryCount = 0;
            requestStartTime = 0;
        }
    }

    /**
     * Starts the clock if it is not running, without counting a retry.
     */
    public void markRequestStartTime()
    {
        if(requestStartTime == 0)
        {
            requestStartTime = System.currentTimeMillis();
        }
    }

    public ConferenceConst.WebSrvRequestStatus getRequestStatus() {
        return webSrvRequestStatus;
    }

    public long getRequestStartTime()
    {
        return this.requestStartTime;
    }

    public  void setRequestStartTime(long time)
    {
        requestStartTime = time;
    }

    /** Forgets the retries so far: the retry window starts again with the next request. */
    public void reset() {
        requestStartTime = 0;
        retryCount = 0;
    }

    public long getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    public ConferenceConst.WebRtcStatus getWebRtcStatus()
    {
        return this.webRtcStatus;
    }

    public boolean isRetryTimeExceeded(long requestTimeOutInMilliSecond)
    {
        // No request is in progress, so there is no window to exceed.
        if(requestStartTime == 0)
        {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsedTime = now - requestStartTime;
        // The limit is inclusive. A start of 1000 and a timeout of 5000 give true at now = 6000,
        // since 5000 >= 5000.
        return elapsedTime >= requestTimeOutInMilliSecond;
    }
}
