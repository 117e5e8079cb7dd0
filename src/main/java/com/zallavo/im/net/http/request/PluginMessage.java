/*
 * Gson model for a plugin request body: a single plugin_params object whose fields carry sender,
 * self, conversation, click and message details under snake_case keys. The nested PluginParams is
 * filled through chained setters, each returning the same instance, and is attached with
 * setPluginParams.
 */
package com.zallavo.im.net.http.request;

import com.google.gson.annotations.SerializedName;

public class PluginMessage {


    /**
     * When pluginParams is null, a default Gson such as the one JsonBodies uses leaves
     * plugin_params out of the output.
     */
    @SerializedName("plugin_params")
    private PluginParams pluginParams;


    /**
     * With a default Gson, unset String fields are omitted, while unset long and int fields are
     * written as 0, so any id, type or time left unset is sent as 0.
     */
    public static class PluginParams {
        @SerializedName("sender_name")
        private String senderName;
        @SerializedName("sender_uid")
        private long senderUid;

        public PluginParams setSenderName(String senderName) {
            this.senderName = senderName;
            return this;
        }

        public PluginParams setSenderAccount(String senderAccount) {
            this.senderAccount = senderAccount;
            return this;
        }

        public PluginParams setSenderUid(long senderUid) {
            this.senderUid = senderUid;
            return this;
        }

        public PluginParams setSelfName(String selfName) {
            this.selfName = selfName;
            return this;
        }

        public PluginParams setSelfAccount(String selfAccount) {
            this.selfAccount = selfAccount;
            return this;
        }

        public PluginParams setSelfUid(long selfUid) {
            this.selfUid = selfUid;
            return this;
        }

        public PluginParams setConversationId(long conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public PluginParams setConversationType(int conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public PluginParams setClickTime(long clickTime) {
            this.clickTime = clickTime;
            return this;
        }

        public PluginParams setMessageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        public PluginParams setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        /**
         * Fields declared after the setters are serialized like the ones above, and each JSON key
         * comes from its SerializedName value, not from the field name.
         */
        @SerializedName("sender_account")
        private String senderAccount;
        @SerializedName("self_name")
        private String selfName;
        @SerializedName("self_account")
        private String selfAccount;
        @SerializedName("self_uid")
        private long selfUid;
        @SerializedName("conversation_id")
        private long conversationId;
        @SerializedName("conversation_type")
        private int conversationType;
        @SerializedName("click_time")
        private long clickTime;
        @SerializedName("message_id")
        private long messageId;
        @SerializedName("message_text")
        private String messageText;
    }

    public PluginParams getPluginParams() {
        return pluginParams;
    }

    public void setPluginParams(PluginParams pluginParams) {
        this.pluginParams = pluginParams;
    }


}
