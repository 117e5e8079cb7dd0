/*
 * Base for message extension data. Subclasses supply one key/value pair, parse their own JSON
 * fields through paserJson, and record which fields were set in a bit mask of AUDIO_REMARK and
 * NOTICE_REMARK. Only the mask is written to a Parcel here, ahead of subclass fields.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.util.BitUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息扩展信息
 */
public class KKMsgExtData implements Parcelable, Serializable {
    public static final int AUDIO_REMARK = 1;
    public static final int NOTICE_REMARK = 1 << 1;
    private int updateMask;

    public boolean hasValidMask(int mask) {
        // Example: with updateMask 2, hasValidMask(1) computes 0 and returns false, while
        // hasValidMask(2) returns true.
        return (mask & updateMask) > 0;
    }

    public void addMask(int mask) {
        this.updateMask = BitUtil.bitOr(this.updateMask, mask);
    }

    public String getKey() {
        return "extDataKey";
    }

    public String getValue() {
        return "";
    }

    public void update(KKMsgExtData data) {

    }

    public void fromJson(String json) {
        // A malformed string is logged and ignored, so paserJson is not called and no field
        // changes.
        try {
            paserJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected void paserJson(JSONObject jsonObject) {
    }

    public List<ExtDataKeyValue> getKayValues() {
        List<ExtDataKeyValue> extDataKeyValues = new ArrayList<>();
        extDataKeyValues.add(new ExtDataKeyValue(getKey(), getValue()));
        return extDataKeyValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.updateMask);
    }

    public KKMsgExtData() {
    }

    protected KKMsgExtData(Parcel in) {
        this.updateMask = in.readInt();
    }
}
