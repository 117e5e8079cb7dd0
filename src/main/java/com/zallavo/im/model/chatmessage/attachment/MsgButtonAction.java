/*
 * A Gson-mapped payload describing a button press on a message. It holds the action id, the
 * message id, the acting user, the message sender, an app id, the conversation, and free-form JSON
 * value, fields and action. Every setter on the outer class returns this, so a payload can be
 * built in one chained expression. The nested classes model the user, sender and conversation
 * objects. The JSON keys come from @SerializedName rather than the Java field names, and @Keep
 * keeps the class from being stripped by code shrinking.
 */
package com.zallavo.im.model.chatmessage.attachment;

import android.support.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

@Keep
public class MsgButtonAction {

    @SerializedName("id")
    private String id;
    @SerializedName("msgid")
    private long msgid;
    @SerializedName("user")
    private UserInfo user;
    @SerializedName("sender")
    private SenderInfo sender;
    @SerializedName("appid")
    private String appid;
    @SerializedName("conversation")
    private Conversation conversation;
    /**
     * Kept as a raw JsonElement, so any JSON type, such as object, array, string or number, passes
     * through without being parsed.
     */
    @SerializedName("value")
    private JsonElement value;
    /**
     * fields and action stay raw JSON arrays whose contents this class never inspects.
     */
    @SerializedName("fields")
    private JsonArray fields;
    @SerializedName("action")
    private JsonArray action;


    /**
     * Fluent setter; every outer setter returns this for chaining.
     */
    public MsgButtonAction setId(String id) {
        this.id = id;
        return this;
    }

    public MsgButtonAction setMsgid(long msgid) {
        this.msgid = msgid;
        return this;
    }

    public MsgButtonAction setUser(UserInfo user) {
        this.user = user;
        return this;
    }

    public MsgButtonAction setSender(SenderInfo sender) {
        this.sender = sender;
        return this;
    }

    public MsgButtonAction setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public MsgButtonAction setConversation(Conversation conversation) {
        this.conversation = conversation;
        return this;
    }

    public MsgButtonAction setValue(JsonElement value) {
        this.value = value;
        return this;
    }

    public MsgButtonAction setFields(JsonArray fields) {
        this.fields = fields;
        return this;
    }

    public MsgButtonAction setAction(JsonArray action) {
        this.action = action;
        return this;
    }

    /**
     * The acting user, serialized as uid, cid, name and account. The empty constructor leaves
     * every field at its default.
     */
    public static class UserInfo {

        @SerializedName("uid")
        private long uid;
        @SerializedName("cid")
        private long cid;
        @SerializedName("name")
        private String name;
        @SerializedName("account")
        private String account;

        public UserInfo() {
        }

        public UserInfo(long uid, long cid, String name, String account) {
            this.uid = uid;
            this.cid = cid;
            this.name = name;
            this.account = account;
        }

        public long getUid() {
            return uid;
        }

        /**
         * Named setUid2 and setCid2 and returning this, unlike SenderInfo's void setters. name and
         * account can only be set through the four-argument constructor.
         */
        public UserInfo setUid2(long uid) {
            this.uid = uid;
            return this;
        }

        public long getCid() {
            return cid;
        }

        public UserInfo setCid2(long cid) {
            this.cid = cid;
            return this;
        }

        /**
         * Only uid and cid appear, each wrapped in quotes: uid 5 and cid 2 give User{uid='5',
         * cid='2'}.
         */
        @Override
        public String toString() {
            return "User{" +
                    "uid='" + uid + '\'' +
                    ", cid='" + cid + '\'' +
                    '}';
        }
    }

    /**
     * The message sender. It uses the same four JSON keys as UserInfo, but with plain void setters
     * and a getter for every field.
     */
    public static class SenderInfo {
        @SerializedName("uid")
        private long uid;
        @SerializedName("cid")
        private long cid;
        @SerializedName("name")
        private String name;
        @SerializedName("account")
        private String account;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    /**
     * The conversation the message belongs to: a type string and the targeted id, under the keys
     * "type" and "targeted".
     */
    public static class Conversation {

        @SerializedName("type")
        private String type;
        @SerializedName("targeted")
        private long targeted;

        public Conversation(String type, long targeted) {
            this.type = type;
            this.targeted = targeted;
        }

        public Conversation() {

        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getTargeted() {
            return targeted;
        }

        /**
         * For example, Conversation("group", 42) prints Conversation{type='group', targeted='42'}.
         */
        @Override
        public String toString() {
            return "Conversation{" +
                    "type='" + type + '\'' +
                    ", targeted='" + targeted + '\'' +
                    '}';
        }

        public void setTargeted(long targeted) {
            this.targeted = targeted;
        }

    }
}
