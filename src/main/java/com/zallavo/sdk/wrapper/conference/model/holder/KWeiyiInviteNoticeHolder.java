/*
 * Carries an invitation notice through an Android Parcel. The notice holds a room id, the inviting
 * user's id as a long, and an ip and port. The parcel layout is string, long, string, int:
 * writeToParcel writes it and the protected Parcel constructor reads it back in that order, with
 * CREATOR calling that constructor. The class declares no no-argument constructor, so instances
 * come only from the four-argument constructor or from a Parcel.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KWeiyiInviteNoticeHolder implements Parcelable{
    @Override
    public String toString() {
        return "KWeiyiInviteNoticeHolder{" +
                "roomId=" + roomId +
                ", inviter=" + inviter +
                ", ip=" + ip +
                ", port=" + port +
                '}';
    }

    public KWeiyiInviteNoticeHolder(String roomId, long inviter, String ip, int port) {

        this.roomId = roomId;
        this.inviter = inviter;
        this.ip = ip;
        this.port = port;
    }

    private String roomId;
    private long inviter;
    private String ip;
    private int port;

    public String getRoomId() {
        return roomId;
    }

    public long getInviter() {
        return inviter;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeLong(this.inviter);
        dest.writeString(this.ip);
        dest.writeInt(this.port);
    }

    /**
     * Read order must match writeToParcel exactly. Reading the inviter as an int instead of a long
     * would misalign both ip and port.
     */
    protected KWeiyiInviteNoticeHolder(Parcel in) {
        this.roomId = in.readString();
        this.inviter = in.readLong();
        this.ip = in.readString();
        this.port = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiInviteNoticeHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiInviteNoticeHolder createHolder(Parcel source) { return new KWeiyiInviteNoticeHolder(source);}

        public KWeiyiInviteNoticeHolder[] createHolderArray(int size) { return new KWeiyiInviteNoticeHolder[size];}
    };
}
