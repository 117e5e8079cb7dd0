/*
 * Holds one message hit from a search response, filled by Gson from snake_case JSON keys through
 * the SerializedName annotations. The to_uid and to_gid ids, sender id and name, message type,
 * server message id, content, send time, name, avatar and type are kept as plain values, while
 * highlight stays raw JSON for the caller to read. Most fields have both a getter and a setter;
 * from_uid, from_name and type can only be read.
 */
package com.zallavo.im.net.http.response.search;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MessageItem {
    @SerializedName("to_uid")
    private long to_uid;
    @SerializedName("to_gid")
    private long to_gid;

    public long getFromUid() {
        return from_uid;
    }

    @SerializedName("from_uid")
    private long from_uid;

    public String getFromName() {
        return from_name;
    }

    @SerializedName("from_name")
    private String from_name;
    @SerializedName("msg_type")
    private int msg_type;
    @SerializedName("svr_msg_id")
    private long svr_msg_id;
    @SerializedName("content")
    private String content;
    @SerializedName("send_time")
    private long send_time;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("type")
    private int type;
    /**
     * Kept as an untyped JsonObject, so its keys are whatever the server sends; nothing in this
     * class reads into it.
     */
    @SerializedName("highlight")
    private JsonObject highlight;

    public int getType() {
        return type;
    }

    public long getToUid() {
        return to_uid;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public MessageItem setToUid(long to_uid) {
        this.to_uid = to_uid;
        return this;
    }

    public long getToGid() {
        return to_gid;
    }

    public void setToGid(long to_gid) {
        this.to_gid = to_gid;
    }

    public int getMsgType() {
        return msg_type;
    }

    public void setMsgType(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getSvrMsgId() {
        return svr_msg_id;
    }

    public void setSvrMsgId(long svr_msg_id) {
        this.svr_msg_id = svr_msg_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return send_time;
    }

    public void setSendTime(long send_time) {
        this.send_time = send_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public JsonObject getHighlight() {
        return highlight;
    }

    public void setHighlight(JsonObject highlight) {
        this.highlight = highlight;
    }

    /**
     * Prints every field except to_uid under the label MsgHit; the highlight JSON is printed
     * through JsonObject's own toString.
     */
    @Override
    public String toString() {
        return "MsgHit{" +
                "to_gid=" + to_gid +
                ", msg_type=" + msg_type +
                ", svr_msg_id=" + svr_msg_id +
                ", content='" + content + '\'' +
                ", send_time=" + send_time +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", type=" + type +
                ", from_uid=" + from_uid +
                ", from_name='" + from_name + '\'' +
                ", highlight=" + highlight +
                '}';
    }
}
