package com.zallavo.sdk.wrapper.corp;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.corp.model.KKCorpConfig;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

/**
 * 企业信息相关接口
 */
@Keep
public interface CorpService {
    /**
     * 企业信息请求成功的结果
     *
     * @return
     */
    Observable<KKCorpInfo> getCorpObservable();

    /**
     * Fetches the current user's corp from the server and, on each reply, updates the cached self
     * corp and pushes it to onCorpInfoChanger listeners.
     */
    Observable<KKCorpInfo> getSelfCorpInfo();

    /**
     * Reads the current user's corp from local storage without a server request, and leaves the
     * cached self corp unchanged.
     */
    Observable<KKCorpInfo> getLocalSelfCorpInfo();

    /**
     * 当前用户的企业信息发生变化时候监听
     *
     * @return
     */
    Flowable<KKCorpInfo> onCorpInfoChanger();



    /**
     * 获取当前的企业名称
     *
     * @return
     */
    String getCacheSelfCorpName();

    /**
     * 获取所有企业职位信息
     *
     * @return
     */
    Observable<List<KKCorpPos>> getCorpPosList(long cid);
    /**
     * Returns the position list last loaded by getCorpPosList or getLocalCorpPosList. It is empty
     * until one of them has delivered.
     */
    List<KKCorpPos> getCachePosList();

    /**
     * 根据职位id获取职位信息
     *
     * @param id
     * @return
     */
    KKCorpPos getPosById(int id);



    /**
     * 获取当前用户企业的ID
     *
     * @return
     */
    long getCacheSelfCorpId();

    /**
     * 获取当前用户的企业
     *
     * @return
     */
    KKCorpInfo getCacheSelfCorp();


    /**
     * 获取企业配置
     *
     * @param cid
     * @return
     */
    KKCorpConfig getLocalCfg(long cid);

    /**
     * 获取企业信息
     *
     * @param cid
     * @return
     */
    Observable<KKCorpInfo> getCorpInfo(long cid);

    /**
     * 用户的企业发生改变
     *
     * @return
     */
    Observable<KKCorpInfo> onUserCorpInfoChanger();


    /**
     * 获取用户其他企业信息
     *
     * @param cid
     * @return
     */
    KKCorpInfo getCacheCorpInfo(long cid);

    /**
     * 从本地获取企业信息
     *
     * @param cid
     * @return
     */
    Observable<KKCorpInfo> getLocalCorpInfo(long cid);

    /**
     * 获取企业信息列表
     *
     * @param cids
     * @return
     */
    Observable<List<KKCorpInfo>> getCorpInfoList(List<Long> cids);

    /**
     * 获取本地企业职位列表
     *
     * @param cid
     * @return
     */
    Observable<List<KKCorpPos>> getLocalCorpPosList(long cid);

}
