/*
 * Parcelable result pairing a transaction id with a success flag, so it can be passed between
 * processes inside an Android Parcel. CREATOR rebuilds instances through the protected Parcel
 * constructor, which must read fields in the order writeToParcel writes them.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KickOtherClientUserHolder implements Parcelable {


    public static final Creator<KickOtherClientUserHolder> CREATOR = new Creator<KickOtherClientUserHolder>() {
        @Override
        public KickOtherClientUserHolder createFromParcel(Parcel in) {
            return new KickOtherClientUserHolder(in);
        }

        @Override
        public KickOtherClientUserHolder[] newArray(int size) {
            return new KickOtherClientUserHolder[size];
        }
    };
    private String transId;
    private boolean success;

    public KickOtherClientUserHolder(String transId, boolean success) {
        this.transId = transId;
        this.success = success;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        // The flag is stored as one byte, 1 for true and 0 for false, and the reading side treats
        // any non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public KickOtherClientUserHolder() {
    }

    /**
     * Reads the string first and the byte second, matching writeToParcel; swapping either side
     * would misread the fields.
     */
    protected KickOtherClientUserHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
    }
}
