/*
 * Identifies a user by uid plus an optional cid and display name, with Gson field names for JSON
 * and a Parcel form for Android. Identity is uid alone: equals and hashCode ignore cid and name,
 * so sets and map keys treat two records with the same uid as one.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KKIdUser implements Parcelable {

    /**
     * Leaves cid at 0.
     */
    public KKIdUser(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public KKIdUser(long uid,long cid,String name) {
        this.uid = uid;
        this.name = name;
        this.cid = cid;
    }

    /**
     * Leaves name null, so getName returns null for objects built this way until setName is
     * called.
     */
    public KKIdUser(long uid,long cid) {
        this.uid = uid;
        this.cid = cid;
    }

    @SerializedName("uid")
    private long uid;//账号。

    @SerializedName("cid")
    private long cid;//企业。

    @SerializedName("name")
    private String name;

    public long getUid() {
        return uid;
    }

    public long getCid() {
        return cid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeLong(this.cid);
        dest.writeString(this.name);
    }

    /**
     * Reads uid, cid and name in the same order writeToParcel writes them; the two must change
     * together.
     */
    protected KKIdUser(Parcel in) {
        this.uid = in.readLong();
        this.cid = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<KKIdUser> CREATOR = new Creator<KKIdUser>() {
        @Override
        public KKIdUser createFromParcel(Parcel source) {
            return new KKIdUser(source);
        }

        @Override
        public KKIdUser[] newArray(int size) {
            return new KKIdUser[size];
        }
    };

    /**
     * Two KKIdUser objects count as equal when their uid matches, even if cid or name differ.
     * hashCode is derived from uid alone to match this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KKIdUser) {
            return uid == ((KKIdUser) obj).getUid();
        }
        // The only superclass is Object, so this is an identity check and yields false for null or
        // any non-KKIdUser.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XORing its high and low halves; for example, uid
        // 0x100000002 gives 1 ^ 2 = 3. Equal uids always hash alike, as equals requires.
        return (int) (uid ^ (uid >>> 32));
    }
}
