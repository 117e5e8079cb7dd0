/*
 * Declares the wrapper's user-information contract: contact-list operations, lookups and updates
 * of user info, corporate membership, departments and online status, and account actions such as
 * changing or verifying a password. Calls that may reach storage or the server return RxJava
 * Observable or Flowable streams. The getSelf*, getCached* and getMemoryCachedUserInfo lookups
 * return values directly. Change notifications are exposed as Flowable streams. Only the model
 * types from the model package and primitives cross this boundary.
 */
package com.zallavo.sdk.wrapper.uinfo;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface UserService {

    /* 从查询上下文中添加星联 */
    Observable<Boolean> addExtContact(final long expId, final String contextName);

    /* 从本地数据库查询星联 */
    Observable<List<KKContact>> getLocalExtContact();

    /* 从服务器上面拉取缺失的星联数据,但是注意数据未更新接口可能未回调 */
    void syncExtContact();

    /* 变更修改/删除星联的通知 */
    Observable<Boolean> getExtContactChangeObservable();

    /* 获取是否星联,返回0不是星联1是心联 */
    Observable<Integer> getExtContactStatus(final long Uid);

    /* 删除星联 */
    Observable<Boolean> deleteExtContact(final long ExpId);

    /* 设置是否查看了新增星联 */
    void setLocalContactReaded();

    /**
     * 持有UserInfo的第一数据源;推送更新数据--内存--缓存--服务器(至调用observerUserInfoUpdated接口通知)
     *
     * @return
     */
    Flowable<KKUserInfo> observerUserInfoUpdated();

    /**
     * observerUserCorp and observerUserStatus are the Flowable counterparts of
     * observerUserInfoUpdated for corporate membership and online status, so their consumers get
     * RxJava backpressure handling.
     */
    Flowable<KKUserCorp> observerUserCorp();

    Flowable<KKUserStatus> observerUserStatus();

    Observable<KUserInfoEventHolder> getLocalUsersAndIfNeedFromSrv(final String useSrc, @NotNull final List<Long> uids);

    /**
     * 获取自己的userInfo
     *
     * @return
     */
    @NotNull
    KKUserInfo getSelfUserInfo();

    KKUserDetailInfo getSelfDetailInfo();


    /**
     * 获取不是自己的用户信息,如果数据库或者内存这些数据可能存在不可靠的数据
     * <p>
     * 获取不到数据 获取会自动在服务器更新,更新后会通过observerUserInfoUpdated回调提示
     *
     * @param uid
     * @return
     */
    @Nullable
    KKUserInfo getCachedUserInfo(final long uid);

    /**
     * 内存缓存-->>获取不是自己的用户信息
     * 获取不到数据 获取会自动在服务器更新,更新后会通过observerUserInfoUpdated回调提示
     *
     * @param uid
     * @return
     */
    KKUserInfo getMemoryCachedUserInfo(final long uid);

    /**
     * 获取用户信息:
     * 查找online map然后查database最新版本,version相等时服务器下载
     * 代码会自动调用回调更新缓存
     *
     * @param uid
     * @return
     */
    Observable<KKUserInfo> getUserInfo(final long uid);

    /**
     * 获取用户信息:
     * 查找online map然后查database最新版本,version相等时服务器下载
     * 代码会自动调用回调更新缓存
     *
     * @param uids
     * @param useSrc
     * @return
     */
    Observable<List<KKUserInfo>> getUserInfoList(final String useSrc, @NotNull final List<Long> uids);

    Observable<List<KKUserInfo>> getUserInfoList(@NotNull final List<Long> uids);

    /**
     * 刷新多个用户信息(主动调用内存中存在才刷新)
     *
     * @param uids
     * @return
     */
    Observable<List<KKUserInfo>> updateUserInfoList(@NotNull final List<Long> uids);

    /**
     * Returns void, so the caller cannot observe completion from this call itself, unlike
     * updateUserInfoList, which hands back an Observable of the list.
     */
    void updateUserInfo(final long uid);

    Observable<List<KKUserInfo>> getUserListAndFullCids(final List<Long> uids);


    void updateUserStatus(final long uid);

    /**
     * List form of updateUserStatus; only this overload takes isForce.
     */
    void updateUserStatus(final List<Long> uidList, final boolean isForce);

    /**
     * Synchronous lookup; callers can test the result with KKUserCorp.isEmpty(), which is true
     * when the uid is 0, as in createEmptyUserCorp.
     */
    KKUserCorp getCacheUserCorp(long uid);


    Observable<List<KKUserInfo>> getContactStatusList(List<Long> uidLists);

    /**
     * 更改用户信息
     *
     * @param uid
     * @param strPair
     * @return
     */
    Observable<Boolean> updateUserInfoField(long uid, List<KKStringPair> strPair);

    /**
     * Overload that takes a whole KKUserInfo instead of key/value pairs.
     */
    Observable<Boolean> updateUserInfoField(KKUserInfo state);

    /**
     * getUserDetailInfo and updateUserDetailInfo share one signature, and each emits a single
     * KKUserDetailInfo that bundles info, corp and departments.
     */
    Observable<KKUserDetailInfo> getUserDetailInfo(long uid, boolean needCheck);

    Observable<KKUserDetailInfo> updateUserDetailInfo(long uid, boolean needCheck);


    /**
     * Batch form of the detail lookup, without the needCheck switch.
     */
    Observable<List<KKUserDetailInfo>> getUserDetailList(List<Long> uids);

    /**
     * selectUids is a primitive long[], while the other batch methods take List<Long>.
     */
    Observable<List<KKUserCorp>> getUserCorp(long uid, long[] selectUids);


    /**
     * 获取在线状态
     * <p>
     * 1--在线 0--离线 2-请假 3-忙碌
     *
     * @param uid
     * @return
     */
    KKUserStatus getCachedUserStatus(long uid);

    /**
     * 修改密码
     */
    Observable<Integer> changePassword(String oldPass, String newPass, boolean isDecrypt);

    /**
     * 校验密码
     *
     * @param pwd
     * @return
     */
    Observable<Integer> verifyPassword(String pwd);

    /**
     * 额外获取自定上传的信息
     */
    Observable<String> getCustomSetting();

    /**
     * 踢除自己的其他端在线用户
     */
    Observable<Boolean> kickSelfOnlineOtherClient();

    /**
     * 更新部门排序
     */
    Observable<Boolean> updateDeptOrder(int[] orderDeptIds);
}
