/*
 * Holds the answer to an invite request and moves it through an Android Parcel. The answer holds a
 * transaction id, success flag, error code, room id and the ids of users reported busy.
 * writeToParcel writes the scalar fields and then a count-prefixed run of longs. The protected
 * Parcel constructor reads them back in the same order into a new list, and CREATOR routes
 * unparcelling there.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KWeiyiInviteResHolder implements Parcelable {
    private String transId;

    @Override
    public String toString() {
        return "KWeiyiInviteResHolder{" +
                "transId='" + transId +
                ", success=" + success +
                ", errCode=" + errCode +
                ", roomId=" + roomId +
                ", busyUsers=" + busyUsers.toString() +
                '}';
    }

    private boolean success;
    private int errCode;
    private String roomId;
    /**
     * Boxed Long ids, each unboxed to a primitive long when written. The reader relies on the
     * written list length to know how many longs to read.
     */
    private ArrayList<Long> busyUsers;

    public KWeiyiInviteResHolder(String transId, boolean success, int errCode, String roomId, ArrayList<Long> busyUsers) {
        this.transId = transId;
        this.success = success;
        this.errCode = errCode;
        this.roomId = roomId;
        this.busyUsers = busyUsers;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Long> getBusyUsers() {
        return busyUsers;
    }

    public KWeiyiInviteResHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        // The boolean is encoded as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errCode);
        dest.writeString(this.roomId);
        dest.writeInt(this.busyUsers.size());
        for (int i=0; i<this.busyUsers.size(); i++){
            dest.writeLong(this.busyUsers.get(i));
        }
    }

    protected KWeiyiInviteResHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.errCode = in.readInt();
        this.roomId = in.readString();
        // A fresh list is built before the loop, so a written count of zero still yields an empty
        // list rather than null.
        this.busyUsers = new ArrayList<>();
        int busyUsersSize = in.readInt();
        for (int i=0; i<busyUsersSize; i++){
            this.busyUsers.add(in.readLong());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiInviteResHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiInviteResHolder createHolder(Parcel source) { return new KWeiyiInviteResHolder(source);}

        public KWeiyiInviteResHolder[] createHolderArray(int size) { return new KWeiyiInviteResHolder[size];}
    };
}
