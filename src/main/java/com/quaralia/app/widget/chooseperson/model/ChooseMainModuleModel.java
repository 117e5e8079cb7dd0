/*
 * Loads contacts for the person chooser: recent contacts from the local contact provider, and user
 * details from the server, each of which is then written back locally as a recent contact. Both
 * calls go through the plugin router with string parameter maps, and their JSON replies are parsed
 * with one Gson instance held by the model. Results and failures reach the caller only through the
 * given callback, which both methods call without a null check.
 */
package com.quaralia.app.widget.chooseperson.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.app.AppApplication;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseMainModule;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选人模块
 */
public class ChooseMainModuleModel implements IChooseMainModule.IModel {
    private final Gson gson;

    public ChooseMainModuleModel() {
        gson = new Gson();
    }

    @Override
    public void requestRecentContact(final ResponseCallback<List<UserBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getRecentContacts");
        // The application instance is used as Context, so callers pass none.
        PluginManager.getInstance().route(AppApplication.getInstance(), "contact.provider.localOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // When "infolist" is absent the array is null, Gson returns null for it, and the
                // callback receives null rather than an empty list.
                List<UserBean> userBeans = gson.fromJson(response.getAsJsonArray("infolist"), new TypeToken<List<UserBean>>() {
                }.getType());
                callBack.onResponse(userBeans);
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                callBack.onFailure(errCode, errMsg, data);
            }
        });
    }

    @Override
    public void requestSequenceId(Context context, String guid, final ResponseCallback<List<Map<String, String>>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getUserInfoList");
        params.put("userguid", guid);
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // A missing or non-array "infolist" ends the request early with an immutable empty
                // list, and no recent contacts are written.
                if (!response.has("infolist") || !(response.get("infolist") instanceof JsonArray)) {
                    callBack.onResponse(Collections.<Map<String, String>>emptyList());
                    return;
                }
                JsonArray array = response.get("infolist").getAsJsonArray();
                List<Map<String, String>> userList = gson.fromJson(array, new TypeToken<List<Map<String, String>>>() {
                }.getType());

                if (userList != null) {
                    for (Map<String, String> user : userList) {
                        // A fresh map is built per user; putAll runs after "method" is set, so a
                        // user field named "method" would replace "addRecentContact".
                        Map<String, String> params = new HashMap<>();
                        params.put("method", "addRecentContact");
                        params.putAll(user);
                        // No callback is passed, so the outcome of each local write is not
                        // reported; the list goes to callBack after all writes have been
                        // dispatched.
                        PluginManager.getInstance().route(context, "contact.provider.localOperation", params, null);
                    }
                }
                callBack.onResponse(userList);
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                callBack.onFailure(errCode, errMsg, data);
            }
        });
    }
}
