/*
 * Gson model of one collection record and its messages, convertible to and from the CollectGroup
 * and CollectMsg database entities. A record is either built from messages being collected, with
 * only the object id, type and messages set, or rebuilt from a stored group with all columns.
 * Writing back is split in two: toDbRecord gives the group row without messages, and toDbMessages
 * gives the message rows in list order.
 */
package com.zallavo.im.model.collection;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.db.entity.CollectGroup;
import com.zallavo.im.db.entity.CollectMsg;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class CollectionRecord {

    @SerializedName("collect_id")
    private String collect_id;
    @SerializedName("object_id")
    private String object_id;
    @SerializedName("object_type")
    private String object_type;
    @SerializedName("cid")
    private String cid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("status")
    private String status;
    @SerializedName("tm_create")
    private String tm_create;
    @SerializedName("tm_update")
    private String tm_update;
    @SerializedName("msgs")
    private List<CollectionMessage> msgs;

    /**
     * Rejects a null or empty list with a RuntimeException before setting anything.
     */
    public CollectionRecord(long objectId, EConvType type, List<IMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            throw new RuntimeException("messages is empty");
        }

        this.object_id = String.valueOf(objectId);
        // The object type is stored as the enum ordinal in text, so the value depends on the
        // declaration order of EConvType; the constant at index 1 becomes "1".
        this.object_type = String.valueOf(type.ordinal());


        this.msgs = new ArrayList<>();
        // collect_id is never assigned in this constructor, so each message is created with a null
        // collect id; cid, uid, status and the times also stay null.
        for (IMMessage message : messages) {
            this.msgs.add(new CollectionMessage(collect_id, message));
        }
    }

    public CollectionRecord(CollectGroup dbRecord) {
        this.collect_id = dbRecord.getCollectId();
        this.object_id = dbRecord.getObjectId();
        this.object_type = dbRecord.getObjectType();
        this.cid = dbRecord.getCid();
        this.uid = dbRecord.getUid();
        this.status = dbRecord.getStatus();
        this.tm_create = dbRecord.getTmCreate();
        this.tm_update = dbRecord.getTmUpdate();

        this.msgs = new ArrayList<>();
        // Rebuilds each message from its row in the group's order; a null message list from the
        // row throws NullPointerException in this loop.
        for (CollectMsg message : dbRecord.getMsgs()) {
            this.msgs.add(new CollectionMessage(message));
        }
    }

    public String getObjectId() {
        return object_id;
    }

    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }

    public String getObjectType() {
        return object_type;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }

    public String getCollectId() {
        return collect_id;
    }

    public void setCollectId(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTmCreate() {
        return tm_create;
    }

    public void setTmCreate(String tm_create) {
        this.tm_create = tm_create;
    }

    public String getTmUpdate() {
        return tm_update;
    }

    public void setTmUpdate(String tm_update) {
        this.tm_update = tm_update;
    }

    public List<CollectionMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<CollectionMessage> msgs) {
        this.msgs = msgs;
    }

    /**
     * Messages are not attached to the group here; toDbMessages must be called for them.
     */
    public CollectGroup toDbRecord() {
        CollectGroup group = new CollectGroup();
        group.setCollectId(this.collect_id);
        group.setObjectId(this.object_id);
        group.setObjectType(this.object_type);
        group.setCid(this.cid);
        group.setUid(this.uid);
        group.setStatus(this.status);
        group.setTmCreate(this.tm_create);
        group.setTmUpdate(this.tm_update);
        return group;
    }

    /**
     * Keeps list order and returns new entities, not the objects in msgs; a null msgs list throws
     * NullPointerException.
     */
    public List<CollectMsg> toDbMessages() {
        List<CollectMsg> messages = new ArrayList<>();
        for (CollectionMessage msg : msgs) {
            messages.add(msg.toDbMessage());
        }
        return messages;
    }
}
