/*
 * Declares abstract miscellaneous notifications only; three of them take a session_id and a result
 * flag, the same session_id that IMiscService's SetNoticeReaded, GetCloudCluster and HttpRequest
 * accept.
 */
package com.zallavo.sdk.api;

public abstract class IMiscCallBack {
    public abstract void OnCorpListChanged();

    public abstract void OnSetNoticeReaded(String session_id, boolean result, long uid, long last_read_time, String corp_id);

    public abstract void OnConnectedCloudIdChanged();

    public abstract void OnGetCloudCluster(String session_id, boolean result, CloudCluster cloud_cluster);

    public abstract void OnHttpRequest(String session_id, boolean result, String response);
}
