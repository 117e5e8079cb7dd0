/*
 * Call-style element that nests a text element's JSON under txt. It adds a call id, accept and
 * total counts, and a creation time with an allowed delay that isValid checks against server time.
 * Its parcel holds the text element's data followed by its own five fields.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.config.ServerClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:钉的元素
 */
public class KKForceElement extends KKTextElement implements Parcelable {
    private int total;
    private int accept;
    private String callId;
    private long createTime;
    private long delayTime;

    public KKForceElement() {
    }

    @Override
    public KKElemType getType() {
        return KKElemType.call;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // The text part is nested: super.fromJson parses the object under txt, not the outer
        // object. callId, total and accept are required; createTime and delayTime default to 0.
        super.fromJson(jsonObject.getJSONObject("txt"));
        callId = jsonObject.getString("callId");
        total = jsonObject.getInt("total");
        accept = jsonObject.getInt("accept");
        createTime = jsonObject.optLong("createTime");
        delayTime = jsonObject.optInt("delayTime");
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject txtObj = super.toJson();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txt", txtObj);
        // A fixed tip string is added on output only; fromJson does not read it back.
        jsonObject.put("tip", "<LOW_VER>");
        jsonObject.put("callId", callId);
        jsonObject.put("accept", accept);
        jsonObject.put("total", total);
        jsonObject.put("createTime", createTime);
        jsonObject.put("delayTime", delayTime);
        return jsonObject;
    }

    public int getTotal() {
        return total;
    }

    public int getAccept() {
        return accept;
    }

    /**
     * 本地限时钉处理
     */
    public boolean isValid() {
        // Valid while server time minus createTime is at most delayTime, so all three must share
        // one time unit. Example: with createTime 1000 and delayTime 500, time 1400 gives 400,
        // valid; 1600 gives 600, not valid. With both fields 0, any positive server time is not
        // valid.
        long delay = delayTime;
        long currentTime = ServerClock.getServerTime();
        return currentTime - createTime <= delay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Own fields follow the text element's parcel data, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.callId);
        dest.writeInt(this.total);
        dest.writeInt(this.accept);
        dest.writeLong(this.createTime);
        dest.writeLong(this.delayTime);
    }

    protected KKForceElement(Parcel in) {
        super(in);
        this.callId = in.readString();
        this.total = in.readInt();
        this.accept = in.readInt();
        this.createTime = in.readLong();
        this.delayTime = in.readLong();
    }

    public static final Parcelable.Creator<KKForceElement> CREATOR = new Parcelable.Creator<KKForceElement>() {
        @Override
        public KKForceElement createFromParcel(Parcel source) {
            return new KKForceElement(source);
        }

        @Override
        public KKForceElement[] newArray(int size) {
            return new KKForceElement[size];
        }
    };
}
