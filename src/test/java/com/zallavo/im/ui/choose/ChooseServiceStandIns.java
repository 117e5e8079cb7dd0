package com.zallavo.im.ui.choose;


import com.zallavo.im.ImServiceStandIn;
import com.zallavo.sdk.api.DeptDetail;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.api.DeptMember;
import com.zallavo.sdk.api.GroupMemberDto;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.org.OrgAidl;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;
import com.zallavo.util.ContactStatusUtils;
import com.zallavo.webSdk.group.GroupAidl;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test stand-ins of the IM service process's group and org binders (the native core is not
 * in the tree). The group binder records each call ("createGroup 2002,2003", "updateGroupInfo
 * 9001 Team") and answers a create with a new group 9001 over MPBus (ImServiceStandIn.answerLater), as the service does; the org
 * binder's departments each hold users 2002 and 2003 (named in the user binder, colleagues), who are in
 * group 9001 with the user himself; the root (0) also holds sub-department 12, "R&D".
 */
public final class ChooseServiceStandIns {

    /**
     * The id that every createGroup answers with, and the only id queryGroupMembers has members
     * for.
     */
    public static final long NEW_GROUP_ID = 9001;
    /**
     * Shared with the tests, which compare it after a chooser finishes; it is concurrent-safe
     * because binder calls and test reads can come from different threads.
     */
    public static final List<String> GROUP_CALLS = new CopyOnWriteArrayList<>();

    private ChooseServiceStandIns() {
    }

    /** Hands the binders to the IM service stand-in (they stay cached for the test process). */
    public static void serve() {
        GROUP_CALLS.clear();
        ImServiceStandIn.serve(GroupAidl.class, GROUP);
        ImServiceStandIn.serve(OrgAidl.class, ORG);
        // All three users get the same member contact status, a display name and a lowercase
        // spelled name that the chooser can show and sort by.
        ImServiceStandIn.USERS.put(1001L, new KKUserInfo().setmUlUid(1001).setmContactStatus(ContactStatusUtils.MEMBER).setmSName("Me").setmSNameOfFullPy("me"));
        ImServiceStandIn.USERS.put(2002L, new KKUserInfo().setmUlUid(2002).setmContactStatus(ContactStatusUtils.MEMBER).setmSName("Li Lei").setmSNameOfFullPy("lilei"));
        ImServiceStandIn.USERS.put(2003L, new KKUserInfo().setmUlUid(2003).setmContactStatus(ContactStatusUtils.MEMBER).setmSName("Han Meimei").setmSNameOfFullPy("hanmeimei"));
        // the service tells the SDK's user cache of them, whatever an earlier test left there
        MPBus.get().post("get_userinfos", new KUserInfoEventHolder("", Arrays.asList(ImServiceStandIn.USERS.get(1001L),
                ImServiceStandIn.USERS.get(2002L), ImServiceStandIn.USERS.get(2003L))));
    }

    /**
     * Joins ids with commas and no spaces: {1001, 2002, 2003} gives "1001,2002,2003", and an empty
     * array gives an empty string.
     */
    private static String ids(long[] ids) {
        StringBuilder text = new StringBuilder();
        for (long id : ids) {
            // The first id gets no leading comma because the builder is still empty at that point.
            text.append(text.length() == 0 ? "" : ",").append(id);
        }
        return text.toString();
    }

    private static final GroupAidl.Stub GROUP = new GroupAidl.Stub() {
        @Override
        public void createGroup(String transId, long[] members, long[] depts) {
            // Only the members are recorded; departments passed in are left out of the text.
            GROUP_CALLS.add("createGroup " + ids(members));
            // The new group has an empty name, whatever members were passed.
            KKGroupInfo info = new KKGroupInfo(NEW_GROUP_ID, "", 0);
            ImServiceStandIn.answerLater("group_get_info", new KKResult<>(transId, true, info));
        }

        @Override
        public void updateGroupInfo(String transId, int mask, KKGroupInfo info) {
            GROUP_CALLS.add("updateGroupInfo " + info.getmGroupId() + " " + info.getmName());
            // Echoes the given info back as the answer, so the page sees its own change applied.
            ImServiceStandIn.answerLater("group_get_info", new KKResult<>(transId, true, info));
        }

        @Override public void requestGroupInfo(String transId, long gid) { }
        @Override public KKGroupInfo getCacheGroupInfo(long gid) { return null; }
        @Override public void transformGroup(String transId, long gid, long uid) { }
        @Override public void quitGroup(String transId, long gid) { }
        @Override public void dismissGroup(String transId, long gid) { }
        @Override
        public void requestGroupMembers(String transId, long gid) {
            // The answer lists the same members as the synchronous query.
            ImServiceStandIn.answerLater("group_member_get_list", new KKListResult<>(transId, true, new ArrayList<>(queryGroupMembers(gid))));
        }

        @Override public void addMembers(String transId, long gid, long[] uids, long[] roles) { }
        @Override public void removeMembers(String transId, long gid, long[] uids) { }
        @Override public void setGroupAdmins(String transId, long gid, long[] uids) { }
        @Override public void cancelGroupAdmins(String transId, long gid, long[] uids) { }
        @Override public void applyJoinGroup(String transId, long gid, long uid) { }
        @Override public void requestGroupList(String transId) { }
        @Override
        public List<KKGroupMember> queryGroupMembers(long gid) {
            List<KKGroupMember> members = new ArrayList<>();
            // Only 9001 has members, always 1001, 2002 and 2003; any other gid yields an empty
            // list.
            for (long uid : gid == NEW_GROUP_ID ? new long[]{1001, 2002, 2003} : new long[0]) {
                members.add(new KKGroupMember(new GroupMemberDto(gid, 0, uid)));
            }
            return members;
        }
        @Override public List<KKGroupInfo> queryAllGroups() { return new ArrayList<>(); }
    };

    /**
     * Builds new lists on each call, holding 2002 and 2003 for whatever did is asked; only the
     * root, 0, also lists sub-department 12.
     */
    private static KKDeptDetail dept(long cid, int did) {
        ArrayList<DeptMember> members = new ArrayList<>();
        members.add(new DeptMember(cid, did, 2002, 0, 0, 1));
        members.add(new DeptMember(cid, did, 2003, 0, 0, 2));
        ArrayList<DeptInfo> subs = new ArrayList<>();
        if (did == 0) {
            subs.add(new DeptInfo("R&D", "rd", "rd", cid, 0, 12, 0, 1, 2));
        }
        return new KKDeptDetail(new DeptDetail(cid, did, subs, members));
    }

    private static final OrgAidl.OrgAidlStub ORG = new OrgAidl.OrgAidlStub() {
        @Override
        public void getDeptDetail(String transId, long cid, int did, int timeOut, int getType) {
            // The requested department comes back later as a request_result, after the local copy
            // has been shown; the chooser tests wait for this second answer before tapping.
            KKResult<KKDeptDetail> result = new KKResult<>(transId, true, dept(cid, did));
            ImServiceStandIn.answerLater("request_result", result);
        }

        // The synchronous copy a level shows first; it matches the later answer, so the rows look
        // the same before and after.
        @Override public KKDeptDetail getLocalDeptDetail(long cid, int did) { return dept(cid, did); }
        @Override public void getDeptInfo(String transId, long cid, int did, int timeOut, int getType) { }
        @Override public KKDeptDetail getLocalVisibleDeptDetail() { return null; }
        @Override public void getVisibleDeptDetail(String transId) { }
    };
}
