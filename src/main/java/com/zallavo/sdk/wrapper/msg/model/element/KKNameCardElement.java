/*
 * Contact-card element describing another user by uid, display name, avatar media id and a cName
 * field, converted to and from JSON and Parcel. Its summary is the display name. It extends
 * KKElement directly, so it has none of the attachment fields and its toAttachment returns null.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:名片元素
 */
public class KKNameCardElement extends KKElement implements Parcelable {

    private long uid;// 名片代表用户的uid
    private String name;// 名片代表用户的名称
    private String mediaid;//头像ID
    private String cName;

    public KKNameCardElement() {
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    @Override
    public KKElemType getType() {
        return KKElemType.nameCard;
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

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // uid is the only required key and getLong throws JSONException when it is absent; n, mid
        // and cName default to empty strings.
        uid = jsonObject.getLong("uid");
        name = jsonObject.optString("n");
        mediaid = jsonObject.optString("mid");
        cName = jsonObject.optString("cName");
    }

    @Override
    public String getSummary() {
        // Null on a new element until setName, fromJson or the Parcel constructor assigns it.
        return name;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("n", name);
        jsonObject.put("mid", mediaid);
        jsonObject.put("cName", cName);
        // A fixed tip string is written alongside the card data; fromJson ignores it.
        jsonObject.put("tip", "<LOW_VER>");
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is uid, name, mediaid, cName, and the Parcel constructor must read in that
        // same order.
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.mediaid);
        dest.writeString(this.cName);
    }

    protected KKNameCardElement(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.mediaid = in.readString();
        this.cName = in.readString();
    }

    public static final Creator<KKNameCardElement> CREATOR = new Creator<KKNameCardElement>() {
        @Override
        public KKNameCardElement createFromParcel(Parcel source) {
            return new KKNameCardElement(source);
        }

        @Override
        public KKNameCardElement[] newArray(int size) {
            return new KKNameCardElement[size];
        }
    };
}
