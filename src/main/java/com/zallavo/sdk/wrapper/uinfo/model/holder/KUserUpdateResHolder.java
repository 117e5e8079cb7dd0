/*
 * Reports the result of a user update: a transaction id, an overall success flag, and separate
 * flags for whether the local cache and the server were updated. The setters return this for
 * chaining. The Parcel holds transID and then three bytes, in the order succeed, bCacheUpdated,
 * bSrvUpdated.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KUserUpdateResHolder implements Parcelable {
    private String transID;  //user update的transID
    private boolean succeed; //是否成功user update
    private boolean bCacheUpdated;//本地数据是否被update
    /**
     * The code enforces no relation among the three flags. For example, succeed false together
     * with bCacheUpdated true can be stored and carried through a Parcel.
     */
    private boolean bSrvUpdated;

    @Override
    public String toString() {
        return "KUserUpdateResHolder{" +
                "transID='" + transID + '\'' +
                ", succeed=" + succeed +
                ", bCacheUpdated=" + bCacheUpdated +
                ", bSrvUpdated=" + bSrvUpdated +
                '}';
    }

    /**
     * The argument order is the same as the Parcel order, so the constructor and the writer line
     * up one to one.
     */
    public KUserUpdateResHolder(String transID, boolean succeed, boolean bCacheUpdated,boolean bSrvUpdated) {
        this.transID   = transID;
        this.succeed = succeed;
        this.bCacheUpdated = bCacheUpdated;
        this.bSrvUpdated = bSrvUpdated;
    }

    public String getTransID() {
        return transID;
    }

    public KUserUpdateResHolder setTransID(String transID) {
        this.transID = transID;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public KUserUpdateResHolder setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as 1 or 0. The reader treats any nonzero byte as true, and the three
     * bytes must be read in the same order they were written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transID);
        dest.writeByte(this.succeed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bCacheUpdated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bSrvUpdated ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves transID null and all three flags false until the setters run.
     */
    public KUserUpdateResHolder() {
    }

    protected KUserUpdateResHolder(Parcel in) {
        this.transID = in.readString();
        this.succeed  = in.readByte() != 0;
        this.bCacheUpdated  = in.readByte() != 0;
        this.bSrvUpdated  = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KUserUpdateResHolder> CREATOR = new Parcelable.Creator<KUserUpdateResHolder>() {
        @Override
        public KUserUpdateResHolder[] newArray(int size) {
            return new KUserUpdateResHolder[size];
        }

        @Override
        public KUserUpdateResHolder createFromParcel(Parcel in) {
            return new KUserUpdateResHolder(in);
        }

    };

    public boolean isbCacheUpdated() {
        return bCacheUpdated;
    }

    public KUserUpdateResHolder setbCacheUpdated(boolean bCacheUpdated) {
        this.bCacheUpdated = bCacheUpdated;return this;
    }

    public boolean isbSrvUpdated() {
        return bSrvUpdated;
    }

    public KUserUpdateResHolder setbSrvUpdated(boolean bSrvUpdated) {
        this.bSrvUpdated = bSrvUpdated;return this;
    }
}
