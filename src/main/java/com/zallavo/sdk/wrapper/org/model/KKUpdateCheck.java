/*
 * Reports for one company id whether an update exists and how many bytes it is, and can pass
 * through a Parcel. AUTO_UPDATE_SIZE_3G_4G is a public static, non-final threshold of 2 * 1024 *
 * 1024 = 2097152 bytes that other code can compare with getUpdateSize or change.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 是否有更新信息
 */

public class KKUpdateCheck implements Parcelable {

    /** 3G/4G 下自动更新的数据包大小阈值（2MB） */
    public static int AUTO_UPDATE_SIZE_3G_4G = 2 * 1024 * 1024;

    //    "更新的企业ID"
    private int cId;
    //    "企业是否有更新"
    private boolean bChange;
    //    "更新的数据包大小（字节数）"
    private int updateSize;

    public boolean isbChange() {
        return bChange;
    }

    public void setbChange(boolean bChange) {
        this.bChange = bChange;
    }

    public int getUpdateSize() {
        return updateSize;
    }

    public void setUpdateSize(int updateSize) {
        this.updateSize = updateSize;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public KKUpdateCheck() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cId);
        // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.bChange ? (byte) 1 : (byte) 0);
        dest.writeInt(this.updateSize);
    }

    protected KKUpdateCheck(Parcel in) {
        this.cId = in.readInt();
        // Fields are read in the same order they were written: id, change flag byte, size.
        this.bChange = in.readByte() != 0;
        this.updateSize = in.readInt();
    }

    public static final Parcelable.Creator<KKUpdateCheck> CREATOR = new Parcelable.Creator<KKUpdateCheck>() {
        @Override
        public KKUpdateCheck createFromParcel(Parcel source) {
            return new KKUpdateCheck(source);
        }

        @Override
        public KKUpdateCheck[] newArray(int size) {
            return new KKUpdateCheck[size];
        }
    };
}
