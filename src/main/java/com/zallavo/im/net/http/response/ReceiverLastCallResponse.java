/*
 * Gson-mapped response holding a list of call records and a count, of which getData exposes only
 * the first record. Each LastCall carries the call and user ids, name, content, avatar, creation
 * time and a nested Conversation. Its getConvType and getTargetId read that Conversation's
 * package-private fields directly.
 */
package com.zallavo.im.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EConvType;

import java.util.List;

//返回聊天详情中最后一次被呼叫详情
public class ReceiverLastCallResponse extends BaseResponse {


    @SerializedName("datas")
    private List<LastCall> datas;

    @SerializedName("count")
    private int count;


    public int getCount() {
        return count;
    }


    /**
     * Returns null when the list is missing or empty. When there are several entries, only index 0
     * is returned and the rest are ignored.
     */
    public LastCall getData() {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        return datas.get(0);
    }

    public static class LastCall {
        @SerializedName("call_id")
        private String call_id;
        @SerializedName("cid")
        private long cid;
        @SerializedName("uid")
        private long uid;
        @SerializedName("name")
        private String name;
        @SerializedName("content")
        private String content;
        @SerializedName("conversation")
        private Conversation conversation;
        @SerializedName("created_at")
        private long created_at;

        @SerializedName("avatar")
        private String avatar;



        public String getCallId() {
            return call_id;
        }

        public void setCallId(String call_id) {
            this.call_id = call_id;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public long getCreatedAt() {
            return created_at;
        }

        public void setCreatedAt(long created_at) {
            this.created_at = created_at;
        }


        public String getAvatar() {
            return avatar;
        }

        /**
         * Turns the numeric type into the EConvType constant at that ordinal, so type 0 gives the
         * first declared constant. Needs a non-null conversation and a type from 0 to
         * values().length - 1; otherwise it throws NullPointerException or
         * ArrayIndexOutOfBoundsException.
         */
        public EConvType getConvType() {
            return EConvType.values()[conversation.type];
        }

        /**
         * Needs a non-null conversation, as with getConvType; a response without one throws
         * NullPointerException here.
         */
        public long getTargetId() {
            return conversation.targeted;
        }

    }


    /**
     * Has no accessors; its fields are filled by Gson and read only through LastCall.
     */
    public static class Conversation {
        @SerializedName("type")
        int type;
        @SerializedName("targeted")
        long targeted;

    }


}
