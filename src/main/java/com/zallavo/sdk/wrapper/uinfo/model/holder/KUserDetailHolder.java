/*
 * Carries the result of a user detail lookup: a transaction id, the uid asked about, a success
 * flag and the KKUserDetailInfo found. Most setters return this for chaining. The Parcel order is
 * transID, bSucceed, detailInfo, uid. That differs from the constructor's argument order, but only
 * the write and read order must match.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

public class KUserDetailHolder implements Parcelable {
    private String transID;//表示本次操作的transID
    private boolean bSucceed;//success
    private KKUserDetailInfo detailInfo;
    /**
     * Kept apart from detailInfo, so the uid is still available when detailInfo is null, for
     * example after a failed lookup.
     */
    private long uid;

    /**
     * Does not check that bSucceed agrees with detailInfo being non-null, so both a success
     * without detail and a failure with detail can be built.
     */
    public KUserDetailHolder(String transID, long uid, boolean bSucceed, KKUserDetailInfo detailInfo) {
        this.transID = transID;
        this.uid = uid;
        this.bSucceed = bSucceed;
        this.detailInfo = detailInfo;
    }

    public KUserDetailHolder setbSucceed(boolean bSucceed) {
        this.bSucceed = bSucceed;
        return this;
    }

    public KUserDetailHolder setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public String getTransID() {
        return transID;
    }

    public KUserDetailHolder setTransID(String transID) {
        this.transID = transID;
        return this;
    }

    public boolean isbSucceed() {
        return bSucceed;
    }

    public KKUserDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public KUserDetailHolder setDetailInfo(KKUserDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        return this;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "KUserDetailHolder{" +
                "transID='" + transID + '\'' +
                ", bSucceed=" + bSucceed +
                ", detailInfo=" + detailInfo +
                ", uid=" + uid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transID);
        dest.writeByte(this.bSucceed ? (byte) 1 : (byte) 0);
        // writeParcelable records the class with the value, and a null detailInfo is written as a
        // marker. The reader therefore needs KKUserDetailInfo's class loader and gets null back
        // for a null detail.
        dest.writeParcelable(this.detailInfo, flags);
        dest.writeLong(this.uid);
    }

    /**
     * Leaves transID and detailInfo null, bSucceed false and uid 0.
     */
    public KUserDetailHolder() {
    }

    protected KUserDetailHolder(Parcel in) {
        this.transID = in.readString();
        this.bSucceed = in.readByte() != 0;
        this.detailInfo = in.readParcelable(KKUserDetailInfo.class.getClassLoader());
        this.uid = in.readLong();
    }

    public static final Creator<KUserDetailHolder> CREATOR = new Creator<KUserDetailHolder>() {
        @Override
        public KUserDetailHolder[] newArray(int size) {
            return new KUserDetailHolder[size];
        }

        @Override
        public KUserDetailHolder createFromParcel(Parcel in) {
            return new KUserDetailHolder(in);
        }

    };
}
