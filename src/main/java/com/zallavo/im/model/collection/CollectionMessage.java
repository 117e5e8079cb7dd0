/*
 * Gson model of one message saved in a collection. It converts in both directions with the
 * CollectMsg database entity and can also be built from a live IMMessage. All ids, types and times
 * are kept as strings, so numeric values from the message become decimal text. The extra field is
 * filled by neither constructor and reaches the database only through setExtra followed by
 * toDbMessage.
 */
package com.zallavo.im.model.collection;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.db.entity.CollectMsg;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

public class CollectionMessage {

    @SerializedName("id")
    private String id;
    @SerializedName("collect_id")
    private String collect_id;
    @SerializedName("sender_uid")
    private String sender_uid;
    @SerializedName("sender_cid")
    private String sender_cid;
    @SerializedName("msg_content")
    private String msg_content;
    @SerializedName("msg_srv_id")
    private String msg_srv_id;
    @SerializedName("msg_cli_id")
    private String msg_cli_id;
    @SerializedName("msg_type")
    private String msg_type;
    @SerializedName("msg_time")
    private String msg_time;

    /**
     * Starts as an empty string rather than null, so a stored row gets "" when setExtra was never
     * called.
     */
    private String extra = "";

    /**
     * Copies the nine mapped columns from the row; extra is not read here, so it keeps its empty
     * default.
     */
    public CollectionMessage(CollectMsg dbMessage) {
        this.id = dbMessage.getId();
        this.collect_id = dbMessage.getCollectId();
        this.sender_uid = dbMessage.getSenderUid();
        this.sender_cid = dbMessage.getSenderCid();
        this.msg_content = dbMessage.getMsgContent();
        this.msg_srv_id = dbMessage.getMsgSrvId();
        this.msg_cli_id = dbMessage.getMsgCliId();
        this.msg_type = dbMessage.getMsgType();
        this.msg_time = dbMessage.getMsgTime();
    }

    /**
     * Builds from a live message: id is left null, and the ids, type and time are rendered with
     * String.valueOf, so a numeric type 3 becomes "3". collectId is stored as given, including
     * null.
     */
    public CollectionMessage(String collectId, IMMessage message) {
        this.collect_id = collectId;
        // The sender uid comes from the wrapper, while the sender cid is read from the inner
        // message.
        this.sender_uid = String.valueOf(message.getFromUid());
        this.sender_cid = String.valueOf(message.getMsg().getmFromCid());
        this.msg_content = message.getMsg().getmMsg();
        this.msg_srv_id = String.valueOf(message.getMsg().getmSrvMsgId());
        this.msg_cli_id = String.valueOf(message.getMsg().getmClientMsgId());
        this.msg_type = String.valueOf(message.getMsg().getmMsgType());
        this.msg_time = String.valueOf(message.getMsg().getmSendTime());
    }

    public String getSenderCid() {
        return sender_cid;
    }

    public void setSenderCid(String sender_cid) {
        this.sender_cid = sender_cid;
    }

    public String getSenderUid() {
        return sender_uid;
    }

    public void setSenderUid(String sender_uid) {
        this.sender_uid = sender_uid;
    }

    public String getMsgSrvId() {
        return msg_srv_id;
    }

    public void setMsgSrvId(String msg_srv_id) {
        this.msg_srv_id = msg_srv_id;
    }

    public String getMsgCliId() {
        return msg_cli_id;
    }

    public void setMsgCliId(String msg_cli_id) {
        this.msg_cli_id = msg_cli_id;
    }

    public String getMsgType() {
        return msg_type;
    }

    public void setMsgType(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsgTime() {
        return msg_time;
    }

    public void setMsgTime(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsgContent() {
        return msg_content;
    }

    public void setMsgContent(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCollectId() {
        return collect_id;
    }

    public void setCollectId(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Copies every field, extra included, into a new entity; the row's id is whatever id holds,
     * which is null for messages built from an IMMessage.
     */
    public CollectMsg toDbMessage() {
        CollectMsg dbMsg = new CollectMsg();
        dbMsg.setId(id);
        dbMsg.setCollectId(collect_id);
        dbMsg.setSenderCid(sender_cid);
        dbMsg.setSenderUid(sender_uid);
        dbMsg.setMsgSrvId(msg_srv_id);
        dbMsg.setMsgCliId(msg_cli_id);
        dbMsg.setMsgType(msg_type);
        dbMsg.setMsgTime(msg_time);
        dbMsg.setExtra(extra);
        dbMsg.setMsgContent(msg_content);
        return dbMsg;
    }
}
