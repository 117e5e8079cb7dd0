/*
 * Parcelable value holding a contact's uid, status int and two new-contact booleans, so it can
 * pass between Android components. writeToParcel and the Parcel constructor must keep the same
 * field order: long uid, int status, then the two booleans, each stored as int 1 or 0.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KKContact implements Parcelable {
    private long mUid;
    private int mStatus;
    //是否是新的星联
    private boolean mNewContact;
    //在数据库中是否是新星联
    private boolean mDbNewContact;

    public KKContact(long mUid, int mStatus, boolean mNewContact, boolean mDbNewContact) {
        this.mUid = mUid;
        this.mStatus = mStatus;
        this.mNewContact = mNewContact;
        this.mDbNewContact = mDbNewContact;
    }

    /**
     * 反序列化创建对象使用
     */
    protected KKContact(Parcel source) {
        mUid = source.readLong();
        mStatus = source.readInt();
        // Any int other than 1 reads back as false. This matches writeToParcel, which writes only
        // 1 or 0.
        mNewContact = (source.readInt() == 1 ? true : false);
        mDbNewContact = (source.readInt() == 1 ? true : false);
    }

    public long getmUid() {
        return mUid;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }


    public boolean ismNewContact() {
        return mNewContact;
    }

    public void setmNewContact(boolean mNewContact) {
        this.mNewContact = mNewContact;
    }

    public boolean ismDbNewContact() {
        return mDbNewContact;
    }

    public void setmDbNewContact(boolean mDbNewContact) {
        this.mDbNewContact = mDbNewContact;
    }

    @Override
    public String toString() {
        // Omits both new-contact flags, so logs show only uid and status.
        return "Contact{" +
                "mUid=" + mUid +
                ",mStatus=" + mStatus +
                "}";
    }


    @Override
    public int describeContents() {
        // 0 means the parcelled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeInt(mStatus);
        dest.writeInt(mNewContact ? 1 : 0);
        dest.writeInt(mDbNewContact ? 1 : 0);
    }

    /**
     * CREATOR is the static field Android's Parcelable mechanism looks up to rebuild instances; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<KKContact> CREATOR = new Creator<KKContact>() {
        public KKContact createFromParcel(Parcel source) {
            return new KKContact(source);
        }

        public KKContact[] newArray(int size) {
            return new KKContact[size];
        }
    };
}
