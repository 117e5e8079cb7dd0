/*
 * Keeps the group and room lists of one instant-messaging plugin, chosen at construction in the
 * order fastmsg, qim, ccim, plus two section titles. memberList holds the same groupList and
 * roomList objects, so the loads clear and refill them in place and never replace them.
 * loadRoomList fetches one list and, when a server request fails, retries it once from the local
 * store. loadGroupList loads groups first and then either splits them (ccim) or loads rooms with a
 * second call. Callbacks receive null, and the lists are read back through the getters.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.GroupListContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupRoomPresenter implements GroupListContract.Model {
    private Context context;
    private Gson gson;
    private List<Map<String, String>> titleList;
    private List<List<Map<String, String>>> memberList;
    private String pluginName;
    private List<Map<String, String>> groupList;
    private List<Map<String, String>> roomList;

    public GroupRoomPresenter(Context context) {
        this.context = context;
        gson = new Gson();
        titleList = new ArrayList<>();
        memberList = new ArrayList<>();
        groupList = new ArrayList<>();
        roomList = new ArrayList<>();
        // Index 0 is the group list and index 1 the room list, matching the order of the two
        // titles.
        memberList.add(groupList);
        memberList.add(roomList);

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("title", context.getString(R.string.org_im_group));
        titleList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("title", context.getString(R.string.org_im_room));
        titleList.add(hashMap);
        // When none of the three plugins is enabled, pluginName stays null and the resource titles
        // remain.
        if (ImPluginManager.getInstance().isFastmsgEnabled()) {
            pluginName = "fastmsg";
        } else if (ImPluginManager.getInstance().isQimEnabled()) {
            pluginName = "qim";
        } else if (ImPluginManager.getInstance().isCcimEnabled()) {
            pluginName = "ccim";
            // ccim replaces the resource titles with two empty ones.
            titleList.clear();
            Map<String, String> groupMap = new HashMap<>();
            groupMap.put("title", "");
            titleList.add(groupMap);
            groupMap = new HashMap<>();
            groupMap.put("title", "");
            titleList.add(groupMap);
        }
    }

    @Override
    public List<Map<String, String>> getGroupList() {
        return groupList;
    }

    @Override
    public List<Map<String, String>> getRoomList() {
        return roomList;
    }

    @Override
    public void loadRoomList(boolean isGroup, boolean isServer, ResponseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        if (isGroup) {
            params.put("method", "getGroupList");
        } else {
            params.put("method", "getRoomList");
        }
        String target = isServer ? "serverOperation" : "localOperation";
        PluginManager.getInstance().route(context, pluginName, "provider", target, params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // A missing infolist yields a null list, which leaves the target list empty after
                // the clear.
                List<Map<String, String>> list = gson.fromJson(response.getAsJsonArray("infolist"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
                if (isGroup) {
                    groupList.clear();
                    if (list != null) {
                        groupList.addAll(list);
                    }
                } else {
                    roomList.clear();
                    if (list != null) {
                        roomList.addAll(list);
                    }
                }
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                // A failed server request is retried once against the local store with the same
                // callback, so the caller sees a failure only if the local read fails too.
                if (isServer) {
                    loadRoomList(isGroup, false, callBack);
                } else {
                    if (callBack != null) {
                        callBack.onFailure(errorCode, msg, errorBean);
                    }
                }
            }

        });
    }

    @Override
    public void loadGroupList(boolean isServer, ResponseCallback callBack) {
        loadRoomList(true, isServer, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // With ccim the room list is rebuilt from the groups. A group whose ownerid is not
                // the user's sequenceid and whose ismanager is not "1" gets roomname and roomid
                // copied from groupname and groupid, moves to roomList, and is removed from
                // groupList through the iterator. E.g. with user "u1", a group owned by "u2" with
                // ismanager "0" moves, while one owned by "u1" stays.
                if (TextUtils.equals(pluginName, "ccim")) {
                    // 非本人创建且非管理员的群组归入讨论组
                    roomList.clear();
                    Iterator<Map<String, String>> iterator = groupList.iterator();
                    String sequenceid = ConfigManager.getInstance().getUserInfo().optString("sequenceid");
                    while (iterator.hasNext()) {
                        Map<String, String> groupMap = iterator.next();
                        if (!TextUtils.equals(groupMap.get("ownerid"), sequenceid) && !TextUtils.equals(groupMap.get("ismanager"), "1")) {
                            groupMap.put("roomname", groupMap.get("groupname"));
                            groupMap.put("roomid", groupMap.get("groupid"));
                            roomList.add(groupMap);
                            iterator.remove();
                        }
                    }
                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                } else {
                    // Other plugins load rooms with the same isServer setting, and the caller
                    // hears of success only after both lists have arrived.
                    loadRoomList(false, isServer, new ResponseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                            if (callBack != null) {
                                callBack.onFailure(errorCode, msg, errorBean);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, msg, errorBean);
                }
            }
        });
    }

    @Override
    public List<Map<String, String>> getMemberList() {
        return titleList;
    }

    @Override
    public List<List<Map<String, String>>> getRoomGroupList() {
        return memberList;
    }

    @Override
    public String getSearchKeyword() {
        return pluginName;
    }
}
