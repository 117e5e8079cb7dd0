package com.zallavo.sdk.standin;

import com.zallavo.sdk.api.GroupMemberDto;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.model.GroupSettingConfig;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the IM core's group service and of the IM server's groups (behind GroupService2):
 * groups are created by the logged-in user with the members and departments he picks (a
 * department brings in its members, its sub-departments' too), renamed and changed by their owner
 * or managers, dismissed by the owner; members and departments are invited, members removed, made
 * managers and quit. Each answer goes over MPBus as the service's callbacks post it; the group
 * info that a user sees carries his role in it.
 */
final class StandInGroup extends GroupAidl.Stub {

    static final StandInGroup INSTANCE = new StandInGroup();

    private static final int OWNER = GroupSettingConfig.UserType.USER_OWNER;
    private static final int MANAGER = GroupSettingConfig.UserType.USER_MANAGER;
    private static final int MEMBER = GroupSettingConfig.UserType.USER_NONE;
    private static final int NOT_A_GROUP = 10005001;
    private static final int NOT_ALLOWED = 10005003;
    private static final int NOT_A_MEMBER = 10005004;

    private final Map<Long, KKGroupInfo> groups = new LinkedHashMap<>();
    /** Each group's members and their roles, in the order they joined. */
    private final Map<Long, Map<Long, Integer>> members = new LinkedHashMap<>();

    synchronized void clear() {
        groups.clear();
        members.clear();
    }

    /** The group as the logged-in user sees it, or null. */
    synchronized KKGroupInfo group(long gid) {
        KKGroupInfo group = groups.get(gid);
        if (group == null) return null;
        KKGroupInfo seen = ImCoreStandIn.copy(group, KKGroupInfo.CREATOR);
        Integer role = members.get(gid).get(ImCoreStandIn.uid());
        seen.setmUserType(role == null ? MEMBER : role);
        seen.setmMemberCount(members.get(gid).size());
        return seen;
    }

    private void answer(String transId, int err, KKGroupInfo data) {
        KKResult<KKGroupInfo> result = new KKResult<>(transId, err == 0, data);
        result.setErrCode(err);
        ImCoreStandIn.answerLater("group_get_info", result);
    }

    /** 0 when the logged-in user may do it in the group, else the server's error. */
    private int check(long gid, boolean managersToo) {
        Map<Long, Integer> roles = members.get(gid);
        if (roles == null) return NOT_A_GROUP;
        Integer role = roles.get(ImCoreStandIn.uid());
        if (role == null) return NOT_A_MEMBER;
        if (role == OWNER || (managersToo && role == MANAGER)) return 0;
        return NOT_ALLOWED;
    }

    private static String names(List<Long> uids) {
        StringBuilder name = new StringBuilder();
        for (long uid : uids) {
            KKUserInfo user = ImCoreStandIn.USERS.get(uid);
            if (user == null) continue;
            if (name.length() > 0) name.append("、");
            name.append(user.getmSName());
        }
        return name.toString();
    }

    /** Puts in the department's members and its sub-departments' (department 0: the whole corp). */
    private static void addDepartment(Map<Long, Integer> roles, long did) {
        for (long uid : ImDataSet.members((int) did)) {
            if (!roles.containsKey(uid)) roles.put(uid, MEMBER);
        }
        for (String[] dept : ImDataSet.DEPTS) {
            if (Long.parseLong(dept[1]) == did) addDepartment(roles, Long.parseLong(dept[0]));
        }
    }

    @Override
    public synchronized void createGroup(String transId, long[] memberIds, long[] deptIds) {
        long owner = ImCoreStandIn.uid();
        if (owner == 0) {
            answer(transId, -11, null);
            return;
        }
        Map<Long, Integer> roles = new LinkedHashMap<>();
        roles.put(owner, OWNER);
        if (memberIds != null) {
            for (long uid : memberIds) {
                if (!roles.containsKey(uid) && ImCoreStandIn.USERS.containsKey(uid)) roles.put(uid, MEMBER);
            }
        }
        if (deptIds != null) {
            for (long did : deptIds) addDepartment(roles, did);
        }
        long gid = ImCoreStandIn.SERVER_IDS.incrementAndGet();
        KKGroupInfo group = new KKGroupInfo(gid, "", 0);
        group.setErrCode(0);
        group.setmName(names(new ArrayList<>(roles.keySet())));
        group.setmHostUid(owner);
        group.setmGroupType(GroupSettingConfig.GroupType.GROUP_TYPE_NORMAL);
        group.setmMemNumLimit(500);
        group.setmCreateTime(System.currentTimeMillis() / 1000);
        groups.put(gid, group);
        members.put(gid, roles);
        answer(transId, 0, group(gid));
    }

    @Override
    public synchronized void updateGroupInfo(String transId, int mask, KKGroupInfo info) {
        long gid = info.getmGroupId();
        int err = check(gid, true);
        if (err == 0) {
            KKGroupInfo group = ImCoreStandIn.copy(info, KKGroupInfo.CREATOR);
            group.setmHostUid(groups.get(gid).getmHostUid());
            group.setErrCode(0);
            groups.put(gid, group);
        }
        answer(transId, err, err == 0 ? group(gid) : null);
    }

    @Override
    public synchronized void requestGroupInfo(String transId, long gid) {
        KKGroupInfo group = group(gid);
        answer(transId, group == null ? NOT_A_GROUP : 0, group != null ? group : new KKGroupInfo(gid, "", KKGroupInfo.ISNOTLOAD));
    }

    @Override
    public KKGroupInfo getCacheGroupInfo(long gid) {
        KKGroupInfo group = group(gid);
        return group != null ? group : new KKGroupInfo(gid, "", KKGroupInfo.ISNOTLOAD);
    }

    @Override
    public synchronized void transformGroup(String transId, long gid, long newOwner) {
        int err = check(gid, false);
        if (err == 0 && !members.get(gid).containsKey(newOwner)) err = NOT_A_MEMBER;
        if (err == 0) {
            members.get(gid).put(ImCoreStandIn.uid(), MEMBER);
            members.get(gid).put(newOwner, OWNER);
            groups.get(gid).setmHostUid(newOwner);
        }
        answer(transId, err, null);
    }

    @Override
    public synchronized void quitGroup(String transId, long gid) {
        Map<Long, Integer> roles = members.get(gid);
        int err = roles == null ? NOT_A_GROUP : !roles.containsKey(ImCoreStandIn.uid()) ? NOT_A_MEMBER
                : roles.get(ImCoreStandIn.uid()) == OWNER ? 10005005 : 0;
        if (err == 0) roles.remove(ImCoreStandIn.uid());
        answer(transId, err, null);
    }

    @Override
    public synchronized void dismissGroup(String transId, long gid) {
        int err = check(gid, false);
        if (err == 0) {
            groups.remove(gid);
            members.remove(gid);
        }
        answer(transId, err, null);
    }

    @Override
    public void requestGroupMembers(String transId, long gid) {
        ImCoreStandIn.answerLater("group_member_get_list", new KKListResult<>(transId, members.containsKey(gid), new ArrayList<>(queryGroupMembers(gid))));
    }

    @Override
    public synchronized List<KKGroupMember> queryGroupMembers(long gid) {
        List<KKGroupMember> list = new ArrayList<>();
        Map<Long, Integer> roles = members.get(gid);
        if (roles == null) return list;
        for (Map.Entry<Long, Integer> role : roles.entrySet()) {
            list.add(new KKGroupMember(new GroupMemberDto(gid, role.getValue(), role.getKey())));
        }
        return list;
    }

    @Override
    public synchronized void addMembers(String transId, long gid, long[] uids, long[] deptIds) {
        Map<Long, Integer> roles = members.get(gid);
        int err = roles == null ? NOT_A_GROUP : !roles.containsKey(ImCoreStandIn.uid()) ? NOT_A_MEMBER : 0;
        if (err == 0) {
            for (long uid : uids) {
                if (!roles.containsKey(uid) && ImCoreStandIn.USERS.containsKey(uid)) roles.put(uid, MEMBER);
            }
            if (deptIds != null) {
                for (long did : deptIds) addDepartment(roles, did);
            }
        }
        answer(transId, err, null);
    }

    @Override
    public synchronized void removeMembers(String transId, long gid, long[] uids) {
        int err = check(gid, true);
        if (err == 0) {
            for (long uid : uids) {
                if (members.get(gid).get(uid) != null && members.get(gid).get(uid) != OWNER) members.get(gid).remove(uid);
            }
        }
        answer(transId, err, null);
    }

    private int setRole(String transId, long gid, long[] uids, int from, int to) {
        int err = check(gid, false);
        if (err == 0) {
            for (long uid : uids) {
                Integer role = members.get(gid).get(uid);
                if (role != null && role == from) members.get(gid).put(uid, to);
            }
        }
        answer(transId, err, null);
        return err;
    }

    @Override
    public synchronized void setGroupAdmins(String transId, long gid, long[] uids) {
        setRole(transId, gid, uids, MEMBER, MANAGER);
    }

    @Override
    public synchronized void cancelGroupAdmins(String transId, long gid, long[] uids) {
        setRole(transId, gid, uids, MANAGER, MEMBER);
    }

    /** Joining needs the group's managers to agree, and none of them is online. */
    @Override
    public void applyJoinGroup(String transId, long gid, long uid) {
        answer(transId, members.containsKey(gid) ? 10005008 : NOT_A_GROUP, null);
    }

    @Override
    public synchronized List<KKGroupInfo> queryAllGroups() {
        List<KKGroupInfo> list = new ArrayList<>();
        for (long gid : groups.keySet()) {
            if (members.get(gid).containsKey(ImCoreStandIn.uid())) list.add(group(gid));
        }
        return list;
    }

    @Override
    public void requestGroupList(String transId) {
        ImCoreStandIn.answerLater("group_list_get_info", new KKListResult<>(transId, true, new ArrayList<>(queryAllGroups())));
    }
}
