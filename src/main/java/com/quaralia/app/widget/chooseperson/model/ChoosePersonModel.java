/*
 * Resolves chooser users and organisational units against the contact provider's server route.
 * checkSelectedUser finds selected users with incomplete details, asks the server for them by user
 * guid or sequence id, and matches each returned user to a selected one; getAllSelectedUser lists
 * users for a unit guid, and getOuInfo parses one unit reply. All three build string parameter
 * maps, route them through the plugin router and parse replies with a Gson instance created in the
 * constructor; results and failures reach the caller only through the callback.
 */
package com.quaralia.app.widget.chooseperson.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：选人model
 */
public class ChoosePersonModel implements IChoosePerson.IModel {

    private Gson gson;

    public ChoosePersonModel() {
        gson = new Gson();
    }

    @Override
    public void checkSelectedUser(Context context, Collection<UserBean> checkedData, final ResponseCallback callBack) {
        StringBuilder userGuidStringBuilder = new StringBuilder();
        StringBuilder sequenceIdStringBuilder = new StringBuilder();
        // A user with a guid goes to the guid list if it lacks any of sequence id, name or photo;
        // otherwise a user with a sequence id goes to the sequence list if it lacks name or photo;
        // complete users are skipped. For example, A with guid a1 and no photo plus B with only
        // sequence id s2 and no name give "a1;" and "s2;".
        for (UserBean user : checkedData) {
            if (!TextUtils.isEmpty(user.userguid) && (TextUtils.isEmpty(user.sequenceid) || TextUtils.isEmpty(user.username) || TextUtils.isEmpty(user.photourl))) {
                userGuidStringBuilder.append(user.userguid).append(";");
            } else if (!TextUtils.isEmpty(user.sequenceid) && (TextUtils.isEmpty(user.username) || TextUtils.isEmpty(user.photourl))) {
                sequenceIdStringBuilder.append(user.sequenceid).append(";");
            }
        }

        // Both builders empty means no user needs details, so no request is sent.
        if (TextUtils.isEmpty(userGuidStringBuilder.toString()) && TextUtils.isEmpty(sequenceIdStringBuilder.toString())) {
            if (callBack != null) {
                callBack.onResponse(null);
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("method", "getUserInfoList");
        params.put("userguid", userGuidStringBuilder.toString());
        // Both keys are always sent, one of them possibly as an empty string.
        params.put("sequenceid", sequenceIdStringBuilder.toString());
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                if (response.has("infolist") && response.get("infolist") instanceof JsonArray) {

                    JsonArray array = response.get("infolist").getAsJsonArray();
                    List<UserBean> userList = gson.fromJson(array, new TypeToken<List<UserBean>>() {
                    }.getType());

                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    // Returned entries that are null or have no guid are skipped; the rest are
                    // compared with each checked user through equals, and the first match ends the
                    // inner loop.
                    for (UserBean userBean : userList) {
                        if (userBean != null && !TextUtils.isEmpty(userBean.userguid)) {
                            for (UserBean checkedUser : checkedData) {
                                if (checkedUser.equals(userBean)) {
                                    // Selection flags come from the matching checked user, and a
                                    // missing username is filled from displayname before copy is
                                    // called with that checked user.
                                    userBean.selected = checkedUser.selected;
                                    userBean.canSelect = checkedUser.canSelect;

                                    if (TextUtils.isEmpty(userBean.username) && !TextUtils.isEmpty(userBean.displayname)) {
                                        userBean.username = userBean.displayname;
                                    }
                                    userBean.copy(checkedUser);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg, data);
                }
            }
        });
    }

    @Override
    public void getAllSelectedUser(Context context, String ouGuid, final ResponseCallback<List<UserBean>> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getAllUserListWithOUGuid");
        params.put("ouguid", ouGuid);
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // If "userlist" is absent or not an array, an empty list is reported.
                // callBack is also used without a null check.
                if (response.has("userlist") && response.get("userlist") instanceof JsonArray) {
                    JsonArray array = response.getAsJsonArray("userlist");
                    List<UserBean> userList = gson.fromJson(array, new TypeToken<List<UserBean>>() {
                    }.getType());
                    callBack.onResponse(userList);
                } else {
                    callBack.onResponse(new ArrayList<UserBean>());
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg, data);
                }
            }
        });
    }

    @Override
    public void getOuInfo(Context context, String ouGuid, final ResponseCallback<OUBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getOUInfo");
        params.put("ouguid", ouGuid);

        PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                try {
                    // Any exception in parsing or in callBack.onResponse is caught and sent to
                    // this anonymous class's own onFailure with code 0 and the exception message,
                    // so the caller sees it as a failure.
                    OUBean OUBean = gson.fromJson(response, OUBean.class);
                    callBack.onResponse(OUBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(0, e.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject data) {
                if (callBack != null) {
                    callBack.onFailure(errCode, errMsg, data);
                }
            }
        });
    }
}
