/*
 * Requests group lists and group member lists over the plugin router's server-operation route and
 * hands parsed bean lists to a caller callback. Both methods build a string parameter map, map
 * fromType 1 to type "public" and any other value to an empty type, and parse the JSON reply with
 * one shared Gson instance. Route failures are forwarded unchanged, and every callback call is
 * skipped when the caller passed null.
 */
package com.quaralia.app.widget.chooseperson.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaralia.app.widget.chooseperson.bean.GroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseGroupModule;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseGroupModuleModel implements IChooseGroupModule.IModel {

    /**
     * Shared by the response handlers of both requests in this model.
     */
    private Gson gson = new Gson();

    @Override
    public void requestGroupList(@NonNull Context context, int fromType, @Nullable final ResponseCallback<List<GroupBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getGroupList");
        String type = "";
        if (fromType == 1) {
            type = "public";
        }
        params.put("type", type);

        // The reply is parsed inside this anonymous callback, so the list reaches the caller only
        // through callback and never as a return value.
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // If "grouplist" is absent, getAsJsonArray yields null and Gson returns null for a
                // null element; the next check turns that into an empty list, so the caller never
                // receives null here.
                List<GroupBean> groupBeanList = gson.fromJson(response.getAsJsonArray("grouplist"), new TypeToken<List<GroupBean>>() {
                }.getType());
                if (groupBeanList == null) {
                    groupBeanList = new ArrayList<>();
                }
                if (callback != null) {
                    callback.onResponse(groupBeanList);
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg, data);
                }
            }
        });
    }

    @Override
    public void requestGroupMemberList(@NonNull Context context, String groupGuid, int fromType, @Nullable final ResponseCallback<List<GroupUserBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getGroupMemberList");
        String type = "";
        // Both branches put "type": fromType 1 gives "public", while for example 0 or 2 give an
        // empty string.
        if (fromType == 1) {
            type = "public";
            params.put("type", type);
        } else {
            params.put("type", type);
        }
        // groupGuid is stored without checking, so a null guid is put into the map as null.
        params.put("groupguid", groupGuid);

        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                List<GroupUserBean> groupUserBeanList;
                // The instanceof test is false both when "userlist" is missing and when it is not
                // an array, so either case yields an empty list instead of a parse attempt.
                if (response.get("userlist") instanceof JsonArray) {
                    groupUserBeanList = gson.fromJson(response.getAsJsonArray("userlist"), new TypeToken<List<GroupUserBean>>() {
                    }.getType());
                }else {
                    groupUserBeanList = new ArrayList<>();
                }

                if (callback != null) {
                    callback.onResponse(groupUserBeanList);
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg, data);
                }
            }
        });
    }

}
