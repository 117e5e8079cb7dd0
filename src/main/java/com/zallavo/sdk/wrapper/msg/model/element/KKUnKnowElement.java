/*
 * A placeholder for elements of unrecognised type. It keeps only a display string, taken from
 * "tip" or else "v", and returns that string as its summary.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class KKUnKnowElement extends KKElement implements Parcelable {

    private String content;

    @Override
    public KKElemType getType() {
        return KKElemType.unKnow;
    }

    @Override
    public void fromJson(JSONObject json) {
        // "tip" takes precedence. If it is missing or empty, "v" is used, and if both are missing
        // the content is "".
        this.content = json.optString("tip");
        if (TextUtils.isEmpty(this.content))
            content = json.optString("v");

    }

    @Override
    public String getSummary() {
        return content;
    }

    @Override
    public JSONObject toJson() {
        // Produces no JSON, so a caller that serialises this element receives null.
        return null;
    }

    public KKUnKnowElement() {
    }

    public KKUnKnowElement(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is parcelled, and the Parcel constructor reads that one string back.
        dest.writeString(this.content);
    }

    protected KKUnKnowElement(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<KKUnKnowElement> CREATOR = new Creator<KKUnKnowElement>() {
        @Override
        public KKUnKnowElement createFromParcel(Parcel source) {
            return new KKUnKnowElement(source);
        }

        @Override
        public KKUnKnowElement[] newArray(int size) {
            return new KKUnKnowElement[size];
        }
    };
}
