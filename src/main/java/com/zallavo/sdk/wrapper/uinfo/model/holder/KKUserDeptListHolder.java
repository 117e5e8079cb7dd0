/*
 * Parcelable reply to a department-list request. It carries only a success flag and a transaction
 * id, with no department data. The setters return this so calls can be chained. The Parcel order
 * is the success byte and then transID, which is the reverse of the corp and status holders, so
 * the two methods must be kept together.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KKUserDeptListHolder implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    boolean isSucceed;//是否成功
    String transID;   //请求的id

    public KKUserDeptListHolder(boolean isSucceed, String transID) {
        this.isSucceed = isSucceed;
        this.transID = transID;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public KKUserDeptListHolder setSucceed(boolean succeed) {
        isSucceed = succeed;
        return this;
    }

    public String getTransID() {
        return transID;
    }

    public KKUserDeptListHolder setTransID(String transID) {
        this.transID = transID;
        return this;
    }

    @Override
    public String toString() {
        return "KKUserDeptListHolder{" +
                "isSucceed=" + isSucceed +
                ", transID='" + transID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSucceed ? (byte) 1 : (byte) 0);
        dest.writeString(this.transID);
    }

    /**
     * Leaves isSucceed false and transID null until the setters are called.
     */
    public KKUserDeptListHolder() {
    }

    protected KKUserDeptListHolder(Parcel in) {
        this.isSucceed = in.readByte() != 0;
        this.transID = in.readString();
    }

    public static final Parcelable.Creator<KKUserDeptListHolder> CREATOR = new Parcelable.Creator<KKUserDeptListHolder>() {
        @Override
        public KKUserDeptListHolder[] newArray(int size) {
            return new KKUserDeptListHolder[size];
        }

        @Override
        public KKUserDeptListHolder createFromParcel(Parcel in) {
            return new KKUserDeptListHolder(in);
        }

    };
}
