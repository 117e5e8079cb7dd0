/*
 * Packs the result of a room creation into an Android Parcel and rebuilds it on the other side.
 * The result holds a transaction id, success flag, error code, room id, ip, port, chairman
 * password and a list of busy user ids. A Parcel carries no field names, so writeToParcel and the
 * protected Parcel constructor must walk the fields in the same order. CREATOR hands unparcelling
 * to that constructor.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KWeiyiCreateResHolder implements Parcelable{
    private String transId;

    @Override
    public String toString() {
        return "KWeiyiCreateResHolder{" +
                "transId='" + transId +
                ", success=" + success +
                ", errCode=" + errCode +
                ", roomId=" + roomId +
                ", ip=" + ip +
                ", port=" + port +
                ", chairmanPwd=" + chairmanPwd +
                ", busyUsers=" + busyUsers.toString() +
                '}';
    }

    private boolean success;
    private int errCode;
    private String roomId;
    private String ip;
    private int port;
    private String chairmanPwd;
    /**
     * Sent as a count followed by that many longs. The Parcel constructor allocates a fresh list,
     * so a rebuilt holder never shares the sender's list.
     */
    private ArrayList<Long> busyUsers;

    public KWeiyiCreateResHolder(String transId, boolean success, int errCode, String roomId, String ip, int port, String chairmanPwd, ArrayList<Long> busyUsers) {
        this.transId = transId;
        this.success = success;
        this.errCode = errCode;
        this.roomId = roomId;
        this.ip = ip;
        this.port = port;
        this.chairmanPwd = chairmanPwd;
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

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public ArrayList<Long> getBusyUsers() {
        return busyUsers;
    }

    public KWeiyiCreateResHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        // The boolean travels as one byte, 1 for true and 0 for false. On reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errCode);
        dest.writeString(this.roomId);
        dest.writeString(this.ip);
        dest.writeInt(this.port);
        dest.writeString(this.chairmanPwd);
        // The length prefix tells the reader how many longs follow. With three busy users the
        // stream holds 3 and then three longs, and the reading loop runs exactly three times.
        dest.writeInt(this.busyUsers.size());
        for (int i=0; i<this.busyUsers.size(); i++){
            dest.writeLong(this.busyUsers.get(i));
        }
    }

    /**
     * Reads in the exact order writeToParcel wrote: transId string, success byte, errCode int,
     * roomId and ip strings, port int, chairmanPwd string, then the count and the longs. Adding or
     * moving a field on one side only shifts every later read.
     */
    protected KWeiyiCreateResHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.errCode = in.readInt();
        this.roomId = in.readString();
        this.ip = in.readString();
        this.port = in.readInt();
        this.chairmanPwd = in.readString();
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

    public static final Parcelable.Creator<KWeiyiCreateResHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiCreateResHolder createHolder(Parcel source) { return new KWeiyiCreateResHolder(source);}

        public KWeiyiCreateResHolder[] createHolderArray(int size) { return new KWeiyiCreateResHolder[size];}
    };
}
