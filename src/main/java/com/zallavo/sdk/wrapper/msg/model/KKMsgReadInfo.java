/*
 * Parcelable record of one message's read state for a user: a uid, a server message id, a server
 * message order and a read flag. The constructors set the fields, and only the read flag has a
 * setter. The Parcel methods write and read the four fields in one fixed order.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KKMsgReadInfo implements Parcelable {
    long mUlUid;
    long mUlSrvMsgId;
    int mUSrvMsgOrder;
    boolean isRead;

    public KKMsgReadInfo(long uid, long mulSrvMsgId, int mUSrvMsgOrder, boolean isRead) {
        this.mUlUid = uid;
        this.mUlSrvMsgId = mulSrvMsgId;
        this.mUSrvMsgOrder = mUSrvMsgOrder;
        this.isRead = isRead;
    }

    /**
     * Leaves isRead false.
     */
    public KKMsgReadInfo(long uid, long mulSrvMsgId, int mUSrvMsgOrder) {
        this.mUlUid = uid;
        this.mUlSrvMsgId = mulSrvMsgId;
        this.mUSrvMsgOrder = mUSrvMsgOrder;
    }

    public long getUlUid() {
        return mUlUid;
    }

    public long getUlSrvMsgId() {
        return mUlSrvMsgId;
    }

    public int getUSrvMsgOrder() {
        return mUSrvMsgOrder;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    @Override
    public String toString() {
        // isRead is left out of this text.
        StringBuffer sb = new StringBuffer();
        sb.append("MsgReadInfo{");
        sb.append("mUlUid=").append(mUlUid);
        sb.append(",mUlSrvMsgId=").append(mUlSrvMsgId);
        sb.append(",mUSrvMsgOrder=").append(mUSrvMsgOrder);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mUlUid);
        dest.writeLong(this.mUlSrvMsgId);
        dest.writeInt(this.mUSrvMsgOrder);
        // The flag is sent as one byte, 1 or 0; the Parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes: two longs, an int, then the flag byte.
     */
    protected KKMsgReadInfo(Parcel in) {
        this.mUlUid = in.readLong();
        this.mUlSrvMsgId = in.readLong();
        this.mUSrvMsgOrder = in.readInt();
        this.isRead = in.readByte() != 0;
    }

    /**
     * Rebuilds instances from a Parcel; the class has no no-argument constructor.
     */
    public static final Creator<KKMsgReadInfo> CREATOR = new Creator<KKMsgReadInfo>() {
        @Override
        public KKMsgReadInfo createFromParcel(Parcel source) {
            return new KKMsgReadInfo(source);
        }

        @Override
        public KKMsgReadInfo[] newArray(int size) {
            return new KKMsgReadInfo[size];
        }
    };
}
