/*
 * A parcelable pair of a name and a uid for people named in tips content, where equality depends
 * on the uid alone.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsUser implements Parcelable {

    /**
     * Defaults to 0, which is also the value KKTipsContent leaves when the JSON has no "uid".
     */
    private long uid;

    private String name;

    public TipsUser() {
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TipsUser(String name, long uid) {

        this.name = name;
        this.uid = uid;
    }

    /**
     * Names are ignored, so two users with the same uid are equal. KKTipsContent.receiverHasSelf
     * relies on this through List.contains with a name-less probe.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TipsUser) {
            TipsUser tipsUser = (TipsUser) obj;
            return uid == tipsUser.getUid();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written before the uid, and the Parcel constructor reads them back in that
        // same order.
        dest.writeString(this.name);
        dest.writeLong(this.uid);
    }

    protected TipsUser(Parcel in) {
        this.name = in.readString();
        this.uid = in.readLong();
    }

    public static final Creator<TipsUser> CREATOR = new Creator<TipsUser>() {
        @Override
        public TipsUser createFromParcel(Parcel source) {
            return new TipsUser(source);
        }

        @Override
        public TipsUser[] newArray(int size) {
            return new TipsUser[size];
        }
    };
}
