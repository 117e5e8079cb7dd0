/*
 * Holds two lists for a contact browser and fills them through the plugin router. parentOUList is
 * the path of organisation units opened so far. recentContacts holds whichever list was loaded
 * last: either the recent contacts or the users and sub-units of one unit. Each request parses the
 * response's arrays into string maps, replaces the list contents in place and calls the caller's
 * callback with null, so the caller rereads the lists through the getters. Failures are passed on
 * unchanged and leave the lists as they were.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.app.R;
import com.quaralia.app.contract.ContactContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListModelImpl implements ContactContract.Model {
    private List<Map<String, String>> parentOUList;
    /**
     * Shared by requestRecentContact and requestContactsByOu; whichever answers later overwrites
     * the other's contents.
     */
    private List<Map<String, String>> recentContacts;
    private Context context;
    private Gson gson;

    public ContactListModelImpl(Context context) {
        this.context = context;
        parentOUList = new ArrayList<>();
        recentContacts = new ArrayList<>();
        gson = new Gson();
    }

    @Override
    public List<Map<String, String>> getParentOUList() {
        return parentOUList;
    }

    @Override
    public List<Map<String, String>> getContactList() {
        return recentContacts;
    }

    @Override
    public void requestOuList(final int position, final ResponseCallback callBack) {
        // 删除最近联系人
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "deleteRecentContacts");
        paramsMap.put("userguid", recentContacts.get(position).get("userguid"));
        PluginManager.getInstance().route(context, "contact.provider.localOperation", paramsMap,
                new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject response) {
                        recentContacts.remove(position);
                        if (callBack != null)
                            callBack.onResponse(null);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                        if (callBack != null)
                            callBack.onFailure(errorCode, msg, errorBean);
                    }

                });
    }

    @Override
    public void searchContacts(String sequenceid, final ResponseCallback callback) {
        // 查询父节点级信息
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "getParentOUList");
        paramsMap.put("ouguid", sequenceid);
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", paramsMap,
                new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject response) {
                        List<Map<String, String>> tempList;
                        tempList = gson.fromJson(response.getAsJsonArray("infolist"), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        parentOUList.clear();
                        parentOUList.addAll(tempList);
                        Collections.reverse(parentOUList);
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                        if (callback != null) {
                            callback.onFailure(errorCode, msg, errorBean);
                        }
                    }
                });
    }

    @Override
    public void requestAllContacts(final ResponseCallback callback) {
    }

    @Override
    public void requestRecentContact(final ResponseCallback callback) {
        // 查询最近联系人 getRecentContacts
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "getRecentContacts");
        PluginManager.getInstance().route(context, "contact.provider.localOperation", paramsMap,
                new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject response) {
                        List<Map<String, String>> tempList = gson.fromJson(response.getAsJsonArray("infolist"), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        recentContacts.clear();
                        recentContacts.addAll(tempList);
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                        if (callback != null) {
                            callback.onFailure(errorCode, msg, errorBean);
                        }
                    }

                });
    }

    @Override
    public void requestContactsByOu(int sourceType, Map<String, String> ou, final ResponseCallback<JsonObject> callBack) {
        // 查询下级节点
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", "getOUAndUserList");
        paramsMap.put("ouguid", ou != null ? ou.get("ouguid") : "");
        String target = sourceType == 0 ? "localOperation" : "serverOperation";
        PluginManager.getInstance().route(context, "contact.provider." + target, paramsMap,
                new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject response) {
                        List<Map<String, String>> oulist = gson.fromJson(response.getAsJsonArray("oulist"), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        List<Map<String, String>> userlist = gson.fromJson(response.getAsJsonArray("userlist"), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        recentContacts.clear();
                        // When the contact_user_top string resource is "1", users are listed
                        // before sub-units; otherwise sub-units come first.
                        if ("1".equals(context.getString(R.string.contact_user_top))) {
                            recentContacts.addAll(userlist);
                            recentContacts.addAll(oulist);
                        } else {
                            recentContacts.addAll(oulist);
                            recentContacts.addAll(userlist);
                        }
                        // The path is updated only after a successful load, so a failed navigation
                        // leaves the breadcrumb unchanged.
                        updateParentPath(ou);
                        if (callBack != null)
                            callBack.onResponse(null);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject errorBean) {
                        if (callBack != null)
                            callBack.onFailure(errorCode, msg, errorBean);
                    }

                });
    }

    /**
     * indexOf compares maps by content, so an ou already on the path cuts the path back to it:
     * with path [A, B, C] and ou B at index 1, the path becomes [A, B]. A unit not on the path is
     * appended, and a null ou not on the path changes nothing.
     */
    private void updateParentPath(Map<String, String> ou) {
        if (parentOUList == null) {
            return;
        }
        int index = parentOUList.indexOf(ou);
        if (index > -1) {
            // A one-element path is left as is, since cutting back to its only entry would not
            // change it.
            if (parentOUList.size() > 1) {
                List<Map<String, String>> newList = new ArrayList<>(parentOUList.subList(0, index + 1));
                parentOUList.clear();
                parentOUList.addAll(newList);
            }
        } else if (ou != null) {
            parentOUList.add(ou);
        }
    }
}
