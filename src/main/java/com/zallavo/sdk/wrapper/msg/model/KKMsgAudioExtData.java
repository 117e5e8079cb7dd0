/*
 * Holds an audio remark string for a message, parsed from the audio_remark_key JSON field and
 * exposed as the key/value pair the base class collects. setAudioRemark sets the AUDIO_REMARK bit,
 * which update checks on the source before copying the remark. Values read from JSON do not set
 * that bit.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class KKMsgAudioExtData extends KKMsgExtData implements Parcelable {
    public static final String AUDIO_REMARK_KEY = "audio_remark_key";
    private String audioRemark;

    @Override
    public void update(KKMsgExtData extData) {
        super.update(extData);
        // The cast comes before the mask check, so passing any other subclass fails here.
        KKMsgAudioExtData other = (KKMsgAudioExtData) extData;
        if (extData.hasValidMask(KKMsgExtData.AUDIO_REMARK)) {
            audioRemark = other.getAudioRemark();
        }
    }

    @Override
    protected void paserJson(JSONObject jsonObject) {
        super.paserJson(jsonObject);
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String next = it.next();
            if(TextUtils.equals(AUDIO_REMARK_KEY,next)){
                // Only the audio_remark_key entry is used; without it the remark stays as before.
                audioRemark = jsonObject.optString(next);
            }
        }

    }

    @Override
    public String getKey() {
        return AUDIO_REMARK_KEY;
    }

    @Override
    public String getValue() {
        // May be null when no remark was set or parsed.
        return audioRemark;
    }

    public String getAudioRemark() {
        return audioRemark;
    }

    public void setAudioRemark(String remark) {
        this.audioRemark = remark;
        addMask(KKMsgExtData.AUDIO_REMARK);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base mask, and the Parcel constructor reads the mask first and then
        // this string; a null remark comes back as null.
        dest.writeString(this.audioRemark);
    }

    public KKMsgAudioExtData() {
    }

    protected KKMsgAudioExtData(Parcel in) {
        super(in);
        this.audioRemark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KKMsgAudioExtData> CREATOR = new Parcelable.Creator<KKMsgAudioExtData>() {
        @Override
        public KKMsgAudioExtData createFromParcel(Parcel source) {
            return new KKMsgAudioExtData(source);
        }

        @Override
        public KKMsgAudioExtData[] newArray(int size) {
            return new KKMsgAudioExtData[size];
        }
    };
}
