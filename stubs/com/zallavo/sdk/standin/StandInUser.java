package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.api.UserDevStatus;
import com.zallavo.sdk.api.UserStatus;
import com.zallavo.sdk.wrapper.uinfo.IRemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCorpHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserStatusHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KResetHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserDetailHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserUpdateResHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KickOtherClientUserHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the IM core's user service (behind RemoteUserService): user info, details with
 * corp and departments, and status from the data set; the logged-in user is online on his phone
 * (and on a desktop client that he let log in by its QR code, ImServerQrLogin, until he logs it
 * out), everyone else offline (no other client is online); the own info and status can be changed.
 */
final class StandInUser extends IRemoteUserService.Stub {

    static final StandInUser INSTANCE = new StandInUser();

    /** The logged-in user's own status (online: 1), set through setUserStatus. */
    private volatile int ownStatus = 1;

    @Override
    public KKUserInfo getLocalUserInfo(long uid) {
        return ImCoreStandIn.USERS.get(uid);
    }

    private List<KKUserInfo> infos(long[] uids) {
        List<KKUserInfo> list = new ArrayList<>();
        for (long uid : uids) {
            KKUserInfo info = ImCoreStandIn.USERS.get(uid);
            if (info != null) list.add(info);
        }
        return list;
    }

    @Override
    public void getUserInfo2(String transId, long[] uids) {
        KUserInfoEventHolder holder = new KUserInfoEventHolder(transId, infos(uids));
        holder.setEndFlag(true);
        ImCoreStandIn.answerLater("get_userinfos", holder);
    }

    @Override
    public void getUserInfoByType2(String transId, long[] uids, int type) {
        getUserInfo2(transId, uids);
    }

    private static KKUserDetailInfo detail(long uid) {
        KKUserInfo info = ImCoreStandIn.USERS.get(uid);
        KKUserDetailInfo detail = new KKUserDetailInfo();
        detail.setInfo(info != null ? info : KKUserInfo.createNull(uid));
        ArrayList<KKUserDept> depts = new ArrayList<>();
        String[] person = ImDataSet.byUid(uid);
        if (person != null) {
            String[] dept = ImDataSet.dept(Integer.parseInt(person[5]));
            depts.add(new KKUserDept(ImDataSet.CORP_ID, uid, Integer.parseInt(dept[0]), dept[2], chain(dept), 0, 0, ""));
            detail.setUserCorp(new KKUserCorp().setmUlUid(uid).setmUCid(ImDataSet.CORP_ID));
        }
        detail.setDeptList(depts);
        return detail;
    }

    /** The department's chain from the corp's top unit (department 0, its own parent) down. */
    private static String chain(String[] dept) {
        JsonArray nodes = new JsonArray();
        nodes.add(node(0, ImDataSet.CORP_NAME, 0));
        nodes.add(node(Integer.parseInt(dept[0]), dept[2], Integer.parseInt(dept[1])));
        JsonObject chain = new JsonObject();
        chain.add("dept_chain", nodes);
        return chain.toString();
    }

    private static JsonObject node(int did, String name, int pid) {
        JsonObject node = new JsonObject();
        node.addProperty("dept_id", did);
        node.addProperty("dept_name", name);
        node.addProperty("pid", pid);
        return node;
    }

    @Override
    public void getUserDetailInfo(String transId, long uid, int updateType, boolean isCached) {
        ImCoreStandIn.answerLater("get_user_detail", new KUserDetailHolder(transId, uid, ImCoreStandIn.USERS.containsKey(uid), detail(uid)));
    }

    @Override
    public void getLocalUserDetail(long cid, long uid) {
        getUserDetailInfo(null, uid, 0, true);
    }

    /** The own info, changed as asked; the server takes it. */
    @Override
    public void updateUserInfo2(String transId, KKUserInfo update, int updateType) {
        long uid = ImCoreStandIn.uid();
        boolean ok = uid > 0 && update.getmUlUid() == uid;
        if (ok) ImCoreStandIn.USERS.put(uid, ImCoreStandIn.copy(update, KKUserInfo.CREATOR));
        ImCoreStandIn.answerLater("update_uinfo", new KUserUpdateResHolder(transId, ok, ok, ok));
    }

    @Override
    public void updateUserCustomInfo(String transId, List<KKStringPair> customInfo, int updateType) {
        boolean ok = ImCoreStandIn.uid() > 0;
        ImCoreStandIn.answerLater("update_uinfo", new KUserUpdateResHolder(transId, ok, ok, ok));
    }

    private KKUserStatus status(long uid) {
        ArrayList<UserDevStatus> devices = new ArrayList<>();
        if (uid == ImCoreStandIn.uid() && uid > 0) devices.add(new UserDevStatus(EDevType.EDEVTYPEANDROID.ordinal(), ownStatus));
        Integer desktop = ImServerQrLogin.desktop(uid);
        if (desktop != null) devices.add(new UserDevStatus(desktop, 1));
        return KKUserStatus.create(new UserStatus(uid, devices));
    }

    @Override
    public List<KKUserStatus> getLocalUserStatuses(long[] uids) {
        List<KKUserStatus> list = new ArrayList<>();
        for (long uid : uids) list.add(status(uid));
        return list;
    }

    @Override
    public void getUserStatus(String transId, long[] uids, boolean regNotify) {
        KKUserStatusHolder holder = new KKUserStatusHolder();
        holder.setTransId(transId);
        holder.setSuccess(true);
        holder.setType(KKUserStatusHolder.Type.getUserStatusCallBack);
        holder.setUserStatusList(getLocalUserStatuses(uids));
        ImCoreStandIn.answerLater("user_status", holder);
    }

    @Override
    public void getUserStatusByType(String transId, long[] uids, int type) {
        getUserStatus(transId, uids, false);
    }

    @Override
    public void setUserStatus(String transId, int status) {
        ownStatus = status;
        statusChanged(transId, ImCoreStandIn.uid());
    }

    /** The user's status as the server notifies it after a change. */
    void statusChanged(String transId, long uid) {
        if (uid == 0) return;
        KKUserStatusHolder holder = new KKUserStatusHolder();
        holder.setTransId(transId);
        holder.setSuccess(true);
        holder.setType(KKUserStatusHolder.Type.userStatusNotify);
        holder.setUserStatusList(getLocalUserStatuses(new long[]{uid}));
        ImCoreStandIn.answerLater("user_status", holder);
    }

    @Override
    public void getUserCorp(String transId, long cid, long[] uids, int type) {
        List<KKUserCorp> corps = new ArrayList<>();
        for (long uid : uids) {
            corps.add(new KKUserCorp().setmUlUid(uid).setmUCid(ImCoreStandIn.USERS.containsKey(uid) ? ImDataSet.CORP_ID : 0));
        }
        KKUserCorpHolder holder = new KKUserCorpHolder();
        holder.setUserCorpsList(corps);
        holder.setSuccess(true);
        holder.setTransId(transId);
        ImCoreStandIn.answerLater("on_user_corps", holder);
    }

    /** The password is the office platform's: it is changed there, not here. */
    @Override
    public void resetPwd2(String transId, String oldPwd, String newPwd, int resetType) {
        ImCoreStandIn.answerLater("on_reset", new KResetHolder(transId, false, -7));
    }

    /** External contacts: the data set has none, and no one outside the corp can be added. */
    @Override public List<KKContact> getLocalContacts() { return new ArrayList<>(); }
    @Override public int getContactStatus(long uid) { return 0; }
    @Override public int getContactCloudId(long uid) { return 0; }
    @Override public void syncContact(String transId) { }
    @Override public void addContact(String transId, long uid, String remark) { ImCoreStandIn.answerLater("ext_contact_add_result", new KResetHolder(transId, false, -6)); }
    @Override public void removeContact(String transId, long uid) { ImCoreStandIn.answerLater("ext_contact_remove_result", new KResetHolder(transId, false, -6)); }
    @Override public void removeContactById(String transId, long uid) { removeContact(transId, uid); }
    @Override public void setLocalContactReaded() { }
    @Override public void updateUserPosList(String transId, int[] posList) { }
    @Override public void collectUids(long cid, long[] uids) { }
    @Override public void registerUserStatusNotify(long[] uids) { }

    /** Logs the user's desktop client of that device type out (ImServerQrLogin). */
    @Override
    public void kickUserWithTimeout(String transId, int devType, int timeOut) {
        long uid = ImCoreStandIn.uid();
        boolean done = ImServerQrLogin.logOut(uid, devType);
        ImCoreStandIn.answerLater("on_kick_other_client_user", new KickOtherClientUserHolder(transId, done));
        if (done) statusChanged(null, uid);
    }
    @Override public void getMyCustomSetting(String transId) { }
}
