/*
 * Voice-message element that adds a recording duration and an audio format to the shared
 * attachment fields, with its own JSON keys and parcel tail. fromJson takes the "fmt" string into
 * ext, while toJson writes the format field under that same key.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.EAttachmentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description:语音元素
 */
public class KKAudioElement extends KKAttachment implements Parcelable {
    private int duration;// 录音时长
    /**
     * Defaults to amr. Only the Parcel constructor changes it, restoring the ordinal that
     * writeToParcel stored.
     */
    private KKAudioFmtEnum format = KKAudioFmtEnum.amr;

    public KKAudioElement() {
        super();
        setType(KKElemType.audio);
    }

    @Override
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public KKElemType getType() {
        return KKElemType.audio;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // mid, d and md5 are required and throw JSONException when missing; s defaults to 0 and
        // ext to an empty string. The name key n is neither read nor written for audio.
        mediaId = jsonObject.getString("mid");
        duration = jsonObject.getInt("d");
        size = jsonObject.optInt("s");
        md5 = jsonObject.getString("md5");
        ext = jsonObject.optString("fmt");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mid", mediaId).put("d", duration).
                put("fmt", format).put("s", size).put("md5", md5);
        return jsonObject;
    }


    @Override
    public int getEAttachmentType() {
        return EAttachmentType.EAUDIO.ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.duration);
        // A null format is stored as -1, otherwise as its ordinal, so reordering KKAudioFmtEnum
        // changes how parceled values read back.
        dest.writeInt(this.format == null ? -1 : this.format.ordinal());
    }

    protected KKAudioElement(Parcel in) {
        super(in);
        this.duration = in.readInt();
        int tmpFormat = in.readInt();
        // Example: 0 restores amr and -1 restores null; an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        this.format = tmpFormat == -1 ? null : KKAudioFmtEnum.values()[tmpFormat];
    }

    public static final Parcelable.Creator<KKAudioElement> CREATOR = new Parcelable.Creator<KKAudioElement>() {
        @Override
        public KKAudioElement createFromParcel(Parcel source) {
            return new KKAudioElement(source);
        }

        @Override
        public KKAudioElement[] newArray(int size) {
            return new KKAudioElement[size];
        }
    };

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
