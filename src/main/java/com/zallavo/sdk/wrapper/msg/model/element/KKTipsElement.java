/*
 * A tips message element that wraps a KKTipsContent together with an integer category and a
 * compatibility tip string. fromJson reads "type", "tip" and the nested "content" object and hands
 * the content object to a fresh KKTipsContent. checkEvent is true only when the category is in
 * typeSet and the content's event is also recognised.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KKTipsElement extends KKElement implements Parcelable {

    /**
     * Category codes stored in eventType. Only GROUP_TIPS and MSG_TIPS are placed in typeSet.
     */
    public static final int GROUP_TIPS = 1;
    public static final int NOTICE_TIPS = 2;
    public static final int MSG_TIPS = 3;
    public static final int LOCAL_TIPS = 4;
    public static final int CONFERENCE_TIPS = 5;

    private int eventType;

    private KKTipsContent tipsContent;
    /**
     * A shared static set of the categories that checkEvent accepts, filled once in the static
     * block below.
     */
    private static Set<Integer> typeSet = new HashSet<>();

    static {
        typeSet.add(GROUP_TIPS);
        typeSet.add(MSG_TIPS);
    }

    public KKTipsElement() {
    }

    /**
     * Filled from "tip" in fromJson. toJson does not write this field back.
     */
    private String compatTip = "";

    @Override
    public KKElemType getType() {
        return KKElemType.tips;
    }
    public String getCompatTip() {
        return compatTip;
    }
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // "type" and "content" are required, and missing either throws JSONException. Every call
        // replaces tipsContent with a new object.
        eventType = json.getInt("type");
        compatTip = json.optString("tip");
        tipsContent = new KKTipsContent();
        tipsContent.fromJson(json.getJSONObject("content"));
    }
    public int getEventType(){
        return eventType;
    }
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", eventType);
        // A fixed marker is written here in place of compatTip.
        jsonObject.put("tip", "<LOW_VER>");
        // tipsContent must be set beforehand, because it is dereferenced here.
        jsonObject.put("content", tipsContent.toJson());
        return jsonObject;
    }

    /**
     * 设置事件类型
     * @param eventType {@link KKTipsElement#GROUP_TIPS,KKTipsElement#MSG_TIPS}
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setTipsContent(KKTipsContent tipsContent) {
        this.tipsContent = tipsContent;
    }

    public KKTipsContent getTipsContent() {
        return tipsContent;
    }

    @Override
    public String getSummary() {
        return null;
    }

    public boolean checkEvent() {
        // This null check must come first, because the expression below dereferences tipsContent.
        if (null == tipsContent) {
            return false;
        }
        return typeSet.contains(eventType) && tipsContent.checkEvent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (eventType, tipsContent, compatTip) must match the reads in the Parcel
        // constructor.
        dest.writeInt(this.eventType);
        dest.writeParcelable(this.tipsContent, flags);
        dest.writeString(this.compatTip);
    }

    protected KKTipsElement(Parcel in) {
        this.eventType = in.readInt();
        this.tipsContent = in.readParcelable(KKTipsContent.class.getClassLoader());
        this.compatTip = in.readString();
    }

    public static final Creator<KKTipsElement> CREATOR = new Creator<KKTipsElement>() {
        @Override
        public KKTipsElement createFromParcel(Parcel source) {
            return new KKTipsElement(source);
        }

        @Override
        public KKTipsElement[] newArray(int size) {
            return new KKTipsElement[size];
        }
    };
}
