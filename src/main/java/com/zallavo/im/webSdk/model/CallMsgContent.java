/*
 * Reads a call message from JSON by overriding the paserJson hook that JsonModel.fromJson calls.
 * Receiver uids come from a top-level "uids" array. Every other parsed field comes from the nested
 * "datas" object and its "conversation" object, where ids and times arrive as strings and are
 * parsed to long. flagged and totalCount are not read from the JSON and can only be set afterwards
 * through setters, and the receiver set is read only through hasReceiver and toString.
 */
package com.zallavo.im.webSdk.model;

import com.zallavo.sdk.api.EConvType;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMsgContent extends JsonModel {
    private String callId;
    private long sendUid;
    private String sendName;
    private String sendIcon;
    private String text;
    private EConvType type;
    private long targetId;
    private long timestamp;
    private long delayTime;
    private int totalCount;
    private long refSrvMsgId;
    private boolean flagged;

    /**
     * Filled only by paserJson and never cleared, so parsing twice into one object merges both uid
     * lists.
     */
    private Set<Long> receivers = new HashSet();


    @Override
    protected void paserJson(JSONObject jsObject) throws JSONException {
        // The base paserJson has an empty body, so this call adds no fields.
        super.paserJson(jsObject);

        // getJSONObject throws JSONException when datas is absent, which makes fromJson return
        // false.
        JSONObject datas = jsObject.getJSONObject("datas");

        // uids is optional: optJSONArray gives null when the key is absent, leaving receivers
        // empty. A non-numeric entry throws NumberFormatException, which fromJson does not catch.
        JSONArray uids = jsObject.optJSONArray("uids");
        if (uids != null) {
            for (int i = 0; i < uids.length(); i++) {
                receivers.add(Long.parseLong(uids.getString(i)));
            }
        }

        // The datas fields read with get methods are required: a missing key throws JSONException
        // and the parse stops partway, leaving earlier fields set.
        callId = datas.getString("call_id");
        sendUid = Long.parseLong(datas.getString("uid"));
        sendName = datas.getString("name");
        sendIcon = datas.getString("avatar");
        text = datas.getString("content");
        JSONObject conversation = datas.getJSONObject("conversation");
        // The type number is used as an ordinal into EConvType.values(): 0 picks the first
        // constant, and a number outside the range throws ArrayIndexOutOfBoundsException, which
        // fromJson does not catch.
        type = EConvType.values()[conversation.getInt("type")];
        targetId = Long.parseLong(conversation.getString("targeted"));
        timestamp = Long.parseLong(datas.getString("created_at"));
        // delay_time is read with getLong, while the ids and created_at around it are read as
        // strings and parsed.
        delayTime = datas.getLong("delay_time");
        // refSrvMsgId has no setter, so it can only come from this parse.
        refSrvMsgId= Long.parseLong(datas.getString("srv_msg_id"));
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * The set holds boxed Long values, so matching is by value: hasReceiver(42L) is true after a
     * "42" entry in uids.
     */
    public boolean hasReceiver(Long uid) {
        return receivers.contains(uid);
    }


    public String getCallId() {
        return callId;
    }

    public long getSendUid() {
        return sendUid;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public String getText() {
        return text;
    }

    public EConvType getType() {
        return type;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDelayTime() {
        return delayTime;
    }


    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(EConvType type) {
        this.type = type;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getRefSrvMsgId() {
        return refSrvMsgId;
    }

    /**
     * Includes receivers but leaves out flagged.
     */
    @Override
    public String toString() {
        return "CallMsgContent{" +
                "callId='" + callId + '\'' +
                ", sendUid=" + sendUid +
                ", sendName='" + sendName + '\'' +
                ", sendIcon='" + sendIcon + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                ", targetId=" + targetId +
                ", timestamp=" + timestamp +
                ", delayTime=" + delayTime +
                ", totalCount=" + totalCount +
                ", refSrvMsgId=" + refSrvMsgId +
                ", receivers=" + receivers +
                '}';
    }
}
