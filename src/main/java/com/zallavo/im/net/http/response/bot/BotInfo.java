/*
 * Gson model of an IM account that answers as a bot, which AppListResponse also reuses for app
 * accounts. The JSON "avatar" key is read into mediaId, so callers get the avatar value through
 * getMediaId. A missing uid leaves 0.
 */
package com.zallavo.im.net.http.response.bot;

import com.google.gson.annotations.SerializedName;

/**
 * A chat bot of the corp (im/bot/list): its user id, name, avatar media id and description.
 */
public class BotInfo {
    @SerializedName("uid")
    private long uid;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String mediaId;
    @SerializedName("desc")
    private String desc;

    public long getUid() {
        return uid;
    }

    /**
     * A bot is a user of the IM server: its id is its user id.
     */
    public long getBotId() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getDesc() {
        return desc;
    }
}
