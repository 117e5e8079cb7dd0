/*
 * Connects an interprocess service stub to the SDK user service reached through KKSdkCore: each
 * request forwards to GetUserService() with a transaction id and a timeout argument, and results
 * come back later through the one IUserCallBack installed by bindEvents in the constructor. That
 * callback converts SDK models into KK* models and posts them on MPBus under string topics, or,
 * for configs, pushes them into a relay. Two maps keyed by transaction id carry state from request
 * to callback: the lookup stage of a getUserInfo call, and the uid of a detail request. User-info
 * results pass through userInfoEventRelay onto the io scheduler before reaching MPBus as
 * "get_userinfos".
 */
package com.zallavo.sdk.wrapper.uinfo;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.Contact;
import com.zallavo.sdk.api.EGetOrgType;
import com.zallavo.sdk.api.IUserCallBack;
import com.zallavo.sdk.api.StringPair;
import com.zallavo.sdk.api.UserCfg;
import com.zallavo.sdk.api.UserCorp;
import com.zallavo.sdk.api.UserDept;
import com.zallavo.sdk.api.UserDetail;
import com.zallavo.sdk.api.UserInfo;
import com.zallavo.sdk.api.UserStatus;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.uinfo.cons.UserStatusHelper;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCorpHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCustomSettingHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserDeptListHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserStatusHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KResetHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserDetailHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserUpdateResHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KickOtherClientUserHolder;
import com.zallavo.util.ArrayUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteUserService extends IRemoteUserService.Stub {

    private static final String TAG = "RemoteUserService";
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    /**
     * Stage of a getUserInfo lookup, stored per transaction; a cache-stage reply that misses uids
     * is retried as TYPE_SERVER under the same transaction id.
     */
    private static final int TYPE_CACHE = 0;
    private static final int TYPE_SERVER = 1;

    /**
     * Subscribed once in bindEvents, which forwards each event to MPBus "get_userinfos" on the io
     * scheduler; a PublishRelay does not buffer, so the subscription has to exist before the first
     * OnGetUserInfo.
     */
    private PublishRelay<KUserInfoEventHolder> userInfoEventRelay = PublishRelay.create();
    /**
     * Written by fetchUserInfo before the request goes out and read by OnGetUserInfo to choose
     * between retrying from the server and finishing; only the server-stage reply removes the
     * entry.
     */
    private HashMap<String, Integer> infoTypeByTransId = new HashMap<>();
    /**
     * Filled by getUserDetailInfo and removed by OnGetUserDetail, so the reply can be labelled
     * with its uid and given a placeholder user when the detail carries none.
     */
    private HashMap<String, Long> uidByTransId = new HashMap<>();
    /**
     * Shared by every getUserCfg caller and not filtered by transaction id, so a subscriber sees
     * every config string that OnGetUserCfg pushes.
     */
    private PublishRelay<String> userCfgRelay = PublishRelay.create();

    /**
     * bindEvents runs here so the SDK callback and the relay subscription are in place before any
     * request method can be called on this instance.
     */
    public RemoteUserService() {
        bindEvents();
    }


    @Override
    public void updateUserInfo(String sTransId, KKUserInfo kkUserInfo, int updateType) {
        Logger.i(TAG, "updateUserInfo() called with: sTransID = [" + sTransId + "], KKUserInfo = [" + kkUserInfo + "], updateType = [" + updateType + "]");
        UserInfo userInfo = kkUserInfo.toUserInfo();
        Logger.i(TAG, "updateUserInfo userInfo:" + userInfo);
        KKSdkCore.getApiFacade().GetUserService().UpdateUserInfo(sTransId, userInfo, updateType, 60000);
    }

    @Override
    public void getUserDetailInfo(String transID, long uid, int updateType, boolean isCached) {
        Logger.i(TAG, "getUserDetailInfo  transID = [" + transID + "], uid = [" + uid + "], getType = [" + updateType + "]");
        // Recorded before the request so OnGetUserDetail can find the uid even if the reply comes
        // back quickly.
        uidByTransId.put(transID, uid);
        final UserDetail userDetail = KKSdkCore.getApiFacade().GetUserService().GetLocalUserDetail(0, uid);

        KKUserInfo kkUserInfo = KKUserInfo.createFromUserInfo(userDetail.getUserInfo());
        KKUserDetailInfo kkUserDetailInfo = new KKUserDetailInfo();
        ArrayList<KKUserDept> deptList = new ArrayList<>();
        if (userDetail.getUserDept() != null) {
            for (UserDept userDept : userDetail.getUserDept()) {
                deptList.add(KKUserDept.createFromUserDept(userDept));
            }
        }
        // Ascending by position order through subtraction: orders 3 and 1 give 3 - 1 = 2, so the
        // department with order 1 comes first. OnGetUserDetail sorts the same way, so both answers
        // list departments in the same order.
        Collections.sort(deptList, (first, second) -> first.getmUPosOrder() - second.getmUPosOrder());
        kkUserDetailInfo.setInfo(kkUserInfo)
                .setUserCorp(KKUserCorp.createFromUserCorp(userDetail.getUserCorp()))
                .setDeptList(deptList);
        // Marked successful whatever the local store held; the later callback carries the real
        // success flag.
        KUserDetailHolder kUserDetailHolder = new KUserDetailHolder(transID, uid, true, kkUserDetailInfo);
        MPBus.get().post("get_user_detail", kUserDetailHolder);
        if (isCached) {
            KKSdkCore.getApiFacade().GetUserService().GetUserDetailWithCustomData(transID, 0, uid, updateType, 60000);
        } else {
            KKSdkCore.getApiFacade().GetUserService().GetUserDetail(transID, 0, uid, updateType, 60000);
        }
    }

    @Override
    public void updateUserPosList(String transId, int[] posList) {
        Logger.i(TAG, "updateUserPosList  transID = [" + transId + "], list = [" + Arrays.toString(posList) + "]");
        // The int[] is boxed into a list for the SDK; the outcome comes back through
        // OnUpdateUserPostList as "on_dept_list".
        KKSdkCore.getApiFacade().GetUserService().UpdateUserPosList(transId, ArrayUtils.toIntegerArrayList(posList), 60000);
    }


    @Override
    public void resetPwd(String transId, String sOld, String sNew, int eResetType) throws RemoteException {
        // Only the transaction id and reset type are logged, not the passwords. The outcome comes
        // back through OnResetPwd as "on_reset".
        Log.d(TAG, "resetPwd() called with: transId = [" + transId + "], resetType = [" + eResetType + "]");
        KKSdkCore.getApiFacade().GetUserService().ResetPwd(transId, sOld, sNew, eResetType, 60000);
    }

    @Override
    public void syncContact(String transId) {
        // OnSyncContact posts "ext_contact_change" only when the sync reports a change.
        KKSdkCore.getApiFacade().GetUserService().SyncContact(transId, 60000);
    }

    @Override
    public void updateUserCustomInfo(String transId, List<KKStringPair> vCustomInfo, int eUpdateType) {
        ArrayList<StringPair> vBaseCustomInfo = new ArrayList<>();
        ArrayList<StringPair> vExtCustomInfo = new ArrayList<>();
        for (KKStringPair kkStringPair : vCustomInfo) {
            // split takes a regex, so the dot must be escaped; an unescaped "." would match every
            // character.
            String[] keys = kkStringPair.getKey().split("\\.");
            if (keys.length > 1) {
                if (TextUtils.equals(keys[0], "user_info")) {
                    vBaseCustomInfo.add(new StringPair(keys[1], kkStringPair.getValue()));
                } else {
                    vExtCustomInfo.add(new StringPair(keys[1], kkStringPair.getValue()));
                }
            }
        }
        KKSdkCore.getApiFacade().GetUserService().UpdateUserCustomInfo(transId, vBaseCustomInfo, vExtCustomInfo, eUpdateType, 60000);
    }

    @Override
    public List<KKContact> getLocalContacts() {
        ArrayList<Contact> contacts = KKSdkCore.getApiFacade().GetUserService().GetLocalContact();
        ArrayList<KKContact> kkContacts = new ArrayList<>();
        for (Contact item : contacts) {
            kkContacts.add(new KKContact(item.getUid(), item.getStatus(), item.getNewContact(), item.getDbNewContact()));
        }
        Logger.e("getExtContact: remote " + contacts);
        return kkContacts;
    }

    @Override
    public void addContact(String transId, long ulUid, String sRemark) {
        KKSdkCore.getApiFacade().GetUserService().AddContact(transId, ulUid, sRemark, 60000);
    }

    @Override
    public int getContactStatus(long ulUid) {
        return KKSdkCore.getApiFacade().GetUserService().GetContactStatus(ulUid);
    }

    @Override
    public
    @NotNull
    void getUserInfo(String sTransId, @NotNull long[] ulUid) {
        try {
            Logger.d(TAG, "getUserInfo() called with: sTransId = [" + sTransId + "], vUid = [" + Arrays.toString(ulUid) + "]");
            fetchUserInfo(sTransId, TYPE_CACHE, ulUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-uid form of getUserInfo; OnUserInfoNotify uses it with a fresh transaction id.
     */
    public void requestUserInfo(String sTransId, long ulUid) {
        Logger.i(TAG, "getUserInfo() called with: transID = [" + sTransId + "], uid = [" + ulUid + "]");
        getUserInfo(sTransId, new long[]{ulUid});
    }

    /**
     * The stage is stored before the SDK request so the callback can always find it. Any type
     * other than TYPE_CACHE or TYPE_SERVER sends nothing and records nothing.
     */
    private void fetchUserInfo(String sTransId, int type, @NotNull long[] ulUid) {
        Logger.d(TAG, "getUserInfo() type = [" + type + "] sTransId = [" + sTransId + "], uids = [" + Arrays.toString(ulUid) + "]");
        ArrayList<Long> uids = new ArrayList<>(ArrayUtils.toLongList(ulUid));
        if (type == TYPE_CACHE) {
            infoTypeByTransId.put(sTransId, TYPE_CACHE);
            KKSdkCore.getApiFacade().GetUserService().GetUserInfo(sTransId, uids, EGetOrgType.EGETORGTYPEFROMCACHE.ordinal(), 60000);
        } else if (type == TYPE_SERVER) {
            infoTypeByTransId.put(sTransId, TYPE_SERVER);
            KKSdkCore.getApiFacade().GetUserService().GetUserInfo(sTransId, uids, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
        }
    }

    @Override
    public void getUserInfoByType(String sTransId, long[] vUid, int eGetOrgType) {
        try {
            Log.d(TAG, "getUserInfoByType() called with: sTransId = [" + sTransId + "], vUid = [" + Arrays.toString(vUid) + "], eGetOrgType = [" + eGetOrgType + "]");
            if (vUid == null) {
                return;
            }
            KKSdkCore.getApiFacade().GetUserService().GetUserInfo(sTransId, new ArrayList<>(ArrayUtils.toLongList(vUid)), eGetOrgType, 60000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public @Nullable
    KKUserInfo getLocalUserInfo(long ulUid) {
        Logger.d(TAG, "GetLocalUserInfo() called with: ulUid = [" + ulUid + "]");
        KKUserInfo kkUserInfo = null;
        try {
            UserInfo userInfoArrayList = KKSdkCore.getApiFacade().GetUserService().GetLocalUserInfo(ulUid);
            if (userInfoArrayList != null && userInfoArrayList.getUid() == ulUid) {
                kkUserInfo = new KKUserInfo(userInfoArrayList);
            } else {
                kkUserInfo = KKUserInfo.createNull(ulUid);
            }
            // Adds the corp id from the local corp table when the record has none.
            fillCorpId(kkUserInfo);
            Logger.logDebug(TAG, "GetLocalUserInfo -->info:" + kkUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kkUserInfo;
    }

    @Override
    public void getUserStatus(String sTransId, long[] vUid, boolean bRegNotify) {
        ArrayList<Long> uids = ArrayUtils.toLongArrayList(vUid);
        if (bRegNotify) {
            KKSdkCore.getApiFacade().GetUserService().RegisterUserStatusNotify(uids);
        }
        KKSdkCore.getApiFacade().GetUserService().GetUserStatus(sTransId, uids, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 30000);
    }

    @Override
    public List<KKUserStatus> getLocalUserStatuses(long[] vUid) {
        // Synchronous read of the local statuses, converted by UserStatusHelper.
        return UserStatusHelper.createUserStatusList(KKSdkCore.getApiFacade().GetUserService().GetLocalUserStatus(ArrayUtils.toLongArrayList(vUid)));
    }

    /**
     * If nothing is stored locally, starts a server fetch with push registration under a random
     * transaction id and returns a default status for the uid at once; the real status arrives
     * later on "user_status".
     */
    public KKUserStatus getUserStatusOrFetch(long ulUid) {
        List<KKUserStatus> statusList = getLocalUserStatuses(new long[]{ulUid});
        if (statusList == null || statusList.isEmpty()) {
            getUserStatus(UUID.randomUUID().toString(), new long[]{ulUid}, true);
            return new KKUserStatus(ulUid);
        } else {
            return statusList.get(0);
        }
    }


    /**
     * The generated transId is not returned, and the relay carries results from every config
     * request. Since a PublishRelay does not replay, the caller must subscribe before OnGetUserCfg
     * fires or the value is missed.
     */
    public Observable<String> getUserCfg(long ulCid, long ulUid) {
        Logger.d(TAG, "getUserCfg() called with: cid = [" + ulCid + "], uid = [" + ulUid + "]");
        final String transId = StringUtils.randomUuidNoDashes();
        KKSdkCore.getApiFacade().GetUserService().GetUserCfg(transId, ulCid, ulUid, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
        return userCfgRelay;
    }


    private void bindEvents() {
        Logger.d(TAG, "bindEvents() called");
        // When the bus reports status code 2, the service fetches its own online status again and
        // re-registers for status pushes.
        RxBus.getInstance().toObservable("statusCode", Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleStatusCode((Integer) o);
            }

            public void handleStatusCode(final Integer statusCode) throws Exception {
                if (statusCode.intValue() == 2) {
                    Logger.d(TAG, " 更新自己的多端在线状态 " + UserSession.getSelfUid());
                    getUserStatus(UUID.randomUUID().toString(), new long[]{UserSession.getSelfUid()}, true);
                }
            }
        });

        // One callback receives every SDK user-service result; each handler converts the result
        // and hands it to MPBus or a relay.
        KKSdkCore.getApiFacade().SetUserCallBack(new IUserCallBack() {

            @Override
            public void OnGetUserInfoFromCloud(String s, ArrayList<Long> arrayList, ArrayList<UserInfo> arrayList1) {

            }

            @Override
            public void OnGetUserInfo(String sTransId, boolean bSuccess, ArrayList<Long> vUnFinUid, ArrayList<UserInfo> vUserInfo) {
                Logger.i("RemoteUserService OnGetUserInfo sTransId = [" + sTransId + " bSuccess = [" + bSuccess + "]");
                try {
                    ArrayList<KKUserInfo> kkUserInfoList = new ArrayList<>();
                    ArrayList<Long> uids = new ArrayList<>(vUnFinUid);
                    if (vUserInfo != null) {
                        for (UserInfo userInfo : vUserInfo) {
                            KKUserInfo kkUserInfo = new KKUserInfo(userInfo);
                            fillCorpId(kkUserInfo);
                            kkUserInfoList.add(kkUserInfo);
                            // Long.valueOf makes this remove(Object) by value; passing the
                            // primitive would pick remove(int) and delete by index.
                            uids.remove(Long.valueOf(userInfo.getUid()));
                        }
                        for (long uid : uids) {
                            kkUserInfoList.add(KKUserInfo.createNull(uid));
                        }

                    }
                    KUserInfoEventHolder kUserInfoEventHolder = new KUserInfoEventHolder(sTransId, kkUserInfoList);
                    Integer integer = infoTypeByTransId.get(sTransId);
                    if (integer != null) {
                        // The Integer is unboxed, so this compares values, not references.
                        if (integer == TYPE_CACHE) {
                            // uids missing from the cache are requested again from the server
                            if (uids.size() > 0) {
                                kUserInfoEventHolder.setEndFlag(false);
                                fetchUserInfo(sTransId, TYPE_SERVER, ArrayUtils.toLongArray(uids));
                            }
                        } else if (integer == TYPE_SERVER) {
                            infoTypeByTransId.remove(sTransId);
                        }
                    }
                    // Posted even while a server retry is pending; setEndFlag(false) tells
                    // subscribers that another event will follow for the same transaction.
                    userInfoEventRelay.accept(kUserInfoEventHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnGetUserCorp(String sTransId, boolean bSuccess, long ulCid, ArrayList<Long> vUnFinUid, ArrayList<UserCorp> vUserCorp) {
                List<KKUserCorp> kkUserCorpList = new ArrayList<>();
                ArrayList<Long> uids = new ArrayList<>(vUnFinUid);
                for (UserCorp corp : vUserCorp) {
                    kkUserCorpList.add(KKUserCorp.createFromUserCorp(corp));
                    // Boxed for the same reason as in OnGetUserInfo, so the uid is removed by
                    // value.
                    uids.remove(Long.valueOf(corp.getUid()));
                }
                for (Long uid : uids) {
                    KKUserCorp kkUserCorp = new KKUserCorp();
                    kkUserCorp.setmUlUid(uid);
                    kkUserCorp.setmUCid(0L);
                    kkUserCorpList.add(kkUserCorp);
                }
                KKUserCorpHolder kkUserCorpHolder = new KKUserCorpHolder();
                kkUserCorpHolder.setSuccess(bSuccess);
                kkUserCorpHolder.setTransId(sTransId);
                kkUserCorpHolder.setUserCorpsList(kkUserCorpList);
                MPBus.get().post("on_user_corps", kkUserCorpHolder);
            }

            @Override
            public void OnGetUserDetail(String sTransID, boolean bSuccess, UserDetail userDetail) {
                Logger.i(TAG, "OnGetUserDetail() called with: transId = [" + sTransID + "], success = [" + bSuccess + "]");
                Long uid = uidByTransId.remove(sTransID);
                KKUserDetailInfo kkUserDetailInfo = new KKUserDetailInfo();
                ArrayList<KKUserDept> deptList = new ArrayList<>();
                if (userDetail.getUserDept() != null) {
                    for (UserDept userDept : userDetail.getUserDept()) {
                        deptList.add(KKUserDept.createFromUserDept(userDept));
                    }
                }
                Collections.sort(deptList, (first, second) -> first.getmUPosOrder() - second.getmUPosOrder());
                KKUserInfo kkUserInfo = KKUserInfo.createFromUserInfo(userDetail.getUserInfo());
                kkUserDetailInfo.setInfo(kkUserInfo == null || kkUserInfo.getmUlUid() == 0 || !bSuccess
                        ? KKUserInfo.createNull(uid) : kkUserInfo)
                        .setUserCorp(KKUserCorp.createFromUserCorp(userDetail.getUserCorp()))
                        .setDeptList(deptList);
                KUserDetailHolder kUserDetailHolder = new KUserDetailHolder(sTransID, uid, bSuccess, kkUserDetailInfo);
                MPBus.get().post("get_user_detail", kUserDetailHolder);
                // The signed-in uid comes from RemoteAuthService, so selfDetailInfo changes only
                // when the detail fetched is the user's own.
                if (kkUserDetailInfo.getInfo().getmUlUid() == KKService.getInstance().getService(RemoteAuthService.class).getUid()) {
                    selfDetailInfo = kkUserDetailInfo;
                }
            }


            @Override
            public void OnGetUserCfg(String transId, boolean bSuccess, UserCfg cfg) {
                Logger.i(TAG, "OnGetUserCfg transId = [" + transId + "], success = [" + bSuccess + "]" + "cfg=" + cfg.getCfg());
                userCfgRelay.accept(cfg.getCfg());
            }

            @Override
            public void OnGetUserStatus(String sTransId, boolean bSuccess, ArrayList<UserStatus> vUserStatus) {
                Logger.e(TAG, "OnGetUserStatus() sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "]");
                KKUserStatusHolder statusHolder = new KKUserStatusHolder();
                statusHolder.setTransId(sTransId);
                statusHolder.setSuccess(bSuccess);
                statusHolder.setType(KKUserStatusHolder.Type.getUserStatusCallBack);
                statusHolder.setUserStatusList(UserStatusHelper.createUserStatusList(vUserStatus));
                MPBus.get().post("user_status", statusHolder);
            }


            @Override
            public void OnGetMyCustomSetting(String sTransId, boolean bSuccess, String sSetting) {
                Logger.e(TAG, "OnGetMyCustomSetting() called with: sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "]  [" + sSetting + "]");
                postCustomSetting(sTransId, bSuccess, sSetting);
            }

            @Override
            public void OnUpdateUserInfo(String sTransId, boolean bSuccess, boolean bCacheUpdated, boolean bSrvUpdated) {
                Logger.i(TAG, "OnUpdateUserInfo() called with: sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "], bCacheUpdated = [" + bCacheUpdated + "], bSrvUpdated = [" + bSrvUpdated + "]");
                MPBus.get().post("update_uinfo", new KUserUpdateResHolder(sTransId, bSuccess, bCacheUpdated, bSrvUpdated));
            }

            @Override
            public void OnUpdateUserCustomInfo(String sTransId, boolean bSuccess, boolean bCacheUpdated, boolean bSrvUpdated) {
                Logger.i(TAG, "OnUpdateUserCustomInfo() called with: sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "], bCacheUpdated = [" + bCacheUpdated + "], bSrvUpdated = [" + bSrvUpdated + "]");
                MPBus.get().post("update_uinfo", new KUserUpdateResHolder(sTransId, bSuccess, bCacheUpdated, bSrvUpdated));
            }

            @Override
            public void OnUpdateUserPostList(String sTransId, boolean bSuccess) {
                Logger.d(TAG, "OnUpdateUserPostList sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "]");
                MPBus.get().post("on_dept_list", new KKUserDeptListHolder(bSuccess, sTransId));
            }

            @Override
            public void OnUserInfoNotify(long ulUid) {
                Logger.d(TAG, "OnUserInfoNotify() called with: ulUid = [" + ulUid + "]");
                requestUserInfo(StringUtils.randomUuidNoDashes(), ulUid);
            }

            @Override
            public void OnKickUser(String s, boolean b) {
                MPBus.get().post("on_kick_other_client_user", new KickOtherClientUserHolder(s, b));
            }

            @Override
            public void OnSyncContact(String sTransId, boolean bSuccess, boolean bChanged) {
                Logger.i("OnSyncContact: transId:[" + sTransId + "] success:[" + bSuccess + "] changed:[" + bChanged + "]");
                if (bChanged) {
                    MPBus.get().post("ext_contact_change", new KResetHolder(sTransId, bChanged, 1));
                }
            }

            @Override
            public void OnAddContact(String sTransId, boolean bSuccess, int result, long ulUid) {
                Logger.i("OnAddContact: transId:[" + sTransId + "] success:[" + bSuccess + "]");
                MPBus.get().post("ext_contact_add_result", new KResetHolder(sTransId, bSuccess, result));
            }

            @Override
            public void OnRemoveContact(String sTransId, boolean bSuccess, int result, long ulUid) {
                Logger.i("OnRemoveContact: transId:[" + sTransId + "] success:[" + bSuccess + "]");
                MPBus.get().post("ext_contact_remove_result", new KResetHolder(sTransId, bSuccess, result));
            }

            @Override
            public void OnResetPwd(String sTransId, boolean b, int i) {
                Logger.i(TAG, "OnResetPwd() called with: sTransId = [" + sTransId + "], bSuccess = [" + b + "]");
                MPBus.get().post("on_reset", new KResetHolder(sTransId, b, i));
            }

            @Override
            public void OnUserStatusNotify(ArrayList<UserStatus> vUserStatus) {
                if (vUserStatus == null || vUserStatus.isEmpty()) {
                    return;
                }
                Logger.e(TAG, "OnUserStatusNotify [" + Arrays.toString(vUserStatus.toArray()) + "]");

                KKUserStatusHolder statusHolder = new KKUserStatusHolder();
                statusHolder.setTransId(UUID.randomUUID().toString());
                statusHolder.setType(KKUserStatusHolder.Type.userStatusNotify);
                statusHolder.setSuccess(true);
                statusHolder.setUserStatusList(UserStatusHelper.createUserStatusList(vUserStatus));
                MPBus.get().post("user_status", statusHolder);
            }


        });
        // observeOn moves the MPBus posting onto an io thread, off the thread that called
        // OnGetUserInfo.
        userInfoEventRelay.observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(MPBus.get().asConsumer("get_userinfos"));
    }


    @Override
    public void removeContact(String sTransId, long ulUid) {
        KKSdkCore.getApiFacade().GetUserService().RemoveContact(sTransId, ulUid, 30000);
    }

    @Override
    public int getContactCloudId(long ulUid) {
        return KKSdkCore.getApiFacade().GetUserService().GetContactCloudId(ulUid);
    }

    @Override
    public void collectUids(long cid, long[] uids) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (long l : uids) {
            arrayList.add(l);
        }
    }


    /**
     * Looks up the corp only when the cid is 0 or below, and changes and returns the same object:
     * cid 0 with a local corp of cid 42 becomes 42; with no local corp it stays 0.
     */
    private KKUserInfo fillCorpId(KKUserInfo info) {
        if (info.getmUCid() > 0) {
            return info;
        }
        UserCorp userCorp = getLocalUserCorp(info.getmUlUid());
        if (userCorp != null) {
            info.setmUCid(userCorp.getCid());
        }
        return info;
    }

    /**
     * Asks the local store with cid 0 for a one-uid list and returns the first entry, or null when
     * the store returns null or nothing.
     */
    public UserCorp getLocalUserCorp(long uid) {
        ArrayList<UserCorp> userCorps = KKSdkCore.getApiFacade().GetUserService().GetLocalUserCorp(0, ArrayUtils.toLongArrayList(new long[]{uid}));
        if (userCorps != null && !userCorps.isEmpty()) {
            return userCorps.get(0);
        }
        return null;
    }


    @Override
    public void getLocalUserDetail(long ulCid, long ulUid) {
        KKSdkCore.getApiFacade().GetUserService().GetLocalUserDetail(ulCid, ulUid);
    }


    @Override
    public void registerUserStatusNotify(long[] uid) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (long aUid : uid) {
            arrayList.add(aUid);
        }
        KKSdkCore.getApiFacade().GetUserService().RegisterUserStatusNotify(arrayList);
    }

    @Override
    public void setUserStatus(String transID, int status) {
        KKSdkCore.getApiFacade().GetUserService().SetUserStatus(transID, status, 30000);
    }

    /**
     * The outcome arrives in OnKickUser and is posted as "on_kick_other_client_user".
     */
    public void kickUser(String transId, int type) {
        KKSdkCore.getApiFacade().GetUserService().KickUser(transId, type, 30000);
    }

    @Override
    public void getUserStatusByType(String s, long[] uids, int type) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (long uid : uids) {
            arrayList.add(uid);
        }
        KKSdkCore.getApiFacade().GetUserService().GetUserStatus(s, arrayList, type, 30000);
    }

    @Override
    public void getUserCorp(String s, long cid, long[] uids, int type) {
        ArrayList<Long> arrayList = new ArrayList<>();
        for (long uid : uids) {
            arrayList.add(uid);
        }
        KKSdkCore.getApiFacade().GetUserService().GetUserCorp(s, cid, arrayList, type, 30000);
    }

    @Override
    public void setLocalContactReaded() {
        KKSdkCore.getApiFacade().GetUserService().SetLocalContactReaded();
    }

    @Override
    public void removeContactById(String transID, long uid) {
        KKSdkCore.getApiFacade().GetUserService().RemoveContact(transID, uid, 30000);
    }

    @Override
    public void kickUserWithTimeout(String transID, int uid, int timeOut) {
        KKSdkCore.getApiFacade().GetUserService().KickUser(transID, uid, timeOut);
    }

    @Override
    public void getMyCustomSetting(String transId) {
        postCustomSetting(transId, true, KKSdkCore.getApiFacade().GetUserService().GetLocalMyCustomSetting());
        KKSdkCore.getApiFacade().GetUserService().GetMyCustomSetting(transId, 60000);
    }

    /**
     * Stays null until OnGetUserDetail returns the signed-in user's detail; the local snapshot
     * from getUserDetailInfo never sets it.
     */
    private KKUserDetailInfo selfDetailInfo;

    public KKUserDetailInfo getSelfDetailInfo() {
        return selfDetailInfo;
    }

    /**
     * The one place that builds custom-setting events, so the local snapshot and the server reply
     * have the same shape.
     */
    private void postCustomSetting(String sTransId, boolean bSuccess, String sSetting) {
        KKUserCustomSettingHolder statusHolder = new KKUserCustomSettingHolder();
        statusHolder.setTransId(sTransId);
        statusHolder.setSuccess(bSuccess);
        statusHolder.setResult(sSetting);
        MPBus.get().post("on_get_user_custom_setting", statusHolder);
    }

}
