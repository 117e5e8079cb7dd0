/*
 * Carries a single room identifier across an Android Parcel so a cancel notice can be passed
 * between components or processes. writeToParcel writes the one string, and the protected Parcel
 * constructor reads it back. CREATOR calls that constructor when the platform unparcels an
 * instance.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KWeiyiCancelNoticeHolder implements Parcelable {
    private String roomId;

    @Override
    public String toString() {
        return "KWeiyiCancelNoticeHolder{" +
                "roomId=" + roomId +
                '}';
    }

    public KWeiyiCancelNoticeHolder(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public KWeiyiCancelNoticeHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
    }

    /**
     * Reads the single string that writeToParcel wrote. A null roomId round-trips as null, because
     * Parcel.writeString and readString both accept null.
     */
    protected KWeiyiCancelNoticeHolder(Parcel in) {
        roomId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiCancelNoticeHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiCancelNoticeHolder createHolder(Parcel source) { return new KWeiyiCancelNoticeHolder(source);}

        public KWeiyiCancelNoticeHolder[] createHolderArray(int size) { return new KWeiyiCancelNoticeHolder[size];}
    };
}
