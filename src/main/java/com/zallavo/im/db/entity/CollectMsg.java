/*
 * Plain data holder for one collected message, with ten string fields exposed through camelCase
 * getters and setters and no logic of its own.
 */
package com.zallavo.im.db.entity;

public class CollectMsg {
    private String id;
    /**
     * CollectGroup.getMsgs fetches its list of these messages by passing its own collect_id to the
     * item DAO.
     */
    private String collect_id;
    private String sender_cid;
    private String sender_uid;
    private String msg_srv_id;
    private String msg_cli_id;
    private String msg_type;
    private String msg_time;
    /**
     * extra starts as an empty string while every other field starts as null, so a fresh instance
     * returns "" from getExtra unless setExtra(null) has been called.
     */
    private String extra="";
    private String msg_content;

    public CollectMsg() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectId() {
        return collect_id;
    }

    public void setCollectId(String collect_id) {
        this.collect_id = collect_id;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMsgContent() {
        return msg_content;
    }

    public void setMsgContent(String msg_content) {
        this.msg_content = msg_content;
    }
}
