/*
 * Declares the in-process, reactive API for the same miscellaneous features. Most calls return
 * RxJava Observables that deliver their results later; a few setters and reportSensitive return
 * nothing.
 */
package com.zallavo.sdk.wrapper.misc;

import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.misc.model.NoticeReadStatus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface MiscApi {
    String HTTP_POST = "post";
    String HTTP_GET = "get";
    String HTTP_POST_JSON = "post_json";

    long bannedToPostTime();

    /**
     * Unlike the Binder version, this takes no transId and adds a map of file URLs, while the
     * method is still passed as an int.
     */
    Observable<String> httpRequest(String url, List<String> headerList, String data, HashMap<String,String> fileUrlMap,
                          int method);

    Observable<String> preprocessUrl(String url);

    Observable<NoticeReadStatus> setNoticeReaded(long appId, long srvMsgId, String noticeId);

    Observable<Boolean> getCloudConnectStatus();

    Observable<CorpCluster> getClusterList();

    Observable<CorpCluster> getServiceClusterList();

    Observable<CorpCluster> getLocalClusterList();

    Observable<KKReportInfo> reportSensitiveObservable();

    /**
     * These change streams are separate from the one-shot cluster queries above.
     */
    Observable<CorpCluster> getClusterChangeObservable();

    Observable<Boolean> getCloudChangeNotify();

    Observable<Boolean> getClusterChangeNotify();

    Observable<Boolean> checkInCloud();

    Observable<Boolean> isFirstAddToCloud();

    void setCorpReadStatus(long corpId);

    void setAddNewCloudRead();

    void reportSensitive(KKReportInfo kkReportInfo);

    Observable<List<String>> acTreeCheck(String url);
}
