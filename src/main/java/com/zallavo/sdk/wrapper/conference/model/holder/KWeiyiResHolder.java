/*
 * Holds the bare outcome of an operation, a transaction id, success flag and error code, and
 * carries it through an Android Parcel. writeToParcel writes the fields as string, byte, int, and
 * the protected Parcel constructor reads them back in that order. CREATOR routes unparcelling to
 * that constructor.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KWeiyiResHolder  implements Parcelable {
    private String transId;

    @Override
    public String toString() {
        return "KWeiyiResHolder{" +
                "transId='" + transId +
                ", success=" + success +
                ", errCode=" + errCode +
                '}';
    }

    private boolean success;
    private int errCode;

    public KWeiyiResHolder(String transId, boolean success, int errCode) {
        this.transId = transId;
        this.success = success;
        this.errCode = errCode;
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

    /**
     * Leaves transId null, success false and errCode 0, the Java defaults.
     */
    public KWeiyiResHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        // The boolean is sent as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errCode);
    }

    protected KWeiyiResHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.errCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The overridden Creator methods return Object and delegate to the typed helpers createHolder
     * and createHolderArray. newArray gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<KWeiyiResHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiResHolder createHolder(Parcel source) { return new KWeiyiResHolder(source);}

        public KWeiyiResHolder[] createHolderArray(int size) { return new KWeiyiResHolder[size];}
    };
}
