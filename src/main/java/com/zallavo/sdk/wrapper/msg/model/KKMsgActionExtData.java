/*
 * Holds one boolean extension flag for a message, read from a JSON key and copied through a Parcel
 * after the base fields. Calling setNoticeReaded sets the NOTICE_REMARK bit. A later update on
 * another instance copies the flag only when that bit is set on the source. Parsing JSON sets the
 * field without setting the bit.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class KKMsgActionExtData extends KKMsgExtData implements Parcelable {
    public static final String NOTICE_DATA = "noticeReaded";
    private boolean noticeReaded;

    @Override
    public void update(KKMsgExtData extData) {
        super.update(extData);
        // The cast runs before the mask check, so the argument must be a KKMsgActionExtData
        // whatever its mask.
        KKMsgActionExtData other = (KKMsgActionExtData) extData;
        if (extData.hasValidMask(NOTICE_REMARK)) {
            noticeReaded = other.getNoticeReaded();
        }
    }

    @Override
    protected void paserJson(JSONObject jsonObject) {
        super.paserJson(jsonObject);
        // Scans every key; when the key is absent the field keeps its current value.
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String next = it.next();
            if (TextUtils.equals(NOTICE_DATA, next)) {
                noticeReaded = jsonObject.optBoolean(next);
            }
        }
    }

    @Override
    public String getKey() {
        return NOTICE_DATA;
    }

    @Override
    public String getValue() {
        return String.valueOf(noticeReaded);
    }

    public boolean getNoticeReaded() {
        return noticeReaded;
    }

    public void setNoticeReaded(boolean noticeReaded) {
        this.noticeReaded = noticeReaded;
        addMask(KKMsgExtData.NOTICE_REMARK);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as an int, 1 for true and 0 for false, after the base class mask, so the Parcel
        // constructor reads back in the same order.
        dest.writeInt(this.noticeReaded ? 1 : 0);
    }

    public KKMsgActionExtData() {
    }

    protected KKMsgActionExtData(Parcel in) {
        super(in);
        this.noticeReaded = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KKMsgActionExtData> CREATOR = new Parcelable.Creator<KKMsgActionExtData>() {
        @Override
        public KKMsgActionExtData createFromParcel(Parcel source) {
            return new KKMsgActionExtData(source);
        }

        @Override
        public KKMsgActionExtData[] newArray(int size) {
            return new KKMsgActionExtData[size];
        }
    };
}
