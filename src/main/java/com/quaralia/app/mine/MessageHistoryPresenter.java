/*
 * Keeps a paged list of history message records for one typeid and sends requests to the message
 * provider through PluginManager. Paging state lives in the public fields pageIndex, pageSize and
 * hasMore. A full page advances pageIndex, a short page ends paging, and deleteRecord resets to
 * page 1 with an empty list for a new typeid. Records are raw maps that Gson parses from the
 * provider's "infolist". The single-message operations remove their record from the same list that
 * getRecords hands out, once the provider accepts.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.RecordManageContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按typeid分页加载历史消息，并支持删除和标记已读
 */
public class
MessageHistoryPresenter implements RecordManageContract.Model {

    private Context context;
    private String typeId;
    /**
     * Selects the request in loadMessages: -1 asks for all history, 0 sends status "1" and 1 sends
     * status "0". Any other value sends no "method" at all.
     */
    private int dataType;
    /**
     * Shared with callers through getRecords, so loads, removals and clears change this same list.
     */
    public List<Map<String, Object>> messages = new ArrayList<>();

    /**
     * The 1-based page to request next; loadMessages advances it only after a full page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public boolean hasMore = true;

    public MessageHistoryPresenter(Context context, String typeId, int dataType) {
        this.context = context;
        this.typeId = typeId;
        this.dataType = dataType;
    }

    @Override
    public void requestClearAll(ResponseCallback callback) {
        // Loads the page at pageIndex. Only a page-1 load clears the list, so starting over needs
        // deleteRecord first.
        loadMessages(callback);
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public String getKeyword() {
        return typeId;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public List<Map<String, Object>> getRecords() {
        return messages;
    }

    @Override
    public void requestDelete(final int index, final ResponseCallback callBack) {
        // An index at or past the end of the list does nothing. The record is removed and the
        // caller told only when the provider reports status 1.
        if (index < messages.size()) {
            final Map<String, Object> record = messages.get(index);
            Map<String, String> map = new HashMap<>();
            map.put("method", "getStatus");
            // A record without "messageguid" sends an empty guid.
            map.put("messageguid", record.containsKey("messageguid") ? record.get("messageguid").toString() : "");
            PluginManager.getInstance().route(context, "message.provider.serverOperation",
                    map, new ResponseCallback<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject msg) {
                            if (msg.has("status") && msg.get("status").getAsInt() == 1) {
                                // List.remove uses equals, so it removes the first record with
                                // equal content, wherever that record now sits.
                                messages.remove(record);
                                callBack.onResponse(msg);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                            callBack.onFailure(errorCode, errorMsg, errorData);
                        }
                    });
        }
    }

    @Override
    public int getPageSize() {
        // Returns pageIndex, the next page loadMessages will request.
        return pageIndex;
    }

    @Override
    public void deleteAt(int index) {
        // Sets the next page to load; loadMessages clears the list only when this is 1.
        this.pageIndex = index;
    }

    @Override
    public void deleteRecord(String keyword) {
        // Switches to a new typeid and restarts at page 1 with an empty list; the next load fills
        // it again.
        this.typeId = keyword;
        this.pageIndex = 1;
        this.messages.clear();
    }

    @Override
    public void requestPage(final int position, final ResponseCallback callBack) {
        // position must be a valid index, or get() throws before any request is sent.
        final Map<String, Object> record = messages.get(position);
        String messageguid = messages.get(position).containsKey("messageguid") ? String.valueOf(messages.get(position)
                .get("messageguid")) : "";
        Map<String, String> map = new HashMap<>();
        map.put("method", "deleteMsgByMsgGuid");
        // messageguid :消息唯一标识
        map.put("messageguid", messageguid);
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject msg) {
                        // Removes the record captured at call time, even if the list changed
                        // meanwhile.
                        messages.remove(record);
                        if (callBack != null) {
                            callBack.onResponse(msg);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, JsonObject errorData) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            // An empty provider message is replaced by the app's delete-failure
                            // string.
                            errorMessage = context.getString(R.string.myfile_delete_fail);
                        }
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage, errorData);
                        }
                    }
                });
    }

    @Override
    public void deleteAll() {
        this.messages.clear();
    }

    @Override
    public void requestUpdate(final int position, final ResponseCallback callBack) {
        // Same precondition as requestPage. On success the record leaves this list, so a list of
        // unread messages drops it once it is marked read.
        final Map<String, Object> record = messages.get(position);
        String messageguid = messages.get(position).containsKey("messageguid") ? String.valueOf(messages.get(position)
                .get("messageguid")) : "";
        Map<String, String> map = new HashMap<>();
        map.put("method", "setStatusByMessageguid");
        // messageguid :消息唯一标识
        map.put("messageguid", messageguid);
        // Status "1" marks the message read, matching the read flag used in loadMessages.
        map.put("status", "1");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {

                    @Override
                    public void onResponse(JsonObject msg) {
                        messages.remove(record);
                        if (callBack != null) {
                            callBack.onResponse(msg);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, JsonObject errorData) {
                        if (TextUtils.isEmpty(errorMessage)) {
                            // Falls back to a fixed message when the provider gives none.
                            errorMessage = "标记已读失败";
                        }
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage, errorData);
                        }
                    }
                });
    }

    private void loadMessages(final ResponseCallback callBack) {
        // 是否已读（0： 未读、1：已读）
        Map<String, String> map = new HashMap<>();
        if (dataType == -1) {
            map.put("method", "getHistoryMsg");
        } else if (dataType == 0) {
            map.put("method", "getHistoryMsgByStatus");
            map.put("status", "1");
        } else if (dataType == 1) {
            map.put("method", "getHistoryMsgByStatus");
            map.put("status", "0");
        }
        map.put("typeid", typeId);
        // Page index and size are sent as decimal strings, for example "2" and "20".
        map.put("currentpageindex", pageIndex + "");
        map.put("pagesize", pageSize + "");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        Gson gson = new Gson();
                        // A missing "infolist" gives null here, which takes the status_data_error
                        // branch.
                        List<Map<String, Object>> data = gson.fromJson(msg.getAsJsonArray("infolist"),
                                new TypeToken<List<Map<String, Object>>>() {
                                }.getType());
                        if (data != null) {
                            if (pageIndex == 1) {
                                // 第一页时先清空已有数据
                                messages.clear();
                            }
                            messages.addAll(data);
                            // With pageSize 20, a page of 20 sets hasMore and moves pageIndex from
                            // 1 to 2. A following page of 7 clears hasMore and leaves pageIndex at
                            // 2. An exactly full last page keeps hasMore true until a later load
                            // returns fewer.
                            if (data.size() < pageSize) {
                                hasMore = false;
                            } else {
                                hasMore = true;
                                pageIndex++;
                            }
                            if (callBack != null) {
                                // The callback receives only the new page's records, not the whole
                                // list.
                                callBack.onResponse(data);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(0, context.getString(R.string.status_data_error), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, JsonObject errorData) {
                        callBack.onFailure(errorCode, errorMessage, errorData);
                    }
                });
    }
}
