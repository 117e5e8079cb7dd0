/*
 * Parcelable result of a reset operation: a transaction id, a success flag and an error code.
 * There is no no-arg constructor, so instances come only from the three-argument constructor or
 * from a Parcel. setErrcode returns this for chaining, while the other two setters return void.
 * The Parcel order is transID, succeed, errcode.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KResetHolder implements Parcelable {
    private String transID;
    private boolean succeed; //是否成功
    private int errcode;     //错误码

    @Override
    public String toString() {
        return "KResetHolder{" +
                "transID='" + transID + '\'' +
                ", succeed=" + succeed +
                ", errcode=" + errcode +
                '}';
    }

    public int getErrcode() {
        return errcode;
    }

    public KResetHolder setErrcode(int errcode) {
        this.errcode = errcode;
        return this;
    }

    /**
     * Stores the values as given. It does not check that errcode agrees with succeed, so any
     * combination can be built.
     */
    public KResetHolder(String transID, boolean succeed, int errcode) {
        this.errcode   = errcode;
        this.transID  = transID;
        this.succeed  = succeed;
    }

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order transID, success byte, errcode must match the Parcel constructor. The success byte
     * is read back as true for any nonzero value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transID);
        dest.writeByte(this.succeed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errcode);
    }

    protected KResetHolder(Parcel in) {
        this.transID = in.readString();
        this.succeed  = in.readByte() != 0;
        this.errcode = in.readInt();
    }

    public static final Parcelable.Creator<KResetHolder> CREATOR = new Parcelable.Creator<KResetHolder>() {
        @Override
        public KResetHolder[] newArray(int size) {
            return new KResetHolder[size];
        }

        @Override
        public KResetHolder createFromParcel(Parcel in) {
            return new KResetHolder(in);
        }

    };
}
