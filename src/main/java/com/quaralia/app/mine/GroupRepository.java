/*
 * Keeps the user's own groups and the public groups, each with a parallel list of member lists,
 * and changes them through requests routed to one contact provider service. loadContacts and
 * loadRecentGroups fetch a group list, replace the cached groups, then fetch the members in one
 * request and split them by group guid, so entry i of a member list belongs to entry i of its
 * group list. Member lists of own groups end with an "add" entry that later updates keep last. The
 * rename, delete and member operations send one request and then patch the cached lists in place.
 * Adding a member needs deleteGroup to have stored the target group guid first.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.contract.GroupCreateContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupRepository implements GroupCreateContract.Model {
    private Context context;
    /**
     * Every request in this class is routed to this one provider id.
     */
    private String serviceId;
    /**
     * Target group for requestRoomMembers; set by deleteGroup and cleared when the add request
     * fails.
     */
    private String currentGroupGuid;
    private List<Map<String, String>> groups;
    /**
     * Parallel to groups: entry i holds the members of groups.get(i), with an "add" entry appended
     * last.
     */
    private List<List<Map<String, String>>> groupMembers;

    private List<Map<String, String>> publicGroups;
    /**
     * Parallel to publicGroups, with no "add" entry.
     */
    private List<List<Map<String, String>>> publicGroupMembers;

    private Gson gson;

    public GroupRepository(Context context) {
        this.context = context;
        this.serviceId = "contact.provider.serverOperation";
        this.groups = new ArrayList<>();
        this.groupMembers = new ArrayList<>();
        this.publicGroups = new ArrayList<>();
        this.publicGroupMembers = new ArrayList<>();
        this.gson = new Gson();
    }

    @Override
    public List<Map<String, String>> getSelectedGroups() {
        // Returns the cached list itself, so later loads and edits change what callers hold.
        return groups;
    }

    @Override
    public List<Map<String, String>> getSelectedRooms() {
        return publicGroups;
    }

    @Override
    public List<List<Map<String, String>>> getGroupMembers() {
        return groupMembers;
    }

    @Override
    public List<List<Map<String, String>>> getRoomMembers() {
        return publicGroupMembers;
    }

    @Override
    public void loadContacts(ResponseCallback callBack) {
        // Loads own groups (empty type) and then their members.
        loadGroupList(false, callBack);
    }

    @Override
    public void loadRecentGroups(ResponseCallback callBack) {
        // Loads public groups (type "public") and then their members.
        loadGroupList(true, callBack);
    }

    @Override
    public void createGroupRequest(final String groupName, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("method", "addMyGroup");
        param.put("groupname", groupName);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                // A successful create reloads own groups and all members through loadContacts;
                // callBack is answered only when that reload finishes, and the create response
                // itself is not read.
                loadContacts(callBack);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    @Override
    public void requestGroupDetail(String groupGuid, final String groupName, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        // Renames the group on the server, then updates the name of the first cached group with
        // that guid; member lists are not touched.
        param.put("method", "editMyGroup");
        param.put("groupguid", groupGuid);
        param.put("groupname", groupName);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                for (int i = 0; i < groups.size(); i++) {
                    if (TextUtils.equals(groupGuid, groups.get(i).get("groupguid"))) {
                        groups.get(i).put("groupname", groupName);
                        break;
                    }
                }
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    @Override
    public void requestGroupMembers(String groupGuid, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        // Deletes the group on the server; on success the group and the member list at the same
        // index are removed together, keeping both lists aligned. A guid missing from the cache
        // changes nothing but still reports success.
        param.put("method", "deleteMyGroup");
        param.put("groupguid", groupGuid);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                int deleteIndex = -1;
                for (int i = 0; i < groups.size(); i++) {
                    if (TextUtils.equals(groupGuid, groups.get(i).get("groupguid"))) {
                        deleteIndex = i;
                        break;
                    }
                }
                if (deleteIndex > -1) {
                    groups.remove(deleteIndex);
                    groupMembers.remove(deleteIndex);
                }
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    @Override
    public void requestRoomDetail(String groupGuid, final String objectGuid, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        // Removes one member on the server, then drops the first cached member with that
        // objectguid from its own group; public groups are not searched.
        param.put("method", "deleteMyGroupMember");
        param.put("groupguid", groupGuid);
        param.put("objectguid", objectGuid);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                int groupIndex = -1;
                for (int j = 0; j < groups.size(); j++) {
                    if (TextUtils.equals(groupGuid, groups.get(j).get("groupguid"))) {
                        groupIndex = j;
                        break;
                    }
                }
                if (groupIndex > -1) {
                    for (int m = 0; m < groupMembers.get(groupIndex).size(); m++) {
                        if (TextUtils.equals(objectGuid, groupMembers.get(groupIndex).get(m).get("objectguid"))) {
                            groupMembers.get(groupIndex).remove(m);
                            break;
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    @Override
    public void requestRoomMembers(String serverId, final ResponseCallback callBack) {
        // deleteGroup must have stored the target guid first; this early path calls callBack
        // without a null check, so it must be non-null here.
        if (currentGroupGuid == null) {
            callBack.onFailure(-1, null, null);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("method", "addMyGroupMember");
        param.put("groupguid", currentGroupGuid);
        // The member to add is sent as objectguid.
        param.put("objectguid", serverId);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                Map<String, String> param = new HashMap<>();
                param.put("method", "getGroupMemberList");
                param.put("type", "");
                param.put("groupguid", currentGroupGuid);
                // After the member is added, the group's member list is fetched again; any group
                // whose guid matches gets its members replaced in place (the "add" row kept last),
                // so the list object stays the same.
                PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                        List<Map<String, String>> MapList;
                        // A missing or non-array "userlist" gives an empty list, so the matching
                        // group keeps only its "add" entry.
                        if (data.get("userlist") instanceof JsonArray) {
                            Type newListType = new TypeToken<List<Map<String, String>>>() {
                            }.getType();//键值对
                            MapList = gson.fromJson(data.getAsJsonArray("userlist"), newListType);//用gson将成员json转换成键值对的集合
                        } else {
                            MapList = new ArrayList<>();
                        }

                        for (int i = 0; i < groups.size(); i++) {
                            if (TextUtils.equals(currentGroupGuid, groups.get(i).get("groupguid"))) {
                                // the list's last entry, the "add" row, stays last
                                Map<String, String> add = groupMembers.get(i).get(groupMembers.get(i).size() - 1);
                                groupMembers.get(i).clear();
                                groupMembers.get(i).addAll(MapList);//将群内键值对集合填充到群
                                groupMembers.get(i).add(add);
                            }
                        }
                        if (callBack != null) {
                            callBack.onResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMsg, errorData);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                // A failed add clears the stored guid, so deleteGroup must be called again before
                // another add.
                currentGroupGuid = null;
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    @Override
    public void deleteGroup(String groupGuid) {
        // Only stores the guid used by requestRoomMembers; it sends no request and removes
        // nothing.
        currentGroupGuid = groupGuid;
    }

    /**
     * 获取常用联系人或群列表
     *
     * @param isPublic true：公共群（即聊天室），false：常用联系人
     */
    private void loadGroupList(final boolean isPublic, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("method", "getGroupList");
        // Public groups are requested with type "public", own groups with an empty type.
        param.put("type", isPublic ? "public" : "");
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                //用gson将常用联系人或群组的键值对json转换成键值对的集合
                Type newListType = new TypeToken<List<Map<String, String>>>() {
                }.getType();
                // A missing or non-array "grouplist" leaves mapList null; the callback then gets
                // success and the cached lists are left untouched.
                List<Map<String, String>> mapList = null;
                if (data.get("grouplist") instanceof JsonArray) {
                    mapList = gson.fromJson(data.getAsJsonArray("grouplist"), newListType);
                }
                if (mapList == null) {
                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                } else {
                    if (isPublic) {
                        // Member lists are cleared together with the groups so distributeMembers
                        // can append one list per group starting at index 0.
                        publicGroupMembers.clear();
                        publicGroups.clear();
                        publicGroups.addAll(mapList);
                        // An empty group list reports success without requesting any members.
                        if (publicGroups.isEmpty()) {
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                            return;
                        }
                    } else {
                        groupMembers.clear();
                        groups.clear();
                        groups.addAll(mapList);
                        if (groups.isEmpty()) {
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                            return;
                        }
                    }
                    // Passes a null group guid, asking for the members of all groups of this type
                    // in a single request.
                    loadGroupMembers(isPublic, null, callBack);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    private void loadGroupMembers(final boolean isPublic, String groupGuid, final ResponseCallback callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("method", "getGroupMemberList");
        param.put("type", isPublic ? "public" : "");
        param.put("groupguid", groupGuid);
        PluginManager.getInstance().route(context, serviceId, param, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                //用gson将群内人员成员json转换成常用键值对的集合
                List<Map<String, String>> mapList;
                // A missing or non-array "userlist" becomes an empty list, so own groups still get
                // their "add" entries.
                if (data.get("userlist") instanceof JsonArray) {
                    Type newListType = new TypeToken<List<Map<String, String>>>() {
                    }.getType();
                    mapList = gson.fromJson(data.getAsJsonArray("userlist"), newListType);
                } else {
                    mapList = new ArrayList<>();
                }
                distributeMembers(isPublic, mapList);
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                // On failure own groups still get lists holding only the "add" entry, public
                // groups and their members are cleared, and the failure is passed on.
                distributeMembers(isPublic, null);
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMsg, errorData);
                }
            }
        });
    }

    /*
     * groups(groupMembers) 数据格式：
     * 先初始化一个groups的List
     * 然后依次添加groups
     * 每个group中都对应了一个组内群成员的list
    */
    private void distributeMembers(boolean isPublic, List<Map<String, String>> mapList) {
        // Each member is matched by its "groupguid" and removed from mapList once placed, so later
        // groups scan fewer entries and each member lands in at most one group; members matching
        // no group are dropped.
        if (isPublic) {
            if (mapList != null) {
                for (Map<String, String> group : publicGroups) {//遍历公共群组
                    String guid = group.get("groupguid");//当前群组的guid
                    List<Map<String, String>> members = new ArrayList<>();//初始化当前群组的成员列表
                    Iterator<Map<String, String>> list = mapList.iterator();//处理集合删除
                    while (list.hasNext()) {//查询群组成员列
                        Map<String, String> item = list.next();//获取当前联系人信息
                        if (TextUtils.equals(guid, item.get("groupguid"))) {//查找联系人是当前群组的成员时
                            members.add(item);//加入当前群组的成员列表
                            list.remove();
                        }
                    }
                    publicGroupMembers.add(members);//保存群组成员列表
                }
            } else {
                publicGroups.clear();
                publicGroupMembers.clear();
            }
        } else {
            // Example: groups g1 and g2 with members m1 (g1), m2 (g1) and m3 (g2) give [[m1, m2,
            // add], [m3, add]].
            for (Map<String, String> group : groups) {//遍历常用群组
                String guid = group.get("groupguid");//获取当前群组的guid
                List<Map<String, String>> members = new ArrayList<>();//初始化当前群组的成员列表
                if (mapList != null) {
                    Iterator<Map<String, String>> list = mapList.iterator();//处理集合删除
                    while (list.hasNext()) {
                        Map<String, String> item = list.next();
                        if (TextUtils.equals(guid, item.get("groupguid"))) {//如果联系人属于当前群组，即guid与当前群组guid相同
                            members.add(item);
                            list.remove();
                        }
                    }
                }
                // This entry, with objectguid "add" and its group's guid, is the one
                // requestRoomMembers takes from the end and puts back last.
                Map<String, String> add = new HashMap<>();
                add.put("objectname", "添加人员");
                add.put("objectguid", "add");
                add.put("groupguid", guid);
                members.add(add);//最后一个固定为添加人员按钮
                groupMembers.add(members);
            }
        }
    }
}
