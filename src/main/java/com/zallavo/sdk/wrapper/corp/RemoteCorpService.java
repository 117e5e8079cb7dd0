/*
 * Wraps the native corp service behind a remote stub. Request methods pass a transaction id to the
 * facade. The one callback registered in the constructor turns each asynchronous answer into
 * wrapper models and posts it to MPBus under a string key: "corp_get_info", "corpCFG" or
 * "request_list_result". Config answers also go into configRelay, which requestCorpConfig merges
 * with its own request. The local getters read the facade's cache synchronously and wrap what they
 * find.
 */
package com.zallavo.sdk.wrapper.corp;

import android.os.RemoteException;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.CorpCfg;
import com.zallavo.sdk.api.CorpInfo;
import com.zallavo.sdk.api.CorpPos;
import com.zallavo.sdk.api.CorpRole;
import com.zallavo.sdk.api.EGetOrgType;
import com.zallavo.sdk.api.ICorpCallBack;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.corp.model.KKCorpConfig;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class RemoteCorpService extends CorpRemote.CorpRemoteStub {

    private static final String TAG = "RemoteCorpService";
    /**
     * A PublishRelay keeps no history, so a subscriber sees only configs that arrive after it
     * subscribes. It is shared by every requestCorpConfig call and never completes, so each
     * subscriber receives every successful config, whatever its cid or transId, until it disposes.
     */
    private PublishRelay<KKCorpConfig> configRelay = PublishRelay.create();
    public RemoteCorpService() {
        super();
        // Registering at construction means answers to any request sent through this instance
        // reach the callback below.
        registerCallback();
    }

    private void registerCallback() {
        KKSdkCore.getApiFacade().SetCorpCallBack(new ICorpCallBack() {
            @Override
            public void OnGetCorpInfo(String transId, boolean succeed, CorpInfo info)
            {
                Logger.debugFormat("onGetCorpInfo transID=%s, succeed=%s, info=%s", transId,
                        succeed, info);
                // A null info posts nothing, so a caller waiting on this transId gets no
                // corp_get_info event at all, not even a failure.
                if(info != null){
                    postCorpInfoResult(transId, succeed, info);
                }
            }

            @Override
            public void OnGetCorpCfg(String transId, boolean success, CorpCfg corpInfo) {
                Logger.i(TAG, "OnGetCorpCfg() called with: transId = [" + transId + "], success = [" + success + "], corpInfo = [" + corpInfo + "]");
                // Failed answers reach neither the relay nor the bus. A requestCorpConfig
                // subscriber gets no error and keeps waiting.
                if (success) {
                    KKCorpConfig config = KKCorpConfig.create(corpInfo);
                    configRelay.accept(config);
                    // The same config object goes to both the relay and the bus.
                    MPBus.get().post("corpCFG", config);
                }
            }

            @Override
            public void OnGetCorpPos(String transId, boolean succeed, ArrayList<CorpPos> info)
            {
                // Unlike the info path, a result is posted even when succeed is false. An empty
                // list posts a result with an empty data list.
                KKListResult<KKCorpPos>  paramst = new KKListResult<>();
                paramst.setTransId(transId);
                paramst.setbSuccess(succeed);
                ArrayList<KKCorpPos> kkBriefBeen = new ArrayList<>();
                for (CorpPos corpPos : info) {
                    kkBriefBeen.add(new KKCorpPos(corpPos));
                }
                paramst.setDatas(kkBriefBeen);
                MPBus.get().post("request_list_result", paramst);
            }

            @Override
            public void OnGetCorpRole(String transId, boolean succeed, ArrayList<CorpRole> info)
            {

            }
        });
    }

    /**
     * Reads the cached config synchronously, and KKCorpConfig.create parses its JSON.
     */
    public KKCorpConfig getLocalCorpConfig(long cid) {
        return KKCorpConfig.create(KKSdkCore.getApiFacade().GetCorpService().GetLocalCorpCfg(cid));
    }

    public Observable<KKCorpConfig> requestCorpConfig(final String transId, final long cid) {
        // The relay is hot, so the request is sent as the caller subscribes, after the relay is
        // listened to; a quick response is not lost.
        return configRelay.mergeWith(Completable.fromAction(new Action() {
            @Override
            public void run() {
                // The fetch type passed is the ordinal of EGETORGTYPEFROMSRV, with a 30000 timeout
                // against 60000 in the other config request.
                KKSdkCore.getApiFacade().GetCorpService().GetCorpCfg(transId, cid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 30000);
            }
        }));
    }

    /**
     * 请求获取组织信息，结果会通过 corp_get_info 事件返回
     *
     * @param transId 异步返回ID
     * @param cooid   组织ID
     */
    @Override
    public void requestCorpInfo(String transId, long cooid) throws RemoteException {
        Logger.d(TAG, "getCorpInfo() called with: transId = [" + transId + "], cid = [" + cooid + "]");
        CorpInfo corpInfo = KKSdkCore.getApiFacade().GetCorpService().GetLocalCorpInfo(cooid);
        // A cid above 0 means the cache held this corp, so it is posted at once as a success. The
        // server fetch below still runs, so listeners may get two corp_get_info events for one
        // transId: the cached data first, then the fetched data.
        if (corpInfo.getCid() > 0) {
            postCorpInfoResult(transId, true, corpInfo);
        }
        KKSdkCore.getApiFacade().GetCorpService().GetCorpInfo(transId, cooid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
    }

    /**
     * 查询组织信息
     *
     * @param transId   异步返回ID
     * @param cid       组织ID
     */
    @Override
    public void requestCorpInfoSync(String transId, long cid) {
        // Same server fetch as requestCorpInfoList but with a 6000 timeout instead of 60000.
        KKSdkCore.getApiFacade().GetCorpService().GetCorpInfo(transId, cid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 6000);
    }

    /**
     * 获取本地组织信息
     *
     * @param cid 组织ID
     * @return {@link KKCorpInfo}
     */
    @Override
    public KKCorpInfo getLocalCorpInfo(long cid) {
        // Always returns an object, even on a cache miss. Callers test isEmpty, which is true when
        // the cid is 0.
        CorpInfo corpInfo = KKSdkCore.getApiFacade().GetCorpService().GetLocalCorpInfo(cid);
        return new KKCorpInfo(corpInfo);
    }

    /**
     * 获取本地职位信息
     *
     * @param cid 组织ID
     * @return ArrayList<KKCorpPos>
     */
    public ArrayList<KKCorpPos> getLocalCorpPositions(long cid) {
        ArrayList<CorpPos> corpInfo = KKSdkCore.getApiFacade().GetCorpService().GetLocalCorpPos(cid);
        ArrayList<KKCorpPos> kkPos = new ArrayList<KKCorpPos>();
        for (CorpPos corpPos : corpInfo) {
            kkPos.add(new KKCorpPos(corpPos));
        }
        return kkPos;
    }

    /**
     * 请求获取职位信息列表 结果会通过 request_list_result 事件返回 {@link KKListResult}
     *
     * @param cid 组织ID
     */
    @Override
    public void requestCorpPosList(String transId,long cid) {
        // The answer arrives in OnGetCorpPos.
        KKSdkCore.getApiFacade().GetCorpService().GetCorpPos(transId, cid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
    }

    @Override
    public void refreshCache() throws RemoteException {

    }


    @Override
    public void loadCorpConfig(long cid) throws RemoteException {
        Logger.d(TAG, "getCorpCfg() called with: cid = [" + cid + "]");
        // A fresh random transId is generated, so the caller cannot match the answer. It reaches
        // them only through configRelay or the "corpCFG" post.
        KKSdkCore.getApiFacade().GetCorpService().GetCorpCfg(StringUtils.randomUuidNoDashes(),cid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
    }

    @Override
    public void requestCorpInfoList(String transId, long cid) throws RemoteException {
        KKSdkCore.getApiFacade().GetCorpService().GetCorpInfo(transId, cid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
    }

    @Override
    public List getLocalCorpPosList(long cid) throws RemoteException {
        // The raw List holds KKCorpPos items built by getLocalCorpPositions.
        return getLocalCorpPositions(cid);
    }


    /**
     * Shared by the info callback and by the cache hit in requestCorpInfo, so both produce the
     * same event shape.
     */
    public void postCorpInfoResult(String transId, boolean succeed, CorpInfo corpInfo) {
        KKResult<KKCorpInfo> kkCorpInfoResult = new KKResult<KKCorpInfo>();
        kkCorpInfoResult.setTransId(transId);
        kkCorpInfoResult.setbSuccess(succeed);
        kkCorpInfoResult.setData(new KKCorpInfo(corpInfo));
        MPBus.get().post("corp_get_info", kkCorpInfoResult);
    }
}
