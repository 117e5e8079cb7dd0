/*
 * Quote element pairing the quoted message text with the new reply text and the quoted message's
 * server id. Both texts go through ElementUtils.encodeContent on the way to JSON and decodeContent
 * on the way back, each nested in its own object under a v key. setContent replaces the new text,
 * overriding KKElement's no-op.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:引用元素
 */
public class KKReferenceElement extends KKElement implements Parcelable {
    private String origContent;// 原始消息内容
    private String content;// 新的消息内容
    private long srvMsgId;

    public KKReferenceElement() {

    }

    public KKReferenceElement(String origContent, String content, long srvMsgId) {
        this.origContent = origContent;
        this.content = content;
        this.srvMsgId = srvMsgId;
    }

    @Override
    public KKElemType getType() {
        return KKElemType.reference;
    }

    public String getOrigContent() {
        return origContent;
    }

    public void setOrigContent(String origContent) {
        this.origContent = origContent;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // origtxt and its v are required. txt must exist, but its v may be absent, in which case
        // an empty string is passed to decodeContent.
        JSONObject origtxt = jsonObject.getJSONObject("origtxt");
        origContent = origtxt.getString("v");
        origContent = ElementUtils.decodeContent(origContent);
        JSONObject txt = jsonObject.getJSONObject("txt");
        content = txt.optString("v");
        content = ElementUtils.decodeContent(content);
        // srvMsgId is read as text: toJson writes it as a number, optString turns 123 into "123",
        // and parseLong restores 123. A missing or empty value leaves srvMsgId unchanged.
        // Non-numeric text throws NumberFormatException rather than JSONException.
        String ref_srvMsgId = jsonObject.optString("srvMsgId");
        if (!TextUtils.isEmpty(ref_srvMsgId)) {
            srvMsgId = Long.parseLong(ref_srvMsgId);
        }
    }

    @Override
    public String getSummary() {
        return content;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject origTxt = new JSONObject();
        origTxt.put("v", ElementUtils.encodeContent(origContent));
        jsonObject.put("origtxt", origTxt);

        JSONObject txt = new JSONObject();
        txt.put("v", ElementUtils.encodeContent(content));
        jsonObject.put("txt", txt);

        jsonObject.put("srvMsgId", srvMsgId);

        // Fixed tip string for output only; fromJson never reads it.
        jsonObject.put("tip", "<LOW_VER>");
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries the stored texts as they are, without the encode step that toJson
        // applies.
        dest.writeString(this.origContent);
        dest.writeString(this.content);
        dest.writeLong(this.srvMsgId);
    }

    protected KKReferenceElement(Parcel in) {
        this.origContent = in.readString();
        this.content = in.readString();
        this.srvMsgId = in.readLong();
    }

    public static final Creator<KKReferenceElement> CREATOR = new Creator<KKReferenceElement>() {
        @Override
        public KKReferenceElement createFromParcel(Parcel source) {
            return new KKReferenceElement(source);
        }

        @Override
        public KKReferenceElement[] newArray(int size) {
            return new KKReferenceElement[size];
        }
    };
}
