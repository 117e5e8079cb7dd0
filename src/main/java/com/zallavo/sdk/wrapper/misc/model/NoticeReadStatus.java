/*
 * Parcelable holder for a success flag together with the app id, server message id and notice id
 * it applies to. It is built with chained setters and rebuilt from a Parcel through CREATOR.
 */
package com.zallavo.sdk.wrapper.misc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeReadStatus implements Parcelable {

    boolean success;
    long appId;
    long srvMsgId;
    String noticeId;

    public NoticeReadStatus() {
    }

    protected NoticeReadStatus(Parcel in) {
        // success travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        success = in.readByte() != 0;
        appId = in.readLong();
        srvMsgId = in.readLong();
        noticeId = in.readString();
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Each setter returns this, so a status can be built in one chained expression.
     */
    public NoticeReadStatus setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public long getAppId() {
        return appId;
    }

    public NoticeReadStatus setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public long getSrvMsgId() {
        return srvMsgId;
    }

    public NoticeReadStatus setSrvMsgId(long srvMsgId) {
        this.srvMsgId = srvMsgId;
        return this;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public NoticeReadStatus setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; changing one
        // side alone would shift every later value.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeLong(appId);
        dest.writeLong(srvMsgId);
        dest.writeString(noticeId);
    }

    public static final Parcelable.Creator<NoticeReadStatus> CREATOR = new Parcelable.Creator<NoticeReadStatus>() {
        @Override
        public NoticeReadStatus createFromParcel(Parcel in) {
            return new NoticeReadStatus(in);
        }

        @Override
        public NoticeReadStatus[] newArray(int size) {
            return new NoticeReadStatus[size];
        }
    };
}
