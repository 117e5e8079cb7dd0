/*
 * Red-packet element holding an id and a title, converted to and from JSON and Parcel. The title
 * doubles as its summary. It extends KKElement directly, so its toAttachment returns null.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class KKRedPacketElement  extends KKElement implements Parcelable  {
    private String redPacketId;
    private String title;
    @Override
    public KKElemType getType() {
        return KKElemType.redPacket;
    }

    /**
     * Every key is read with optString, so nothing here throws JSONException; a missing id or n
     * becomes an empty string.
     */
    @Override
    public void fromJson(JSONObject jsonObject) {
        redPacketId = jsonObject.optString("id");
        title = jsonObject.optString("n");
    }

    public KKRedPacketElement() {
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSummary() {
        return title;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("n", title);
        jsonObject.put("id", redPacketId);
        // Output adds a fixed tip string that differs from the one other elements write; fromJson
        // does not read it back.
        jsonObject.put("tip", "<MOB_ONLY>");
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id then title, and the Parcel constructor reads them in that same order.
        dest.writeString(this.redPacketId);
        dest.writeString(this.title);
    }

    protected KKRedPacketElement(Parcel in) {
        this.redPacketId = in.readString();
        this.title = in.readString();
    }

    public static final Creator<KKRedPacketElement> CREATOR = new Creator<KKRedPacketElement>() {
        @Override
        public KKRedPacketElement createFromParcel(Parcel source) {
            return new KKRedPacketElement(source);
        }

        @Override
        public KKRedPacketElement[] newArray(int size) {
            return new KKRedPacketElement[size];
        }
    };
}
