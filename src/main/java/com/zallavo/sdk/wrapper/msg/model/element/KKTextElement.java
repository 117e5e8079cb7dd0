/*
 * A text message element that holds a content string and an optional font style. In JSON the
 * content sits under "v", passed through ElementUtils encode/decode, and the font sits under "ft"
 * with size, name and colour as "s", "n" and "c". The parcel form carries only the content, so the
 * font does not survive a parcel round trip.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class KKTextElement extends KKElement implements Parcelable {

    /**
     * A plain holder for font values. A null font field means no "ft" key is read or written.
     */
    public static class FontStyle {
        public int size;
        public String name;
        public int color;
    }

    private String content;

    public FontStyle font;

    /**
     * ElementParser uses this constructor and then calls fromJson.
     */
    public KKTextElement() {
    }

    @Override
    public KKElemType getType() {
        return KKElemType.txt;
    }

    public KKTextElement(String content) {
        this.content = content;
        setType(KKElemType.txt);
    }

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // After the content is read, a missing "ft" object, or one that is not an object, leaves
        // font untouched. Inside "ft", missing keys default to 0 or "".
        paserText(json);
        JSONObject fontJson = json.optJSONObject("ft");
        if (null == fontJson) {
            return;
        }
        this.font = new FontStyle();
        this.font.size = fontJson.optInt("s");
        this.font.name = fontJson.optString("n");
        this.font.color = fontJson.optInt("c");
    }

    /**
     * optString returns "" when "v" is absent, and that empty string is then decoded like any
     * other value.
     */
    protected void paserText(JSONObject json) {
        content = json.optString("v");
        content = ElementUtils.decodeContent(content);
    }

    @Override
    public String getSummary() {
        return getContent();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The encoding here mirrors the decode in paserText, so fromJson(toJson()) gives back the
        // same content.
        json.put("v", ElementUtils.encodeContent(content));
        if (font != null) {
            JSONObject fontJson = new JSONObject();
            fontJson.put("s", font.size).put("n", font.name).put("c", font.color);
            json.put("ft", fontJson);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is written, and the Parcel constructor reads exactly one string back.
        dest.writeString(this.content);
    }

    protected KKTextElement(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<KKTextElement> CREATOR = new Creator<KKTextElement>() {
        @Override
        public KKTextElement createFromParcel(Parcel source) {
            return new KKTextElement(source);
        }

        @Override
        public KKTextElement[] newArray(int size) {
            return new KKTextElement[size];
        }
    };
}
