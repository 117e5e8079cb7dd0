/*
 * Keeps the user's favourites as a sorted list of EnshrineGroup entries, each either a favourited
 * group or a single contact. A full reload is two chained WebSocket queries: the group query keeps
 * groups flagged as collected, then the user-groups query appends single-contact favourites, sorts
 * the list and hands it to the listener. The add, remove and rename methods change the same list
 * in place. The listener field is shared by every step and the chained callbacks call it without a
 * null check, so requestAllEnshrineList or setOnEnshrineEvent must run before those replies
 * arrive.
 */
package com.drabefen.onlinecall.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.EnshrineGroup;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.b.EnshrineComparator;
import com.drabefen.onlinecall.util.Logger;
import com.drabefen.onlinecall.util.MainThreadHelper;
import com.drabefen.onlinecall.util.StringUtils;
import com.drabefen.onlinecall.websocket.NoOpResultCallback;
import com.drabefen.onlinecall.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnshrineManager {

    /**
     * Receives each updated list; set by requestAllEnshrineList and read later by the chained
     * callbacks.
     */
    private OnEnshrineListener onEnshrineEvent;

    /**
     * Shared list that the methods mutate; getEnshrineGroups hands out this same object, so
     * callers see later changes.
     */
    private ArrayList<EnshrineGroup> enshrineGroups = new ArrayList<>();

    public synchronized static EnshrineManager getInstance() {
        return EnshrineHolder.instance;
    }

    public void setOnEnshrineEvent(OnEnshrineListener listener) {
        onEnshrineEvent = listener;
    }

    public List<EnshrineGroup> getEnshrineGroups() {
        return enshrineGroups;
    }

    public void requestAllEnshrineList(final OnEnshrineListener listener) {
        onEnshrineEvent = listener;

        // On failure or timeout the listener still gets the current, unchanged list, so the caller
        // is answered in those cases too.
        WebSocketManager.getInstance().getControlSender().queryGroupVersion(1, new NoOpResultCallback() {
            @Override
            public void onSuccess(String result) {
                onEnshrineListMessage(result);
            }

            @Override
            public void onFailure(int code) {
                listener.onEnshrineListUpdated(enshrineGroups);
            }

            @Override
            public void onTimeout() {
                listener.onEnshrineListUpdated(enshrineGroups);
            }
        });
    }

    /**
     * 收藏列表回调
     */
    private void onEnshrineListMessage(final String json) {
        // Parsing is handed to MainThreadHelper.post, so the list rebuild and the follow-up
        // request start from that posted runnable rather than from the socket callback.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                parseEnshrineList(json);
            }
        });

    }

    private void parseEnshrineList(String json) {
        // Reads CmdId first; a reply with any other value is ignored: the list is not cleared and
        // no listener call is made.
        long cmd = new JsonParser().parse(json).getAsJsonObject().get("CmdId").getAsLong();
        if (cmd == 50103) {
            Gson gson = new Gson();
            List<GroupInfo.Group> list = gson.fromJson(json, GroupInfo.class).getGroups();
            // Clearing before the rebuild stops a reload from duplicating entries left by the
            // previous one.
            EnshrineManager.getInstance().clearList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    GroupInfo.Group group = list.get(i);
                    if (group.getIsCollection() == 1) {   // 是否收藏（0-否，1-是）
                        EnshrineManager.getInstance().addEnshrineGroup(group);
                    }
                }
            }
            // Runs even when the reply had no groups, so single-contact favourites are still
            // loaded.
            requestCollectionList();
        }
    }

    /**
     * 获取收藏列表
     */
    private void requestCollectionList() {
        WebSocketManager.getInstance().getControlSender().queryUserGroups(new NoOpResultCallback() {
            @Override
            public void onSuccess(String result) {
                parseCollectionList(result);
            }

            @Override
            public void onFailure(int code) {
                // On failure the listener still gets the groups collected by the first query,
                // without any single contacts.
                onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
            }

            @Override
            public void onTimeout() {
                onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
            }
        });
    }

    private void parseCollectionList(String json) {
        JSONObject jsonObjects = null;
        try {
            jsonObjects = new JSONObject(json);
            // A JSON null value comes back as JSONObject.NULL, whose text is "null"; that case
            // still sorts and notifies with the groups loaded so far.
            if (jsonObjects.get("ConllectionList").toString().equals("null")) {
                Collections.sort(enshrineGroups, new EnshrineComparator());
                onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
                return;
            }
            JSONArray jsonArray = (JSONArray) jsonObjects.get("ConllectionList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMember = jsonArray.getJSONObject(i);
                long userId = jsonMember.getLong("UserId");
                int idType = jsonMember.getInt("IdType");
                String userDisplayName = jsonMember.getString("UserDisplayName");
                String tel = jsonMember.getString("Tel");
                Contact2 contact = new Contact2();
                // IdType 0 reuses the online member store's contact when one exists; the other
                // types keep the fresh contact created above.
                if (idType == 0) {
                    contact = OnlineMemberStore.getInstance().findMemberByUserId(userId);
                    if (contact == null) {
                        contact = new Contact2();
                        contact.setDisplayName(userDisplayName);
                        contact.setUserId(userId);
                    }
                } else {
                    // IdType 2 stores no id on the contact and falls back to the phone number when
                    // the name is empty.
                    if (idType == 2) {  // 名称为空时显示电话号码
                        if (userDisplayName == null || "".equals(userDisplayName)) {
                            userDisplayName = tel;
                        }
                    } else {
                        // Any other non-zero IdType stores UserId as a terminal id, and an empty
                        // name becomes the id, e.g. 42 gives "42".
                        contact.setTerminalId(userId);
                        if (userDisplayName == null || "".equals(userDisplayName)) {
                            userDisplayName = String.valueOf(userId);
                        }
                    }
                }

                // These overwrite fields on a contact found in the store as well as on new ones;
                // pinyin and first letter follow the chosen name.
                contact.setDisplayName(userDisplayName);
                contact.setTel(tel);
                contact.setPinyin(StringUtils.getPinyin(userDisplayName));
                contact.setFirstLetter(StringUtils.getFirstLetter(userDisplayName));
                ArrayList<Contact2> list = new ArrayList<>();
                list.add(contact);

                // Each single-contact favourite becomes its own one-member group, carrying IdType
                // as its request type.
                EnshrineGroup enshrineGroup = new EnshrineGroup();
                enshrineGroup.setCallName(userDisplayName);
                enshrineGroup.setRequestType(idType);
                Logger.log("calledHistoryInfo:::getCallContractName" + enshrineGroup.getCallName());
                enshrineGroup.setMembers(list);
                enshrineGroups.add(enshrineGroup);
            }
        } catch (JSONException e) {
            // A bad entry ends the loop; entries added before it stay and are still sorted and
            // delivered below.
            e.printStackTrace();
        }
        Collections.sort(enshrineGroups, new EnshrineComparator());
        onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
    }


    /**
     * 增加联系人组
     */
    void addEnshrineGroup(GroupInfo.Group group) {
        EnshrineGroup enshrineGroup = new EnshrineGroup();
        // groupType 0 maps to enshrine type 1, and any other value maps to 2.
        enshrineGroup.setEnshrineType(group.getGroupType() == 0 ? 1 : 2);
        // The id is narrowed to int, and later lookups compare against this narrowed value.
        enshrineGroup.setGroupId((int) group.getGroupId());
        enshrineGroup.setCallName(group.getGroupName());

        ArrayList<Contact2> tempMemberList = new ArrayList<>();
        for (int i = 0; i < group.getMembers().size(); i++) {
            Contact2 contact = null;
            GroupInfo.Group.GroupMember member = group.getMembers().get(i);
            // Members known to the online store reuse that contact; others get a contact holding
            // only the id and display name.
            Contact2 temp = OnlineMemberStore.getInstance().findMemberByUserId(member.getUserId());
            if (temp != null) {
                contact = temp;
            }
            if (contact == null) {
                contact = new Contact2();
                contact.setUserId(member.getUserId());
                contact.setDisplayName(member.getUserDisplayName());
            }

            tempMemberList.add(contact);
        }
        enshrineGroup.setMembers(tempMemberList);
        enshrineGroups.add(enshrineGroup);
        // Sorting on each add keeps the list ordered even though no listener is notified here.
        Collections.sort(enshrineGroups, new EnshrineComparator());
    }


    public void renameEnshrineGroup(GroupInfo.Group group, String name) {
        // Scans from the end and renames only the last match; no resort or listener call follows.
        for (int i = enshrineGroups.size() - 1; i >= 0; i--) {
            if (enshrineGroups.get(i).getGroupId() == (int) group.getGroupId()) {
                enshrineGroups.get(i).setCallName(name);
                return;
            }
        }
    }

    public void addMembers(GroupInfo.Group group, List<Contact2> members) {
        for (int i = enshrineGroups.size() - 1; i >= 0; i--) {
            if (enshrineGroups.get(i).getGroupId() == (int) group.getGroupId()) {
                EnshrineGroup enshrineGroup = enshrineGroups.get(i);
                List<Contact2> tempList2 = enshrineGroup.getMembers();
                // Appends to the member list object itself; no duplicate check, resort or
                // notification is done.
                tempList2.addAll(members);
                enshrineGroup.setMembers(tempList2);
                return;
            }
        }
    }

    public void removeMembers(GroupInfo.Group group, List<Contact2> members) {
        for (int i = enshrineGroups.size() - 1; i >= 0; i--) {
            if (enshrineGroups.get(i).getGroupId() == (int) group.getGroupId()) {
                EnshrineGroup enshrineGroup = enshrineGroups.get(i);
                List<Contact2> tempList2 = enshrineGroup.getMembers();
                // removeAll matches members by Contact2.equals and removes every equal occurrence.
                tempList2.removeAll(members);
                enshrineGroup.setMembers(tempList2);
                return;
            }
        }
    }

    /**
     * 删除联系人组
     */
    void deleteEnshrineGroup(GroupInfo.Group group) {
        Logger.log("deleteEnshrineGroup");
        // Iterating backwards lets remove(i) run without skipping the next element, so every entry
        // with this id is removed.
        for (int i = enshrineGroups.size() - 1; i >= 0; i--) {
            if (enshrineGroups.get(i).getGroupId() == (int) group.getGroupId()) {
                enshrineGroups.remove(i);
            }
        }
        Collections.sort(enshrineGroups, new EnshrineComparator());
        // Unlike the load path, this checks the listener for null before notifying.
        if (onEnshrineEvent != null) {
            onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
        }
    }

    /**
     * 删除联系人
     */
    void removeEnshrine(EnshrineGroup enshrineGroup) {
        // If nothing matches, findEnshrine gives null, and remove(null) leaves the list as it is
        // unless a null entry was added.
        EnshrineGroup temp = findEnshrine(enshrineGroup);
        enshrineGroups.remove(temp);
        Collections.sort(enshrineGroups, new EnshrineComparator());
        Logger.log("onEnshrineEvent != null" + (onEnshrineEvent != null));
        if (onEnshrineEvent != null) {
            Logger.log("onEnshrineEvent != null" + enshrineGroups.size());
            onEnshrineEvent.onEnshrineListUpdated(enshrineGroups);
        }
    }

    /**
     * 增加联系人
     */
    void addEnshrine(EnshrineGroup enshrineGroup) {
        // No duplicate check is made here; isEnshrineExists performs that test.
        enshrineGroups.add(enshrineGroup);
        Collections.sort(enshrineGroups, new EnshrineComparator());
    }


    /**
     * 是否已收藏
     */
    public boolean isEnshrineExists(EnshrineGroup enshrineGroup) {
        // The field is never reassigned, so the empty case is the one that returns here.
        if (enshrineGroups == null || enshrineGroups.isEmpty()) {
            return false;
        }

        for (int i = 0; i < enshrineGroups.size(); i++) {      //  遍历已添加收藏分组
            EnshrineGroup temp = enshrineGroups.get(i);
            List<Contact2> tempList2 = temp.getMembers();
            List<Contact2> tempList = enshrineGroup.getMembers();

            // A candidate with several members matches a stored entry with the same group id when
            // the candidate is type 1, or else any stored entry with the same members. A candidate
            // with null or no members never matches.
            if (tempList != null && tempList.size() > 1) {      // 如果是联系人组收藏，判断此分组内收藏联系人是否存在
                if (enshrineGroup.getEnshrineType() == 1 && enshrineGroup.getGroupId() == temp.getGroupId()) {

                } else {
                    if (isSameMemberList(tempList, tempList2)) {
                        // Side effect: the candidate is given the stored entry's group id before
                        // true is returned.
                        enshrineGroup.setGroupId(temp.getGroupId());
                    } else {
                        continue;
                    }
                }
                return true;
            } else if (tempList != null && tempList.size() == 1
                    && tempList2 != null && tempList2.size() == 1) {
                // A single-contact candidate is compared only with stored single-contact entries.
                if (isSameContact(enshrineGroup, temp, tempList2, tempList)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Order is ignored, and each element of the first list only needs some equal element in the
     * second. Sizes must match, but duplicates are not paired off, so [a,a,b] matches [a,b,b].
     */
    private static boolean isSameMemberList(List<Contact2> list1, List<Contact2> list) {
        if (list1 == null && list == null) {
            return true;
        }


        if (list1 != null && list != null) {
            if (list1 == list) {
                return true;
            }
            if (list1.size() != list.size()) {
                return false;
            }
            if (list1.size() == 0) {
                return true;
            }
            boolean result = true;
            // For each member, the inner loop stops at the first equal element; if none is found,
            // result stays false and the outer loop stops.
            for (Contact2 member : list1) {
                for (Contact2 temp2 : list) {
                    if (member.equals(temp2)) {
                        result = true;
                    } else {
                        result = false;
                    }
                    if (result) {
                        break;
                    }
                }
                if (!result) {
                    break;
                }
            }
            return result;
        } else {
            return false;
        }
    }

    private boolean isSameContact(EnshrineGroup enshrineGroup, EnshrineGroup temp, List<Contact2> tempList2, List<Contact2> tempList) {
        Contact2 member = tempList.get(0);
        Contact2 member2 = tempList2.get(0);
        // A match needs the same group id plus one shared identifier: a non-zero user id, a
        // non-zero terminal id or an equal non-null phone number. For example, user id 7 with
        // group ids 0 and 0 matches, but user id 7 in group 5 against group 0 does not.
        if (member.getUserId() != 0 && member2.getUserId() != 0
                && member.getUserId() == member2.getUserId()
                && enshrineGroup.getGroupId() == temp.getGroupId()) {
            return true;
        }

        if (member.getTerminalId() != 0 && member2.getTerminalId() != 0
                && member.getTerminalId() == member2.getTerminalId()
                && enshrineGroup.getGroupId() == temp.getGroupId()) {
            return true;
        }

        if (member.getTel() != null && member2.getTel() != null
                && member.getTel().equals(member2.getTel())
                && enshrineGroup.getGroupId() == temp.getGroupId()) {
            return true;
        }
        return false;
    }

    private EnshrineGroup findEnshrine(EnshrineGroup enshrineGroup) {
        for (int i = 0; i < enshrineGroups.size(); i++) {      //  遍历已添加收藏分组
            EnshrineGroup temp = enshrineGroups.get(i);
            List<Contact2> tempList2 = temp.getMembers();
            List<Contact2> tempList = enshrineGroup.getMembers();

            if (tempList != null && tempList.size() > 1) {      // 如果是联系人组收藏，按分组ID查找
                // Multi-member candidates are found by group id alone, whatever their members.
                if (enshrineGroup.getGroupId() == temp.getGroupId()) {
                    return temp;
                }
            } else if (tempList != null && tempList.size() == 1
                    && tempList2 != null && tempList2.size() == 1) {  // 如果是个人收藏，判断此联系人是否存在
                // Only stored single favourites are compared, never a group's first member.
                if (tempList.get(0).equals(tempList2.get(0))) {   // 比较两个联系人是否相同
                    return temp;
                }
            }
        }
        // Null when nothing matches, including for a candidate with null or no members.
        return null;
    }


    void clearList() {
        // Empties the shared list in place, so references obtained from getEnshrineGroups see it
        // empty too.
        enshrineGroups.clear();
    }

    public interface OnEnshrineListener {
        void onEnshrineListUpdated(List<EnshrineGroup> enshrineGroups);
    }

    private static class EnshrineHolder {
        private static final EnshrineManager instance = new EnshrineManager();
    }

}
