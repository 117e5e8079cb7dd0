/*
 * Holds the notification settings of one message type, keyed by the "typeid" extra of the
 * launching Intent, and sends setting changes to the message provider through PluginManager. isTop
 * and isEnable are local copies of the provider's "istop" and "isenable". They stay 0 until
 * requestFavDetail or requestDeleteFav has fetched them. requestStar and requestPin overwrite them
 * only after the provider accepts a change. Success callbacks mostly receive null, so callers read
 * the new values from getPinnedCount and getStarredCount.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quaralia.app.R;
import com.quaralia.app.contract.FavoriteContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MessageSettingPresenter implements FavoriteContract.Model {

    private Context context;
    private String typeId;
    /**
     * Read by getPinnedCount; 1 when the provider reports the type as pinned to the top.
     */
    private int isTop;
    /**
     * Read by getStarredCount; requestPin overwrites it with the "isnodisturb" value it sent.
     */
    private int isEnable;

    public MessageSettingPresenter(Context context, Intent intent) {
        this.context = context;
        // intent must be non-null; a missing extra leaves typeId null for every request.
        typeId = intent.getStringExtra("typeid");
    }

    @Override
    public int getPinnedCount() {
        return isTop;
    }

    @Override
    public int getStarredCount() {
        return isEnable;
    }

    @Override
    public void requestSyncFav(final ResponseCallback callBack) {
        // Sends setStatusByTypeid with status "1" for this type; the provider's answer goes
        // straight to callBack.
        Map<String, String> map = new HashMap<>();
        map.put("method", "setStatusByTypeid");
        map.put("typeid", typeId);
        map.put("status", "1");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, callBack);
    }

    @Override
    public void requestDeleteFav(final ResponseCallback callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "getEnableAndTop");
        map.put("typeid", typeId);
        // The response must contain istop and isenable or get() throws.
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        // A null body is reported through this callback's own onFailure, so it
                        // reaches the caller as status_data_error.
                        if (msg == null) {
                            onFailure(0, context.getString(R.string.status_data_error), null);
                            return;
                        }
                        isTop = msg.get("istop").getAsInt();
                        isEnable = msg.get("isenable").getAsInt();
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

    /**
     * Same fetch as requestDeleteFav; either one fills isTop and isEnable before the caller is
     * told.
     */
    @Override
    public void requestFavDetail(final ResponseCallback callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "getEnableAndTop");
        map.put("typeid", typeId);
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject data) {
                        if (data != null) {
                            // Both keys must be present; get() on a missing key returns null and
                            // getAsInt then throws.
                            isTop = data.get("istop").getAsInt();
                            isEnable = data.get("isenable").getAsInt();
                            if (callBack != null) {
                                callBack.onResponse(null);
                            }
                        } else {
                            onFailure(0, context.getString(R.string.status_data_error), null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMessage,
                                          @Nullable JsonObject errorData) {
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage, errorData);
                        }
                    }
                });
    }

    @Override
    public void requestStar(final boolean top, final ResponseCallback callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "setMsgTop");

        map.put("typeid", typeId);
        // true sends "1" and false sends "0"; isTop is set to the same value only on success.
        map.put("istop", (top ? 1 : 0) + "");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        isTop = top ? 1 : 0;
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
    public void requestFavList(final ResponseCallback callBack) {
        Map<String, String> map = new HashMap<>();
        // Sends deleteMsgByTypeId for this type and leaves isTop and isEnable unchanged.
        map.put("method", "deleteMsgByTypeId");
        map.put("typeid", typeId);
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, callBack);
    }

    @Override
    public void requestPin(final Boolean pin, final ResponseCallback callBack) {
        // pin=true sends isnodisturb 0 and stores 0 in isEnable; pin=false sends and stores 1. pin
        // is unboxed, so null throws.
        final int isnodisturb = pin ? 0 : 1;

        Map<String, String> map = new HashMap<>();
        map.put("method", "setMsgNoDisturb");

        map.put("typeid", typeId);
        map.put("isnodisturb", isnodisturb + "");
        PluginManager.getInstance().route(context, "message.provider.serverOperation",
                map, new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject msg) {
                        isEnable = isnodisturb;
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
