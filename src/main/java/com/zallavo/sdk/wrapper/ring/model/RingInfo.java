/*
 * Parcelable value carried by settingRing: business type, ring type and an optional current
 * conversation type and target id. writeToParcel and the Parcel constructor must write and read
 * the four fields in the same order, or the receiving side will misread them.
 */
package com.zallavo.sdk.wrapper.ring.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.EConvType;

/**
 * 铃声类
 */
public class RingInfo implements Parcelable {
    public static final int BIZ_TYPE_CHAT = 0;// 聊天

    private int bizType;// 业务类型
    private int ringType;
    private EConvType currConvType;
    private long currTargetId;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getRingType() {
        return ringType;
    }

    public void setRingType(int ringType) {
        this.ringType = ringType;
    }

    /**
     * Leaves the conversation type null and the target id 0.
     */
    public RingInfo(int bizType, int ringType) {
        this.bizType = bizType;
        this.ringType = ringType;
    }

    public RingInfo(int bizType, int ringType, EConvType convType, long targetId) {
        this.bizType = bizType;
        this.ringType = ringType;
        this.currConvType = convType;
        this.currTargetId = targetId;
    }

    public EConvType getCurrConvType() {
        return currConvType;
    }

    public long getCurrTargetId() {
        return currTargetId;
    }

    public RingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bizType);
        dest.writeInt(this.ringType);
        // Null is encoded as -1 and any other value as its enum ordinal; e.g. RingInfo(0, 2, null,
        // 5) writes 0, 2, -1, then the long 5.
        dest.writeInt(this.currConvType == null ? -1 : this.currConvType.ordinal());
        dest.writeLong(this.currTargetId);
    }

    protected RingInfo(Parcel in) {
        this.bizType = in.readInt();
        this.ringType = in.readInt();
        int tmpCurrConvType = in.readInt();
        // Ordinals are mapped back through EConvType.values(), so sender and receiver need the
        // same constant order; an out-of-range value throws ArrayIndexOutOfBoundsException.
        this.currConvType = tmpCurrConvType == -1 ? null : EConvType.values()[tmpCurrConvType];
        this.currTargetId = in.readLong();
    }

    public static final Parcelable.Creator<RingInfo> CREATOR = new Parcelable.Creator<RingInfo>() {
        @Override
        public RingInfo createFromParcel(Parcel source) {
            return new RingInfo(source);
        }

        @Override
        public RingInfo[] newArray(int size) {
            return new RingInfo[size];
        }
    };
}
