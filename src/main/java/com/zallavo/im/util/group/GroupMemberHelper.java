/*
 * Builds member lists in two steps. getGroupUsers turns the group service's members into
 * KKGroupUser objects that hold only uid and role. loadUserDetails then asks the user service for
 * all their uids in one call and writes name, pinyin and contact status into those same objects.
 * filterUsers runs that second step and keeps only the members that got a name.
 */
package com.zallavo.im.util.group;

import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupMember;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of a group as the member lists and choosers show them: each member's role in the
 * group (KKGroupMember) joined with the user's name, pinyin and contact status (KKUserInfo).
 */
public class GroupMemberHelper {

    /**
     * A group member: uid and role (uType: 104 owner, 109 admin) from the group, the rest from the
     * user's info once loadUserDetails has run.
     */
    public static class KKGroupUser {
        private final long uid;
        private final int uType;
        private String name;
        private String pyString;
        /**
         * These stay null, null and 0 until setUserInfo fills them.
         */
        private int contactStatus;

        public KKGroupUser(long uid, int uType) {
            this.uid = uid;
            this.uType = uType;
        }

        public long getUid() {
            return uid;
        }

        public int getuType() {
            return uType;
        }

        public String getName() {
            return name;
        }

        public String getPyString() {
            return pyString;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        /**
         * Package-private, so only this helper fills in a member; loadUserDetails calls it.
         */
        void setUserInfo(KKUserInfo info) {
            name = info.getmSName();
            pyString = info.getmSNameOfFullPy();
            contactStatus = info.getmContactStatus();
        }
    }

    /**
     * The group's members (local copy first, then the server's), uid and role only.
     */
    public static Observable<List<KKGroupUser>> getGroupUsers(long groupId) {
        // The mapping runs once for each list the service emits and creates new KKGroupUser
        // objects each time, in the service's order.
        return KKClient.getService(GroupService.class).getGroupMemberLocalAndService(groupId)
                .map(new Function<List<KKGroupMember>, List<KKGroupUser>>() {
                    @Override
                    public List<KKGroupUser> apply(List<KKGroupMember> members) throws Exception {
                        List<KKGroupUser> users = new ArrayList<>();
                        for (KKGroupMember member : members) {
                            users.add(new KKGroupUser(member.getUid(), member.getUserType()));
                        }
                        return users;
                    }
                });
    }

    /**
     * getGroupMembers and loadGroupMembers both return getGroupUsers unchanged.
     */
    public static Observable<List<KKGroupUser>> getGroupMembers(long groupId) {
        return getGroupUsers(groupId);
    }

    public static Observable<List<KKGroupUser>> loadGroupMembers(long groupId) {
        return getGroupUsers(groupId);
    }

    /**
     * Fills in each member's name, pinyin and contact status; a member whose info the user service
     * does not return keeps them empty. The order of the list stays.
     */
    public static Observable<List<KKGroupUser>> loadUserDetails(final List<KKGroupUser> users) {
        // Uids are collected in list order when this method is called, not when the result is
        // subscribed.
        List<Long> uids = new ArrayList<>();
        for (KKGroupUser user : users) {
            uids.add(user.getUid());
        }
        return KKClient.getService(UserService.class).getUserInfoList(uids)
                .map(new Function<List<KKUserInfo>, List<KKGroupUser>>() {
                    @Override
                    public List<KKGroupUser> apply(List<KKUserInfo> infos) throws Exception {
                        // Indexed by uid so each member is matched whatever order the service
                        // returns; a uid returned twice keeps its last info.
                        Map<Long, KKUserInfo> infoMap = new HashMap<>();
                        for (KKUserInfo info : infos) {
                            infoMap.put(info.getmUlUid(), info);
                        }
                        // The passed-in objects are changed in place and the same list is
                        // returned, so anything else holding them sees the details too.
                        for (KKGroupUser user : users) {
                            KKUserInfo info = infoMap.get(user.getUid());
                            if (info != null) {
                                user.setUserInfo(info);
                            }
                        }
                        return users;
                    }
                });
    }

    /**
     * The members whose user info could be loaded, with it filled in.
     */
    public static Observable<List<KKGroupUser>> filterUsers(List<KKGroupUser> users) {
        return loadUserDetails(users).map(new Function<List<KKGroupUser>, List<KKGroupUser>>() {
            @Override
            public List<KKGroupUser> apply(List<KKGroupUser> loaded) throws Exception {
                List<KKGroupUser> result = new ArrayList<>();
                for (KKGroupUser user : loaded) {
                    // A member counts as loaded when its name is set. For example, members A, B
                    // and C with info returned for A and C give [A, C]; a member whose info has a
                    // null name is dropped too.
                    if (user.getName() != null) {
                        result.add(user);
                    }
                }
                return result;
            }
        });
    }
}
