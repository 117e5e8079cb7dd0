/*
 * Link-card message element that keeps its five fields in step across three forms: element JSON
 * via fromJson and toJson, an Android Parcel via writeToParcel and the Parcel constructor, and a
 * preview via getSummary. The JSON keys and the parcel order are fixed wire formats. A new field
 * must be added to both JSON methods and at the same position in both parcel methods.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link card: the page address with its title, a line of content and an icon. needParsed asks the
 * receiving side to fetch title and icon from the page itself.
 */
public class KKLinkCardElement extends KKElement implements Parcelable {

    private String url;
    private String title;
    private String content;
    private String iconUrl;
    private boolean needParsed;

    public KKLinkCardElement() {
    }

    @Override
    public KKElemType getType() {
        return KKElemType.link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNeedParsed(boolean needParsed) {
        this.needParsed = needParsed;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // optString gives "" for a missing key, so after parsing the four strings are never null,
        // even if the JSON lacked them.
        url = jsonObject.optString("url");
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        iconUrl = jsonObject.optString("icon");
        // A missing or non-boolean "parse" reads as false.
        needParsed = jsonObject.optBoolean("parse");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes the key, so unset fields are left out of the
        // output and read back as "" by fromJson.
        jsonObject.put("url", url);
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("icon", iconUrl);
        jsonObject.put("parse", needParsed);
        // "tip" is always written with this fixed value and is never read back by fromJson.
        jsonObject.put("tip", "<LOW_VER>");
        return jsonObject;
    }

    @Override
    public String getSummary() {
        // The preview is only the title, which is null on a card built with the constructor until
        // setTitle is called.
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.iconUrl);
        // Parcel has no boolean writer here, so the flag travels as a byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.needParsed ? (byte) 1 : (byte) 0);
    }

    protected KKLinkCardElement(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.iconUrl = in.readString();
        // Any non-zero byte is taken as true.
        this.needParsed = in.readByte() != 0;
    }

    public static final Creator<KKLinkCardElement> CREATOR = new Creator<KKLinkCardElement>() {
        @Override
        public KKLinkCardElement createFromParcel(Parcel source) {
            return new KKLinkCardElement(source);
        }

        @Override
        public KKLinkCardElement[] newArray(int size) {
            return new KKLinkCardElement[size];
        }
    };
}
