/*
 * Parcelable copy of a MsgBizAtt record: a server message id, channel id, app id, tag name and
 * value. initFromMsgBizAtt and toMsgBizAtt convert field by field between the two types. The
 * Parcel methods write and read the same five fields in one fixed order.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.MsgBizAtt;

public class KKMsgBizAtt implements Parcelable {

    /**
     * Calls a getter on the argument for each field, so a null argument throws
     * NullPointerException.
     */
    public static KKMsgBizAtt initFromMsgBizAtt(MsgBizAtt mMsgBizAtt) {
        KKMsgBizAtt mKKMsgBizAtt = new KKMsgBizAtt(mMsgBizAtt.getSrvMsgId(),
                mMsgBizAtt.getChannelId(),
                mMsgBizAtt.getAppId(),
                mMsgBizAtt.getTagName(),
                mMsgBizAtt.getValue());

        return mKKMsgBizAtt;
    }

    public MsgBizAtt toMsgBizAtt() {
        // Builds a new MsgBizAtt on every call from the current field values.
        MsgBizAtt mMsgBizAtt = new MsgBizAtt(mSrvMsgId,
                mChannelId,
                mAppId,
                mTagName,
                mValue);

        return mMsgBizAtt;
    }

    private long mSrvMsgId;
    private long mChannelId;
    private long mAppId;
    private String mTagName;
    private String mValue;

    /**
     * Argument order is server message id, channel id, app id, tag name, value; the three ids
     * share the long type, so swapped arguments still compile.
     */
    public KKMsgBizAtt(long mSrvMsgId, long mChannelId, long mAppId, String mTagName, String mValue) {
        this.mSrvMsgId = mSrvMsgId;
        this.mChannelId = mChannelId;
        this.mAppId = mAppId;
        this.mTagName = mTagName;
        this.mValue = mValue;
    }

    public long getSrvMsgId() {
        return mSrvMsgId;
    }

    public void setSrvMsgId(long mSrvMsgId) {
        this.mSrvMsgId = mSrvMsgId;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public void setChannelId(long mChannelId) {
        this.mChannelId = mChannelId;
    }

    public long getAppId() {
        return mAppId;
    }

    public void setAppId(long mAppId) {
        this.mAppId = mAppId;
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly: three longs, then two strings;
        // reordering one side mixes up the ids on read.
        dest.writeLong(this.mSrvMsgId);
        dest.writeLong(this.mChannelId);
        dest.writeLong(this.mAppId);
        dest.writeString(this.mTagName);
        dest.writeString(this.mValue);
    }

    /**
     * Leaves the ids at 0 and both strings null.
     */
    public KKMsgBizAtt() {
    }

    protected KKMsgBizAtt(Parcel in) {
        this.mSrvMsgId = in.readLong();
        this.mChannelId = in.readLong();
        this.mAppId = in.readLong();
        this.mTagName = in.readString();
        this.mValue = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<KKMsgBizAtt> CREATOR = new Parcelable.Creator<KKMsgBizAtt>() {
        @Override
        public KKMsgBizAtt createFromParcel(Parcel source) {
            return new KKMsgBizAtt(source);
        }

        @Override
        public KKMsgBizAtt[] newArray(int size) {
            return new KKMsgBizAtt[size];
        }
    };
}
