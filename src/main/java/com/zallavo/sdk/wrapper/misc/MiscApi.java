package com.zallavo.sdk.wrapper.misc;

import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.misc.model.NoticeReadStatus;

import io.reactivex.z;

import java.util.HashMap;
import java.util.List;

/**
 * Caller-facing misc API. Unlike MiscAidl, its methods take no transId. Here setNoticeReaded is
 * given appId and srvMsgId.
 */
public interface MiscApi {
    /**
     * Method names as strings, while httpRequest takes its method as an int.
     */
    String HTTP_POST = "post";
    String HTTP_GET = "get";
    String HTTP_POST_JSON = "post_json";

    long bannedToPostTime();

    z<String> httpRequest(String url, List<String> headerList, String data, HashMap<String,String> fileUrlMap,
                          int method);

    z<String> preprocessUrl(String url);

    z<NoticeReadStatus> setNoticeReaded(long appId, long srvMsgId, String noticeId);

    z<Boolean> getCloudConnectStatus();

    z<CorpCluster> getClusterList();

    z<CorpCluster> getServiceClusterList();

    z<CorpCluster> getLocalClusterList();

    z<KKReportInfo> reportSensitiveObservable();

    z<CorpCluster> getClusterChangeObservable();

    z<Boolean> getCloudChangeNotify();

    z<Boolean> getClusterChangeNotify();

    z<Boolean> checkInCloud();

    z<Boolean> isFirstAddToCloud();

    void setCorpReadStatus(long corpId);

    void setAddNewCloudRead();

    void reportSensitive(KKReportInfo kkReportInfo);

    z<List<String>> acTreeCheck(String url);
}
