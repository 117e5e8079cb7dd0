/*
 * Matches online contacts by nickname, sorts them by name, and maps group members to the contact
 * records held by OnlineMemberStore. The two group methods differ only in the store list they
 * search: every known member, or only those online.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.onlinecall.b.UserNameComparator;
import com.drabefen.log.Logger;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnlineUserInfoSoftImpl extends BaseSoftUtils<Contact2> {

    public OnlineUserInfoSoftImpl(Activity activity) {
        super(activity);
    }

    @Override
    public List<Contact2> findKeyWordUsers(List<Contact2> list, String keyword) {
        List<Contact2> temp = new ArrayList<>();

        // An empty keyword keeps every contact; otherwise the lower-cased nickname must contain
        // the keyword.
        if (!TextUtils.isEmpty(keyword)) {
            for (Contact2 user : list) {
                if (user.getNickName().toLowerCase().contains(keyword)) {
                    temp.add(user);
                }
            }
        } else {
            temp.addAll(list);
        }
        return temp;
    }


    @Override
    public List<Contact2> sortUserList(List<Contact2> list, boolean isSortNickName) {
        try {
            // isSortNickName is ignored; the order comes only from UserNameComparator.
            Collections.sort(list, new UserNameComparator());
        } catch (Exception e) {
            // A sorting exception is logged and the list is returned in its current order.
            Logger.info("crash", e.getMessage());
        }
        return list;
    }

    /**
     * Returns contacts in member order, adding every store entry whose user ID equals a member's,
     * so a repeated ID in the store yields repeated entries. Null or empty members give an empty
     * list.
     */
    public ArrayList<Contact2> setGroupMemberNameByAll(List<GroupInfo.Group.GroupMember> members) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Contact2> memberList = new ArrayList<>();
        if (members != null && !members.isEmpty()) {
            for (int i = 0; i < members.size(); i++) {
                // The store list is fetched again for each member.
                List<Contact2> contactList = OnlineMemberStore.getInstance().getMemberList();
                for (int j = 0; j < contactList.size(); j++) {
                    if (contactList.get(j).getUserId() == (members.get(i).getUserId())) {
                        memberList.add(contactList.get(j));
                    }
                }
                String name = members.get(i).getUserDisplayName();
                if (i == members.size() - 1) {
                    stringBuilder.append(name);
                } else {
                    stringBuilder.append(name).append("、");
                }
            }
        }
        return memberList;
    }

    /**
     * Same lookup, but against the online list only, so members who are offline are left out of
     * the result.
     */
    public ArrayList<Contact2> setGroupMemberNameByOnline(List<GroupInfo.Group.GroupMember> members) {
        StringBuilder stringBuilder = new StringBuilder();
        ArrayList<Contact2> memberList = new ArrayList<>();
        if (members != null && !members.isEmpty()) {
            for (int i = 0; i < members.size(); i++) {
                List<Contact2> contactList = OnlineMemberStore.getInstance().getOnlineUserList();
                for (int j = 0; j < contactList.size(); j++) {
                    if (contactList.get(j).getUserId() == (members.get(i).getUserId())) {
                        memberList.add(contactList.get(j));
                    }
                }
                String name = members.get(i).getUserDisplayName();
                if (i == members.size() - 1) {
                    stringBuilder.append(name);
                } else {
                    stringBuilder.append(name).append("、");
                }
            }
        }
        return memberList;
    }
}
