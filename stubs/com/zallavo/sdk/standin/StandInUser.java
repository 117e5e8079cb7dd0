/*
 * Answers the user service's calls from the shared user map ImCoreStandIn.USERS and from
 * ImDataSet. Calls without a return value build a holder that carries the caller's transId and
 * hand it to ImCoreStandIn.answerLater under an event name such as get_userinfos, user_status or
 * update_uinfo. User records returned for info and details first pass through seen, which replaces
 * the record's contact status with the one getContactStatus gives for the logged-in user. Details
 * merge a profile template into the stored full-info JSON and add one department, with a two-level
 * chain, and the corp id from the data set. Own updates put a new record, built from the request,
 * into USERS. Contact lists are kept per logged-in uid in a map that is filled from
 * ImDataSet.EXT_CONTACTS on first use and emptied by clear.
 */
package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of the IM core's user service (behind RemoteUserService): user info, details with
 * corp and departments, profile (template and values), external contacts and status from the
 * data set; the logged-in user is online on his phone (and on a desktop client that he let log in
 * by its QR code, ImServerQrLogin, or his PC, ImServerStandIn.logInDevice, until he logs it out),
 * everyone else offline (no other client is online); the own info, profile fields, contacts and
 * status can be changed.
 */
final class StandInUser extends IRemoteUserService.Stub {

    static final StandInUser INSTANCE = new StandInUser();

    /** The logged-in user's own status (online: 1), set through setUserStatus. */
    private volatile int ownStatus = 1;

    @Override
    public KKUserInfo getLocalUserInfo(long uid) {
        return seen(ImCoreStandIn.USERS.get(uid));
    }

    /** The info as the logged-in user sees it: an external contact of his has contact status 1. */
    private KKUserInfo seen(KKUserInfo info) {
        int status = info != null ? getContactStatus(info.getmUlUid()) : 0;
        return info != null && status != info.getmContactStatus() ? ImCoreStandIn.copy(info, KKUserInfo.CREATOR).setmContactStatus(status) : info;
    }

    private List<KKUserInfo> infos(long[] uids) {
        List<KKUserInfo> list = new ArrayList<>();
        for (long uid : uids) {
            KKUserInfo info = seen(ImCoreStandIn.USERS.get(uid));
            if (info != null) list.add(info);
        }
        return list;
    }

    @Override
    public void getUserInfo(String transId, long[] uids) {
        KUserInfoEventHolder holder = new KUserInfoEventHolder(transId, infos(uids));
        holder.setEndFlag(true);
        ImCoreStandIn.answerLater("get_userinfos", holder);
    }

    @Override
    public void getUserInfoByType(String transId, long[] uids, int type) {
        getUserInfo(transId, uids);
    }

    private static KKUserDetailInfo detail(long uid) {
        KKUserInfo info = INSTANCE.seen(ImCoreStandIn.USERS.get(uid));
        KKUserDetailInfo detail = new KKUserDetailInfo();
        if (info != null && info.getFullInfo() != null) {
            info = ImCoreStandIn.copy(info, KKUserInfo.CREATOR).setFullInfo(profile(info.getFullInfo(), uid == ImCoreStandIn.uid()));
        }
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

    /** The profile template's fields: key, data type, Chinese and English name, whose own may change it. */
    private static final String[][] PROFILE_FIELDS = {
            {"user_info.mobile", "PHONE", "手机", "Mobile", "1"},
            {"user_info.email", "EMAIL", "邮箱", "Email", "1"},
            {"user_dept_info.dept_info", "TEXT", "部门", "Department", "0"},
            {"user_info.address", "TEXT", "地址", "Address", "1"},
            {"user_info.title", "TEXT", "职务", "Title", "1"},
    };

    /**
     * The user's full info with the profile template (user_tpl, one group of the fields above)
     * beside the values; the own profile's fields may be changed.
     */
    private static String profile(String values, boolean own) {
        JsonArray items = new JsonArray();
        for (String[] field : PROFILE_FIELDS) {
            JsonObject language = new JsonObject();
            language.addProperty("zh", field[2]);
            language.addProperty("en", field[3]);
            JsonObject item = new JsonObject();
            item.addProperty("key", field[0]);
            item.addProperty("data_type", field[1]);
            item.addProperty("order", String.valueOf(items.size() + 1));
            item.addProperty("name_display_flag", "1");
            item.addProperty("modify", own ? field[4] : "0");
            item.addProperty("display_name_zh", field[2]);
            item.add("language", language);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("order", "1");
        group.addProperty("title", "基本信息");
        group.addProperty("title_display_flag", "1");
        group.add("items", items);
        JsonArray template = new JsonArray();
        template.add(group);
        JsonObject full = new JsonParser().parse(values).getAsJsonObject();
        full.add("user_tpl", template);
        return full.toString();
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
    public void updateUserInfo(String transId, KKUserInfo update, int updateType) {
        long uid = ImCoreStandIn.uid();
        boolean ok = uid > 0 && update.getmUlUid() == uid;
        if (ok) {
            KKUserInfo old = ImCoreStandIn.USERS.get(uid);
            // the profile's values are changed field by field (updateUserCustomInfo), not here
            ImCoreStandIn.USERS.put(uid, ImCoreStandIn.copy(update, KKUserInfo.CREATOR).setFullInfo(old != null ? old.getFullInfo() : null));
        }
        ImCoreStandIn.answerLater("update_uinfo", new KUserUpdateResHolder(transId, ok, ok, ok));
    }

    /** The own profile's fields (key paths such as user_info.mobile), changed and kept. */
    @Override
    public void updateUserCustomInfo(String transId, List<KKStringPair> customInfo, int updateType) {
        long uid = ImCoreStandIn.uid();
        KKUserInfo info = ImCoreStandIn.USERS.get(uid);
        boolean ok = uid > 0 && info != null && info.getFullInfo() != null;
        if (ok) {
            info = ImCoreStandIn.copy(info, KKUserInfo.CREATOR);
            JsonObject values = new JsonParser().parse(info.getFullInfo()).getAsJsonObject();
            for (KKStringPair pair : customInfo) {
                String[] path = pair.getKey().split("\\.");
                JsonObject node = values;
                for (int i = 0; i < path.length - 1; i++) {
                    if (!node.has(path[i])) node.add(path[i], new JsonObject());
                    node = node.getAsJsonObject(path[i]);
                }
                node.addProperty(path[path.length - 1], pair.getValue());
                if ("user_info.mobile".equals(pair.getKey())) info.setmSMobile(pair.getValue());
                if ("user_info.email".equals(pair.getKey())) info.setmSEmail(pair.getValue());
            }
            ImCoreStandIn.USERS.put(uid, info.setFullInfo(values.toString()));
        }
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
    public void resetPwd(String transId, String oldPwd, String newPwd, int resetType) {
        ImCoreStandIn.answerLater("on_reset", new KResetHolder(transId, false, -7));
    }

    /** Each user's external contacts (uids), from the data set's; added and removed ones kept. */
    private final Map<Long, List<Long>> contacts = new ConcurrentHashMap<>();

    void clear() {
        contacts.clear();
    }

    private synchronized List<Long> contacts() {
        long uid = ImCoreStandIn.uid();
        List<Long> list = contacts.get(uid);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            for (long[] pair : ImDataSet.EXT_CONTACTS) {
                if (pair[0] == uid) list.add(pair[1]);
            }
            contacts.put(uid, list);
        }
        return list;
    }

    /** External contacts: the logged-in user's (status 1, added). */
    @Override
    public List<KKContact> getLocalContacts() {
        List<KKContact> list = new ArrayList<>();
        if (ImCoreStandIn.uid() == 0) return list;
        for (long uid : contacts()) list.add(new KKContact(uid, 1, false, false));
        return list;
    }

    /** 1 for the logged-in user's external contacts; else the data set's: 2 for a member of the corp, 0 for anyone else. */
    @Override
    public int getContactStatus(long uid) {
        KKUserInfo info = ImCoreStandIn.USERS.get(uid);
        return ImCoreStandIn.uid() > 0 && contacts().contains(uid) ? 1 : info != null ? info.getmContactStatus() : 0;
    }
    @Override public int getContactCloudId(long uid) { return 0; }
    /** The server's list is the kept one: nothing changed since the last sync. */
    @Override public void syncContact(String transId) { }

    /** A known user, not oneself and not yet a contact, is added; anyone else fails (-6). */
    @Override
    public void addContact(String transId, long uid, String remark) {
        long self = ImCoreStandIn.uid();
        boolean ok = self > 0 && uid != self && ImCoreStandIn.USERS.containsKey(uid) && !contacts().contains(uid);
        if (ok) contacts().add(uid);
        ImCoreStandIn.answerLater("ext_contact_add_result", new KResetHolder(transId, ok, ok ? 0 : -6));
        if (ok) ImCoreStandIn.answerLater("ext_contact_change", new KResetHolder(transId, true, 1));
    }

    @Override
    public void removeContact(String transId, long uid) {
        boolean ok = ImCoreStandIn.uid() > 0 && contacts().remove(Long.valueOf(uid));
        ImCoreStandIn.answerLater("ext_contact_remove_result", new KResetHolder(transId, ok, ok ? 0 : -6));
        if (ok) ImCoreStandIn.answerLater("ext_contact_change", new KResetHolder(transId, true, 1));
    }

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
