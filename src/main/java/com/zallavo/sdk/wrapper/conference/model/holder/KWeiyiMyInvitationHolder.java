/*
 * Bundles a transaction id, success flag and error code with a room id, the inviting user's id,
 * and an ip and port, and carries them through an Android Parcel. writeToParcel writes the seven
 * fields and the protected Parcel constructor reads them in one fixed order. CREATOR calls that
 * constructor when unparcelling. The class declares no no-argument constructor, so instances come
 * from the seven-argument constructor or from a Parcel.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KWeiyiMyInvitationHolder implements Parcelable{
    private String transId;

    @Override
    public String toString() {
        return "KWeiyiMyInvitationHolder{" +
                "transId='" + transId +
                ", success=" + success +
                ", errCode=" + errCode +
                ", roomId=" + roomId +
                ", inviter=" + inviter +
                ", ip=" + ip +
                ", port=" + port +
                '}';
    }

    private boolean success;
    private int errCode;
    private String roomId;
    private long inviter;
    private String ip;
    private int port;

    /**
     * Stores every argument as given without checking it, so null strings pass straight through
     * and are parcelled as null.
     */
    public KWeiyiMyInvitationHolder(String transId, boolean success, int errCode, String roomId, long inviter, String ip, int port) {
        this.transId = transId;
        this.success = success;
        this.errCode = errCode;
        this.roomId = roomId;
        this.inviter = inviter;
        this.ip = ip;
        this.port = port;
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
        dest.writeString(this.transId);
        // Success travels as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errCode);
        dest.writeString(this.roomId);
        dest.writeLong(this.inviter);
        dest.writeString(this.ip);
        dest.writeInt(this.port);
    }

    /**
     * Mirrors writeToParcel field for field: string, byte, int, string, long, string, int.
     * Changing one side alone misaligns every value read after the change.
     */
    protected KWeiyiMyInvitationHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.errCode = in.readInt();
        this.roomId = in.readString();
        this.inviter = in.readLong();
        this.ip = in.readString();
        this.port = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiMyInvitationHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiMyInvitationHolder createHolder(Parcel source) { return new KWeiyiMyInvitationHolder(source);}

        public KWeiyiMyInvitationHolder[] createHolderArray(int size) { return new KWeiyiMyInvitationHolder[size];}
    };
}
