/*
 * Carries a room id and a single user id, stored as a long, through an Android Parcel. The fields
 * are written and read in the order string, then long. CREATOR hands unparcelling to the protected
 * Parcel constructor.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KWeiyiRefuseNoticeHolder implements Parcelable{
    private String roomId;

    @Override
    public String toString() {
        return "KWeiyiRefuseNoticeHolder{" +
                "roomId=" + roomId +
                ", user=" + user +
                '}';
    }

    public KWeiyiRefuseNoticeHolder(String roomId, long user) {
        this.roomId = roomId;
        this.user = user;
    }

    /**
     * A primitive long, so it stays 0 when the no-argument constructor is used.
     */
    private long user;

    public String getRoomId() {
        return roomId;
    }

    public long getUser() {
        return user;
    }

    /**
     * Leaves roomId null and user 0. writeToParcel still works on such an instance, since a null
     * string and a zero long can both be written.
     */
    public KWeiyiRefuseNoticeHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeLong(this.user);
    }

    /**
     * Must match writeToParcel: the room id string first, then the long.
     */
    protected KWeiyiRefuseNoticeHolder(Parcel in) {
        this.roomId = in.readString();
        this.user = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiRefuseNoticeHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiRefuseNoticeHolder createHolder(Parcel source) { return new KWeiyiRefuseNoticeHolder(source);}

        public KWeiyiRefuseNoticeHolder[] createHolderArray(int size) { return new KWeiyiRefuseNoticeHolder[size];}
    };
}
