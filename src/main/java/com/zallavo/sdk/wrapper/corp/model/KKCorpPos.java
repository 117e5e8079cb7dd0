/*
 * A Parcelable copy of one native CorpPos, keeping its cid, position id and name. Lists of these
 * are returned by getLocalCorpPositions and posted in position-list results.
 */
package com.zallavo.sdk.wrapper.corp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.CorpPos;

public class KKCorpPos implements Parcelable {

    long mUCid;
    int mUPosId;
    String mSName;

    /**
     * Copies the three CorpPos values as they are. A null name stays null.
     */
    public KKCorpPos(CorpPos corpPos){
        this.mUCid = corpPos.getCid();
        this.mUPosId = corpPos.getPosId();
        this.mSName = corpPos.getName();
    }

    public long getmUCid() {
        return mUCid;
    }

    public void setmUCid(long mUCid) {
        this.mUCid = mUCid;
    }

    public int getmUPosId() {
        return mUPosId;
    }

    public void setmUPosId(int mUPosId) {
        this.mUPosId = mUPosId;
    }

    public String getmSName() {
        return mSName;
    }

    public void setmSName(String mSName) {
        this.mSName = mSName;
    }

    @Override
    public String toString() {
        // The label printed is "CorpPos", not the class name, so log lines read the same as the
        // native type's.
        return "CorpPos{" +
                "mUCid=" + mUCid +
                ",mUPosId=" + mUPosId +
                ",mSName=" + mSName +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is a long, an int and then a string, and the Parcel constructor must
        // read them back in that same order.
        dest.writeLong(this.mUCid);
        dest.writeInt(this.mUPosId);
        dest.writeString(this.mSName);
    }

    protected KKCorpPos(Parcel in) {
        this.mUCid = in.readLong();
        this.mUPosId = in.readInt();
        this.mSName = in.readString();
    }

    public static final Creator<KKCorpPos> CREATOR = new Creator<KKCorpPos>() {
        @Override
        public KKCorpPos createFromParcel(Parcel source) {
            return new KKCorpPos(source);
        }

        @Override
        public KKCorpPos[] newArray(int size) {
            return new KKCorpPos[size];
        }
    };
}
