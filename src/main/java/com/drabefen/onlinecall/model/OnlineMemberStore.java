/*
 * Keeps process-wide call-roster state in one lazily created instance: the signed-in user, the
 * online users and the full member list. The socket layer writes these fields and edits the online
 * list in place. Lookups scan the lists in order and return the first match, or null when nothing
 * matches. getOnlineUserList never returns null because it creates and stores an empty list on
 * first use, and release empties the lists in place and drops the current user.
 */
package com.drabefen.onlinecall.model;

import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存在线人员信息
 */
public class OnlineMemberStore {
    private Contact2 currentUser;
    /**
     * Holds other users only, never the current user; WebSocketManager stores only entries whose
     * UserState is not 0.
     */
    private List<Contact2> onlineUserList;
    private List<Contact2> memberList;

    public static OnlineMemberStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setCurrentUser(Contact2 currentUser) {
        this.currentUser = currentUser;
    }

    public List<Contact2> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Contact2> memberList) {
        this.memberList = memberList;
    }

    public Contact2 getCurrentUser() {
        return currentUser;
    }

    public List<Contact2> getOnlineUserList() {
        // When a list exists only its size is logged; otherwise the new empty list is stored, so
        // items added to the returned list land in the store.
        if (onlineUserList != null) {
            Logger.info("onlineUserList:"+onlineUserList.size());
        } else {
            onlineUserList = new ArrayList<>();
        }
        return onlineUserList;
    }

    public void setOnlineUserList(List<Contact2> onlineUserList) {
        this.onlineUserList = onlineUserList;
    }

    /**
     * 根据Cornet获取在线用户
     *
     * @param cornet Cornet
     * @return 在线用户，未找到时返回null
     */
    public Contact2 findOnlineUserByCornet(long cornet) {
        if (onlineUserList != null && !onlineUserList.isEmpty()) {
            // Scans in index order, so with duplicate Cornets the earliest entry wins; an empty or
            // unset list gives null.
            for (int i = 0; i < onlineUserList.size(); i++) {
                Contact2 model = onlineUserList.get(i);
                if (model.getCornet() == cornet) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * 根据用户id获取用户信息
     *
     * @param userId 用户ID
     * @return 用户信息，未找到时返回null
     */
    public Contact2 findMemberByUserId(long userId) {
        // An unknown id gives null, so callers build the contact from the data they hold.
        if (memberList != null && !memberList.isEmpty()) {
            for (Contact2 model : memberList) {
                if (model.getUserId() == userId) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * 根据Tel获取用户
     *
     * @param tel 电话号码
     * @return 在线用户，未找到时返回null
     */
    public Contact2 findOnlineUserByTel(String tel) {
        if (onlineUserList != null && !onlineUserList.isEmpty()) {
            for (int i = 0; i < onlineUserList.size(); i++) {
                Contact2 model = onlineUserList.get(i);
                // tel is the receiver of equals, so contacts with a null Tel never match.
                if (tel.equals(model.getTel())) {
                    return model;
                }
            }
        }
        return null;
    }

    public void release() {
        if (onlineUserList != null) {
            // Clearing in place also empties any list reference handed out earlier, rather than
            // replacing it.
            onlineUserList.clear();
        }
        if (memberList != null) {
            memberList.clear();
        }
        if (currentUser != null) {
            currentUser = null;
        }
    }

    private static class InstanceHolder {
        private static final OnlineMemberStore INSTANCE = new OnlineMemberStore();
    }
}
