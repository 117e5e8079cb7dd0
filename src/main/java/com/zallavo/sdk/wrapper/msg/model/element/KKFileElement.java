/*
 * Generic file element that adds two flags, dnl and wm, to the shared attachment fields and
 * carries them through JSON and Parcel. Its summary is the file name.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description:文件元素
 */
public class KKFileElement extends KKAttachment {

    private boolean dataNoLanding;
    private boolean waterMark;

    public KKFileElement() {

    }

    @Override
    public KKElemType getType() {
        return KKElemType.file;
    }


    public boolean isDataNoLanding() {
        return dataNoLanding;
    }

    /**
     * Returns this so calls can be chained.
     */
    public KKFileElement setDataNoLanding(boolean dataNoLanding) {
        this.dataNoLanding = dataNoLanding;
        return this;
    }

    public void setWaterMark(boolean waterMark) {
        this.waterMark = waterMark;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // Unlike the base class, md5 is optional here: only mid is required, and an absent dnl or
        // wm reads as false.
        mediaId = jsonObject.getString("mid");
        size = jsonObject.optInt("s");
        md5 = jsonObject.optString("md5");
        ext = jsonObject.optString("ext");
        name = jsonObject.optString("n");
        dataNoLanding = jsonObject.optBoolean("dnl");
        waterMark = jsonObject.optBoolean("wm");
    }

    @Override
    public String getSummary() {
        // Returns the name field, which stays an empty string until it is set or read from JSON
        // key n.
        return getName();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mid", mediaId).
                put("s", size).
                put("ext", ext).
                put("n", name).
                put("md5", md5).
                put("dnl", dataNoLanding).
                put("wm", waterMark);
        return jsonObject;
    }

    public boolean isWaterMark() {
        return waterMark;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are parceled as ints 1 or 0 after the base fields; the Parcel constructor
        // treats only 1 as true.
        dest.writeInt(this.dataNoLanding ? 1 : 0);
        dest.writeInt(this.waterMark ? 1 : 0);
    }

    protected KKFileElement(Parcel in) {
        super(in);
        this.dataNoLanding = in.readInt() == 1;
        this.waterMark = in.readInt() == 1;
    }

    public static final Creator<KKFileElement> CREATOR = new Creator<KKFileElement>() {
        @Override
        public KKFileElement createFromParcel(Parcel source) {
            return new KKFileElement(source);
        }

        @Override
        public KKFileElement[] newArray(int size) {
            return new KKFileElement[size];
        }
    };
}
