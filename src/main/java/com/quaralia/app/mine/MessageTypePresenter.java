/*
 * Loads the list of message types from the message provider and toggles one type's do-not-disturb
 * setting. Each type is kept as a Gson-parsed map in the one list that getItems exposes.
 * requestClearList replaces the whole list on success, and requestToggle changes one entry's
 * "isenable" in place after the provider accepts. Positions passed to requestToggle index into
 * this list, so it must be loaded first.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quaralia.app.contract.ItemListContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTypePresenter implements ItemListContract.Model {

    private Context context;

    /**
     * getItems returns this same instance and it is refilled in place, so anyone holding it sees
     * reloads.
     */
    private List<Map<String, Object>> messageTypes = new ArrayList<>();

    public MessageTypePresenter(Context context) {
        this.context = context;
    }

    @Override
    public List<Map<String, Object>> getItems() {
        return messageTypes;
    }

    @Override
    public void requestClearList(final ResponseCallback callBack) {

        Map<String, String> map = new HashMap<>();
        map.put("method", "getAllMsgType");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        Gson gson = new Gson();
                        // A missing "infolist" parses to null. That is reported as failure code -1
                        // with an empty message, and the current list is kept.
                        List<Map<String, Object>> data = gson.fromJson(msg.getAsJsonArray("infolist"),
                                new TypeToken<List<Map<String, Object>>>() {
                                }.getType());
                        if (data != null) {
                            // Clearing before adding replaces the list rather than appending, so
                            // repeated loads do not duplicate types.
                            messageTypes.clear();
                            messageTypes.addAll(data);
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(-1, "", null);
                            }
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
    public void requestToggle(Boolean enable, final int position, final ResponseCallback callBack) {
        // The value sent and kept is the new isenable (1: notifications on), so enable=true (the
        // do-not-disturb state asked for) sends 0.
        final int isnodisturb = enable ? 0 : 1;

        Map<String, String> map = new HashMap<>();
        map.put("method", "setMsgNoDisturb");
        // position must be in range, or get() throws before any request is sent. The "typeid"
        // value is turned into a string by concatenation.
        map.put("typeid", messageTypes.get(position).get("typeid") + "");
        map.put("isnodisturb", isnodisturb + "");

        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        // Written as an Integer into the parsed map, replacing the value Gson had
                        // read.
                        messageTypes.get(position).put("isenable", isnodisturb);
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
}
