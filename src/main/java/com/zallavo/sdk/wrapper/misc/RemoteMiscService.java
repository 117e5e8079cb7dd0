/*
 * Service-side implementation of the misc Binder interface that forwards each call to the misc
 * service from KKSdkCore.getApiFacade(). Calls that take a transId only start work. Their outcomes
 * come back through the IMiscCallBack registered in the constructor, which wraps them in KKResult
 * or KKMessageHolder objects and posts them on MPBus under string topics such as
 * "misc_http_result". The cloud queries compare a corp's target cloud id with the current or
 * connected cloud ids. Constructing the service has side effects: it registers the callback and
 * loads the word filter.
 */
package com.zallavo.sdk.wrapper.misc;

import android.os.RemoteException;

import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.CloudCluster;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.IMiscCallBack;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.model.SensitiveConfigChecker;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKMsgActionExtData;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;

import java.util.ArrayList;
import java.util.List;

public class RemoteMiscService extends MiscAidl.Stub {
    private static final String CLOUD_IDS = "cloud_ids";
    private static final String TAG = "RemoteMiscService";

    public RemoteMiscService() {
        registerMiscCallback();
    }

    /**
     * Each callback turns a completion from the misc service into a bus event. The transId given
     * when the request started is carried into the result, so listeners can match a reply to their
     * request.
     */
    private void registerMiscCallback() {
        KKSdkCore.getApiFacade().SetMiscCallBack(new IMiscCallBack() {

            @Override
            public void OnSetNoticeReaded(String transId, boolean bSuccess, long corpId, long noticeId, String itemId) {
                Logger.debug("OnSetNoticeReaded: transId " + transId + " success " + bSuccess + " appId" +
                        " " + corpId
                        + " srvMsgId " + noticeId + " noticeId " + itemId);
                // The notice-read outcome is sent as a system-conversation message to corpId that
                // carries only extData and srvMsgId, so "chat_msg" listeners receive it as a
                // message update.
                KKMsgActionExtData kkMsgActionExtData = new KKMsgActionExtData();
                kkMsgActionExtData.setNoticeReaded(bSuccess);
                IMMessage imMessage = IMMessage.builder().convType(EConvType.ECONV_TYPE_SYSTEM).chatTargetId(corpId)
                        .extData(kkMsgActionExtData).srvMsgId(noticeId).build();
                KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
                kkMessageHolder.addMessage(imMessage);
                kkMessageHolder.setTargetId(corpId);
                kkMessageHolder.setConvType(EConvType.ECONV_TYPE_SYSTEM);
                kkMessageHolder.setMask(1);
                MPBus.get().post("chat_msg", kkMessageHolder);
            }

            @Override
            public void OnHttpRequest(String transId, boolean bSuccess, String pJson) {
                Logger.debug("OnHttpRequest: transId " + transId + " success " + bSuccess + " response" +
                        " " + pJson);
                KKResult result = new KKResult<>();
                result.setbSuccess(bSuccess);
                result.setTransId(transId);
                result.setJsonString(pJson);
                MPBus.get().post("misc_http_result", result);
            }

            @Override
            public void OnGetCloudCluster(String transId, boolean bSuccess, CloudCluster corpList) {
                Logger.debug("OnGetCloudCluster: transId " + transId + " success " + bSuccess + " json " +
                        "" + corpList.getCfg());
                KKResult result = new KKResult<>();
                result.setbSuccess(bSuccess);
                result.setTransId(transId);
                // The cluster's config string becomes the JSON payload posted on
                // "misc_cluster_list".
                result.setJsonString(corpList.getCfg());
                MPBus.get().post("misc_cluster_list", result);
            }

            @Override
            public void OnConnectedCloudIdChanged() {
                Logger.debug("OnConnectedCloudIdChanged: ");
                KKResult result = new KKResult();
                result.setbSuccess(true);
                // Change notifications have no originating request, so a random UUID fills the
                // transId and success is always true.
                result.setTransId(StringUtils.randomUuid());
                MPBus.get().post("misc_cloud_change", result);
            }

            @Override
            public void OnCorpListChanged() {
                KKResult result = new KKResult();
                result.setbSuccess(true);
                result.setTransId(StringUtils.randomUuid());
                MPBus.get().post("misc_cluster_change", result);
            }
        });
        WordFilter.loadWordFilter();
    }


    @Override
    public String getAddrConf() {
        return KKSdkCore.getApiFacade().GetMiscService().GetAddrConf();
    }

    @Override
    public void deleteCacheFile() {
        KKSdkCore.getApiFacade().GetMiscService().DeleteCacheFile();
    }

    @Override
    public void getCloudCluster(String transId) {
        KKSdkCore.getApiFacade().GetMiscService().GetCloudCluster(transId, 0x7530);
    }

    @Override
    public String getLocalClusterCfg() {
        CloudCluster cluster = KKSdkCore.getApiFacade().GetMiscService().GetLocalCloudCluster();
        // Returns null when there is no local cluster; the Binder reply carries that null back to
        // the caller.
        return cluster != null ? cluster.getCfg() : null;
    }

    private int currentCloudId() {
        return KKSdkCore.getApiFacade().GetMiscService().GetCloudId();
    }

    private ArrayList<Integer> connectedCloudIds() {
        return KKSdkCore.getApiFacade().GetMiscService().GetConnectedCloudId();
    }

    private <T> boolean isNullOrEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    private int targetCloudId(long corpId) {
        return KKSdkCore.getApiFacade().GetMiscService().GetTargetCloudId(corpId);
    }

    @Override
    public boolean isCurrentCloud(long corpId) {
        // For example, a target id of 3 with a current id of 3 gives true, and a target id of 3
        // with a current id of 5 gives false.
        return targetCloudId(corpId) == currentCloudId();
    }

    @Override
    public boolean isConnectedCloud(long corpId) {
        ArrayList<Integer> cloudIds = connectedCloudIds();
        // A null or empty list means there are no connected clouds, so the corp's target id is not
        // looked up.
        if (isNullOrEmpty(cloudIds)) {
            return false;
        }
        // The int target id is boxed for contains; for example, ids [2, 4] with a target of 4 give
        // true.
        return cloudIds.contains(targetCloudId(corpId));
    }

    @Override
    public boolean hasConnectedClouds() {
        return !isNullOrEmpty(connectedCloudIds());
    }

    @Override
    public void httpRequest(String transId, String url, List<String> headers, String data,  int method)
            throws RemoteException {
        // Copies each header, in order, into a new ArrayList that is passed to the facade.
        ArrayList<String> list = new ArrayList<>();
        for (String s : headers) {
            list.add(s);
        }
        KKSdkCore.getApiFacade().GetMiscService().HttpRequest(transId, url, list, data, method);
    }

    @Override
    public String preprocessUrl(String url) {
        return KKSdkCore.getApiFacade().GetMiscService().PreprocessUrl(url);
    }

    @Override
    public void setNoticeReaded(String transId, long corpId, long noticeId, String itemId) throws RemoteException {
        KKSdkCore.getApiFacade().GetMiscService().SetNoticeReaded(transId, corpId,
                noticeId, itemId);
    }

    @Override
    public boolean hasNewConnectedCloud() {
        return KKSdkCore.getApiFacade().GetMiscService().HasNewConnectedCloudId();
    }

    @Override
    public boolean setConnectedCloudReaded() {
        return KKSdkCore.getApiFacade().GetMiscService().SetConnectedCloudIdReaded();
    }

    @Override
    public boolean isNewToCloud() {
        return KKSdkCore.getApiFacade().GetMiscService().IsNewToCloud();
    }

    @Override
    public boolean clearNewToCloud() {
        return KKSdkCore.getApiFacade().GetMiscService().ClearNewToCloud();
    }

    @Override
    public void setCorpReaded(long corpId) {
        Logger.logDebug(TAG, "clearCorpReadStatus: " + corpId);
        KKSdkCore.getApiFacade().GetMiscService().SetCloudClusterCorpReaded(corpId);
    }

    @Override
    public void reportSensitive(String transId, KKReportInfo reportInfo) {
        // Sender fields are filled from the current user's detail info before serialization.
        // clearExpose runs before toJson, so whatever it resets is left out of the JSON sent.
        ReportInfoHelper.fillSenderInfo(reportInfo, KKService.getInstance().getService(RemoteUserService.class)
                .getSelfDetailInfo());
        reportInfo.clearExpose();
        KKSdkCore.getApiFacade().GetMiscService().ReportSensitive(transId, reportInfo.toJson());
        // The same object, already filled and cleared, is posted so in-process listeners see what
        // was reported.
        MPBus.get().post("misc_report_sensitive", reportInfo);
    }

    @Override
    public List acTreeCheck(String url) throws RemoteException {
        return acTreeWithFallback(url);
    }

    // When the sensitive check is off, the input is returned unchecked.
    public ArrayList<String> acTreeWithFallback(String url) {
        // For example, with the check off, a url "a" returns ["a"]; with it on, the facade's list
        // is returned as is.
        if (!SensitiveConfigChecker.isSensitiveOpen()) {
            ArrayList<String> tmp = new ArrayList<>();
            tmp.add(url);
            return tmp;
        } else {
            return KKSdkCore.getApiFacade().GetMiscService().AcTreeCheck(url);
        }
    }
}
