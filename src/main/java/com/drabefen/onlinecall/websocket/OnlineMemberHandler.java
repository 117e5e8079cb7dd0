/*
 * Turns the OnlineMemberList array of a received JSON message into Contact2 objects, skips the
 * entry that matches the current user, stores the result in OnlineMemberStore and reports it
 * through a SocketEventCallback. The store is read for the current user before parsing and is
 * overwritten with the new list afterwards.
 */
package com.drabefen.onlinecall.websocket;

import com.google.gson.Gson;
import com.drabefen.onlinecall.a.CallInfo;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理在线成员列表
 */
class OnlineMemberHandler {

    /**
     * Callback given at construction; handleCallResult reports through it, while
     * parseOnlineMembers uses the callback passed as its argument.
     */
    private SocketEventCallback callback;
    private Gson gson;

    OnlineMemberHandler(SocketEventCallback callback) {
        this.callback = callback;
        gson = new Gson();
    }

    void onMessageReceived(String result) {

    }

    /**
     * 解析列表中的在线成员
     */
    public void parseOnlineMembers(JSONObject jsonObject, SocketEventCallback callback) throws JSONException {
        //如果收到的消息里面不含有OnlineMemberList
        boolean hasOnlineMemberMsg = jsonObject.has("OnlineMemberList");
        // A message without the key leaves the store unchanged and fires no event.
        if (!hasOnlineMemberMsg) {
            return;
        }

        JSONArray onlineArray = jsonObject.getJSONArray("OnlineMemberList");

        List<Contact2> onlineMembers = new ArrayList<>(onlineArray.length());

        // 获取用户自身的信息
        Contact2 authUser = OnlineMemberStore.getInstance().getCurrentUser();
        boolean isAuthUserNotNull = authUser != null;
        // -1 stands for no current user; the filter also requires isAuthUserNotNull, so these
        // values are never compared while no user is set.
        long authUserId = -1;
        long currentCornet = -1;
        if (isAuthUserNotNull) {
            authUserId = authUser.getUserId();
            currentCornet = authUser.getCornet();
        }

        for (int i = 0; i < onlineArray.length(); ++i) {
            JSONObject item = onlineArray.getJSONObject(i);

            // optLong returns 0 for a missing field. Example: if the current user has id 7 and
            // cornet 0, an entry with UserId 9 and no Cornet gets cornet 0 and is skipped.
            long userId = item.optLong("UserId");
            long cornet = item.optLong("Cornet");

            boolean filter = isAuthUserNotNull && (authUserId == userId || currentCornet == cornet);

            if (filter) {
                continue;
            }

            Contact2 member = new Contact2();
            member.setUserId(userId);
            member.setCornet(cornet);
            member.setAllowCheck(item.optInt("AllowCheck"));
            member.setTel(item.optString("Tel"));
            member.setTerminalType(item.optInt("TerminalType"));
            member.setUserDisplayName(item.optString("UserDisplayName"));
            member.setUserState(item.optInt("UserState"));

            onlineMembers.add(member);
        }
        // Replaces the stored list even when every entry was filtered out, then reports event
        // 50201 with code 0 and the same list.
        OnlineMemberStore.getInstance().setOnlineUserList(onlineMembers);
        callback.onSocketEvent(50201, 0, onlineMembers);
    }

    /**
     * Parses content with Gson into a CallInfo and reports it as event 50207 with code 0 through
     * the constructor's callback.
     */
    private void handleCallResult(String content) {
        CallInfo callInfo = gson.fromJson(content, CallInfo.class);
        callback.onSocketEvent(50207, 0, callInfo);
    }
}
