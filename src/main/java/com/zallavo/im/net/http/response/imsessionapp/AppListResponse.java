/*
 * Gson envelope of the app account list; SessionAppManager.getAppList maps each BotInfo here to
 * one conversation, and a null datas becomes an empty list there.
 */
package com.zallavo.im.net.http.response.imsessionapp;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.net.http.response.bot.BotInfo;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.List;

/**
 * Answer of im/session/applist: the app accounts that hold conversations with the user (each an IM
 * user with a name, avatar and description, like a bot).
 */
public class AppListResponse extends BaseResponse {
    @SerializedName("datas")
    private List<BotInfo> datas;

    public List<BotInfo> getDatas() {
        return datas;
    }
}
