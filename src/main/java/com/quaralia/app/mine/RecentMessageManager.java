/*
 * Keeps two in-memory lists of string-keyed maps parsed by Gson: messageList, filled from the
 * message plugin, and chatList, filled from the first available IM plugin. A load replaces a list
 * only when the raw infolist JSON differs from the last one seen, then sorts it with pinned items
 * first and larger send times next. Each per-item action takes a list position, routes a plugin
 * call and, on success, changes that item in place, re-sorts or removes it before calling back, so
 * positions a caller holds can shift after any of them. The unread total is summed across both
 * lists.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.DataSyncContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentMessageManager implements DataSyncContract.Model {
    /**
     * Used for every route call except where a method receives its own Context, and for the error
     * string in requestArchive.
     */
    private Context context;
    private Gson gson;
    /**
     * Message-plugin items read through typeid, istop, isenable, tips and sendtime; getItems
     * returns this same list object, so callers see in-place changes.
     */
    private List<Map<String, Object>> messageList;
    /**
     * Each chat item must carry chatid and chattype, since several methods call toString on them
     * directly; getRecords returns this same list object.
     */
    private List<Map<String, Object>> chatList;
    /**
     * Last infolist JSON text seen from each source; a load whose text matches is treated as no
     * change and leaves the list untouched.
     */
    private String lastMessageJson;
    private String lastChatJson;
    /**
     * True until the first requestCheck, which reads the message plugin's local store; every later
     * check goes to the server.
     */
    private boolean firstLoad = true;
    /**
     * Both plugin names are fixed at construction; msgPluginName stays null unless the message
     * feature is on, and that null makes loadLastMsg answer false and requestSync do nothing.
     */
    private String imPluginName;
    private String msgPluginName;

    public RecentMessageManager(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.chatList = new ArrayList<>();
        this.messageList = new ArrayList<>();
        this.imPluginName = ImPluginManager.getInstance().getFirstAvailableImPlugin();
        if (ConfigManager.getInstance().isFeatureEnabled("message")) {
            msgPluginName = "message";
        }
    }

    @Override
    public String getRequestUrl() {
        // Returns the IM plugin name, which is null when no IM plugin was found.
        return imPluginName;
    }

    @Override
    public List<Map<String, Object>> getItems() {
        return messageList;
    }

    @Override
    public List<Map<String, Object>> getRecords() {
        return chatList;
    }

    @Override
    public void requestCheck(ResponseCallback<Boolean> callBack) {
        if (firstLoad) {
            firstLoad = false;
            loadLastMsg(true, callBack);
        } else {
            loadLastMsg(false, callBack);
        }
    }

    @Override
    public void requestCount(ResponseCallback callBack) {
        // Chats load only when an IM plugin was found; otherwise the callback gets
        // onResponse(null) and chatList is left as it was.
        if (!TextUtils.isEmpty(imPluginName)) {
            loadChats(callBack);
        } else {
            if (null != callBack) {
                callBack.onResponse(null);
            }
        }
    }

    @Override
    public void updateSetting(boolean clearCache, final ResponseCallback callBack) {
        String ids = "";

        // Collects ids of chats with chattype "1" that are either forced by clearCache or have no
        // cached extra under their chat id yet, each followed by a separator: chats a and b give
        // "a;b;".
        for (Map<String, Object> chat : chatList) {
            String chatId = chat.get("chatid").toString();
            String userType = chat.get("chattype").toString();
            if ("1".equals(userType) && (clearCache || TextUtils.isEmpty((CharSequence) ConfigManager.getInstance().getExtras().get(chatId)))) {
                ids += chatId + ";";
            }
        }

        // With no qualifying chat nothing is sent and the callback is never called.
        if (!"".equals(ids)) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getUserInfoList");
            params.put("sequenceid", ids);
            PluginManager.getInstance().route(context, "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject pluginResult) {
                    boolean hasUpdate = false;
                    // An entry is used only when it has both a sequenceid and a photourl; the url
                    // is made absolute and cached under the sequenceid, the same key the check
                    // above looks up by chat id.
                    if (pluginResult.has("infolist") && pluginResult.get("infolist") instanceof JsonArray) {
                        JsonArray jsonArray = pluginResult.get("infolist").getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject json = jsonArray.get(i).getAsJsonObject();
                            String sequenceid = "";
                            if (json.has("sequenceid")) {
                                sequenceid = json.get("sequenceid").getAsString();
                            }
                            String photourl = "";
                            if (json.has("photourl")) {
                                photourl = ConfigManager.getInstance().toAbsoluteUrl(json.get("photourl").getAsString());
                            }

                            if (!TextUtils.isEmpty(sequenceid) && !TextUtils.isEmpty(photourl)) {
                                ConfigManager.getInstance().putExtra(sequenceid, photourl);
                                hasUpdate = true;
                            }
                        }
                    }

                    // Success means at least one url was cached; a reply with no usable entry is
                    // reported as failure -1 with no message.
                    if (null != callBack) {
                        if (hasUpdate) {
                            callBack.onResponse(null);
                        } else {
                            callBack.onFailure(-1, null, null);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                    if (null != callBack) {
                        callBack.onFailure(errorCode, errorMsg, extra);
                    }
                }
            });
        }
    }

    @Override
    public void clearCache() {
        if (!TextUtils.isEmpty(imPluginName)) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getOfflineMsg");
            // Routes getOfflineMsg to the IM plugin without a callback; the local lists are not
            // touched.
            PluginManager.getInstance().route(context, imPluginName, "provider", "serverOperation", params, null);
        }
    }

    @Override
    public void loadPageData(final int position, final ResponseCallback callBack) {
        // Flips the pin flag: istop 0 becomes 1 and any other value becomes 0, so 2 also gives 0.
        // position must be a valid index into messageList.
        final int checkedTop = StringUtils.toInt(messageList.get(position).get("istop")) == 0 ? 1 : 0;

        Map<String, String> params = new HashMap<>();
        params.put("method", "setMsgTop");
        // A missing typeid is sent as an empty string.
        params.put("typeid", messageList.get(position).containsKey("typeid") ? messageList.get(position).get("typeid").toString() : "");
        params.put("istop", "" + checkedTop);
        PluginManager.getInstance().route(context, "message.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                // The local flag changes only after the plugin succeeds, and the re-sort can move
                // this item, so the same position may name a different item afterwards.
                messageList.get(position).put("istop", checkedTop);
                sortList(messageList);
                if (null != callBack) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    @Override
    public void requestDetail(final int position, final ResponseCallback callBack) {
        // A missing isenable counts as 1, so the first call gives check 0; the same flipped value
        // is sent as isnodisturb and stored back as isenable on success.
        int istop = messageList.get(position).containsKey("isenable") ? StringUtils.toInt(messageList.get(position).get("isenable")) : 1;
        // 原来 禁用则 相反
        final int check = istop == 1 ? 0 : 1;

        Map<String, String> params = new HashMap<>();
        params.put("method", "setMsgNoDisturb");
        params.put("typeid", messageList.get(position).containsKey("typeid") ? messageList.get(position).get("typeid").toString() : "");
        params.put("isnodisturb", "" + check);

        PluginManager.getInstance().route(context, "message.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                messageList.get(position).put("isenable", check);

                if (null != callBack) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    @Override
    public void requestDelete(final int position, final ResponseCallback callBack) {
        // Same flip as loadPageData but on chatList, sent to the IM plugin's localOperation as
        // state together with the chat's id and type.
        final int checkedTop = StringUtils.toInt(chatList.get(position).get("istop")) == 0 ? 1 : 0;

        Map<String, String> params = new HashMap<>();
        params.put("method", "setMsgTop");
        params.put("sequenceid", chatList.get(position).get("chatid").toString());
        params.put("usertype", chatList.get(position).get("chattype").toString());
        params.put("state", "" + checkedTop);

        PluginManager.getInstance().route(context, imPluginName, "provider", "localOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                // Stored only on success, then chatList is re-sorted, which can change item
                // positions.
                chatList.get(position).put("istop", checkedTop);

                sortList(chatList);

                if (null != callBack) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    @Override
    public void requestEdit(final int position, final ResponseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // Sends ignoreMsg to the IM plugin; on success the chat's tips drop to 0, which removes
        // its share from getTotalCount.
        params.put("method", "ignoreMsg");
        params.put("sequenceid", chatList.get(position).get("chatid").toString());
        params.put("usertype", chatList.get(position).get("chattype").toString());

        PluginManager.getInstance().route(context, imPluginName, "provider", "localOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                chatList.get(position).put("tips", 0);
                if (null != callBack) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    @Override
    public void requestArchive(final int position, final ResponseCallback callBack) {
        // Only emptiness is checked here, so a non-empty list still needs a valid position; an
        // empty list fails with code 0 and the data-error string without routing anything.
        if (messageList.size() != 0) {
            final Map<String, Object> archivedItem = messageList.get(position);
            Map<String, String> params = new HashMap<>();
            params.put("method", "deleteMsgByTypeId");
            params.put("typeid", messageList.get(position).containsKey("typeid") ? messageList.get(position).get("typeid").toString() : "");
            PluginManager.getInstance().route(context, "message.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject pluginResult) {
                    // Removal uses the item captured at call time, so a reload before the reply
                    // does not shift which item is removed.
                    messageList.remove(archivedItem);
                    if (null != callBack) {
                        // This action passes the plugin result itself to the callback, where the
                        // other actions pass null.
                        callBack.onResponse(pluginResult);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                    if (null != callBack) {
                        callBack.onFailure(errorCode, errorMsg, extra);
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.onFailure(0, context.getString(R.string.status_data_error), null);
            }
        }
    }

    @Override
    public void requestRestore(final int position, final ResponseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        // Sends deleteRecent for this chat to the IM plugin's local store; the item leaves
        // chatList only on success.
        params.put("method", "deleteRecent");
        params.put("sequenceid", chatList.get(position).get("chatid").toString());
        params.put("usertype", chatList.get(position).get("chattype").toString());

        PluginManager.getInstance().route(context, imPluginName, "provider", "localOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                // Removes by the position captured at call time; the IM plugin's local operation
                // answers within the call, so chatList cannot change first.
                chatList.remove(position);
                if (null != callBack) {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    @Override
    public int getTotalCount() {
        // Tips are counted only from items whose isenable is exactly 1, in both lists: an item
        // with tips 3 and isenable 1 plus one with tips 5 and isenable 0 give 3.
        int totalCount = 0;
        for (Map<String, Object> item : messageList) {
            // 仅处理未禁用
            if (1 == StringUtils.toInt(item.get("isenable"))) {
                totalCount += StringUtils.toInt(item.get("tips"));
            }
        }
        for (Map<String, Object> item : chatList) {
            // 仅处理未禁用
            if (1 == StringUtils.toInt(item.get("isenable"))) {
                totalCount += StringUtils.toInt(item.get("tips"));
            }
        }
        return totalCount;
    }

    @Override
    public void requestSync(ResponseCallback callBack) {
        // Registers MQTT push with the message plugin when it is present, with no callback; when
        // it is absent nothing happens and no callback is called either.
        if (null != msgPluginName) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "registerMqttPush");
            PluginManager.getInstance().route(context, msgPluginName + ".provider.serverOperation", params, null);
        }
    }

    @Override
    public void requestSubmit(Context context, ResponseCallback<JsonObject> callBack) {
        // Logs in to any found IM plugin, fastmsg included, with the login id re-read from the
        // stored user info on each call and no password; without a plugin the callback gets
        // onResponse(null).
        if (null != imPluginName) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "login");
            params.put("loginid", ConfigManager.getInstance().getUserInfo().optString("loginid"));
            PluginManager.getInstance().route(context, imPluginName, "provider", "serverOperation", params, callBack);
        } else {
            if (null != callBack) {
                callBack.onResponse(null);
            }
        }
    }

    @Override
    public void requestBackup(Context context, ResponseCallback<JsonObject> callBack) {
        // Only the ccim plugin is asked for the PC login state; for any other plugin, or none, the
        // callback is never called.
        if (TextUtils.equals(imPluginName, "ccim")) {
            Map<String, String> params = new HashMap<>(1);
            params.put("method", "getPCLoginState");
            PluginManager.getInstance().route(context, imPluginName, "provider", "serverOperation", params, callBack);
        }
    }

    /**
     * isLocal picks the message plugin's localOperation or serverOperation route; without the
     * message plugin the callback gets false, meaning no update.
     */
    private void loadLastMsg(boolean isLocal, final ResponseCallback<Boolean> callBack) {
        if (null == msgPluginName) {
            if (null != callBack) {
                callBack.onResponse(false);
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("method", "getLastMsg");

            String pluginPrefix = msgPluginName + ".provider.";
            String callUrl = isLocal ? pluginPrefix + "localOperation" : pluginPrefix + "serverOperation";

            PluginManager.getInstance().route(context, callUrl, params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject pluginResult) {
                    // A null result, or an infolist that is not an array, goes to this callback's
                    // own onFailure as code -1 with the result as extra.
                    if (pluginResult != null && pluginResult.get("infolist") instanceof JsonArray) {
                        JsonArray nowJsonArray = pluginResult.getAsJsonArray("infolist");
                        String json = nowJsonArray.toString();
                        boolean hasUpdate = false;
                        // The serialised array text is compared; on a change the list is replaced
                        // in place with clear then addAll, so references from getItems stay valid,
                        // then sorted. The callback gets true on a change and false when the text
                        // matches.
                        if (lastMessageJson == null || !TextUtils.equals(lastMessageJson, json)) {
                            hasUpdate = true;
                            lastMessageJson = json;
                            List<Map<String, Object>> latestList = gson.fromJson(nowJsonArray, new TypeToken<List<Map<String, Object>>>() {
                            }.getType());
                            messageList.clear();
                            messageList.addAll(latestList);

                            sortList(messageList);
                        }
                        if (null != callBack) {
                            callBack.onResponse(hasUpdate);
                        }
                    } else {
                        onFailure(-1, null, pluginResult);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                    if (null != callBack) {
                        callBack.onFailure(errorCode, errorMsg, extra);
                    }
                }
            });
        }
    }

    private void loadChats(final ResponseCallback callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "getLastMsg");

        // Reads the chat list from the IM plugin's local store with the same getLastMsg method
        // used for messages.
        PluginManager.getInstance().route(context, imPluginName, "provider", "localOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject pluginResult) {
                // A missing or non-array infolist is reported as failure -1, as in loadLastMsg.
                if (pluginResult == null || !(pluginResult.get("infolist") instanceof JsonArray)) {
                    onFailure(-1, null, pluginResult);
                    return;
                }
                JsonArray nowJsonArray = pluginResult.getAsJsonArray("infolist");
                String json = nowJsonArray.toString();
                // Unlike loadLastMsg, an unchanged list produces no callback at all; only a change
                // replaces, sorts and reports onResponse(null).
                if (lastChatJson == null || !TextUtils.equals(lastChatJson, json)) {
                    lastChatJson = json;
                    List<Map<String, Object>> latestList = gson.fromJson(nowJsonArray, new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    chatList.clear();
                    chatList.addAll(latestList);
                    sortList(chatList);
                    if (null != callBack) {
                        callBack.onResponse(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject extra) {
                if (null != callBack) {
                    callBack.onFailure(errorCode, errorMsg, extra);
                }
            }
        });
    }

    private void sortList(List<Map<String, Object>> list) {
        if (list != null) {
            // Sorts in place by istop descending, so items with istop 1 come before those with 0;
            // a missing istop counts as the default 0 passed below.
            Collections.sort(list, new Comparator() {

                @Override
                public int compare(Object object1, Object object2) {
                    return compareItems((Map<String, Object>) object1, (Map<String, Object>) object2);
                }

                public int compareItems(Map<String, Object> item1, Map<String, Object> item2) {
                    int istop1 = StringUtils.toIntOrDefault(item1.get("istop"), 0);
                    int istop2 = StringUtils.toIntOrDefault(item2.get("istop"), 0);
                    String time1 = item1.containsKey("sendtime") ? item1.get("sendtime").toString() : "";
                    String time2 = item2.containsKey("sendtime") ? item2.get("sendtime").toString() : "";

                    // For item1 with istop 1 and item2 with istop 0 this gives 0 - 1 = -1, so
                    // item1 sorts first.
                    if (istop1 != istop2) {
                        return istop2 - istop1;
                    }

                    // Ties fall to sendtime compared as strings in reverse, so the larger string
                    // comes first and a missing sendtime, read as empty, comes last; this follows
                    // time order only when all strings share one fixed-width format.
                    return time2.compareTo(time1);
                }
            });
        }
    }
}
