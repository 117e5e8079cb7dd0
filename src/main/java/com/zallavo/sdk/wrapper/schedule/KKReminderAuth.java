/*
 * Carries a user id with a pair of get and set permission flags and converts them to and from the
 * native ReminderAuth. createFromJni copies the uid and both flags in, createReminderAuth builds a
 * ReminderAuth from them, and the Parcelable methods move the three values between Android
 * components.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.ReminderAuth;

public class KKReminderAuth implements Parcelable {
    private long uid;
    private boolean getAuth;
    private boolean setAuth;

    public long getUid() {
        return uid;
    }

    public KKReminderAuth setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public boolean isGetAuth() {
        return getAuth;
    }

    public KKReminderAuth setGetAuth(boolean getAuth) {
        this.getAuth = getAuth;
        return this;
    }

    public boolean isSetAuth() {
        return setAuth;
    }

    public KKReminderAuth setSetAuth(boolean setAuth) {
        this.setAuth = setAuth;
        return this;
    }

    public ReminderAuth createReminderAuth() {
        return new ReminderAuth(uid, getAuth, setAuth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uid, then the two flags as one byte each (1 for true). The Parcel constructor reads
     * them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeByte(this.getAuth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.setAuth ? (byte) 1 : (byte) 0);
    }

    public KKReminderAuth() {
    }

    protected KKReminderAuth(Parcel in) {
        this.uid = in.readLong();
        this.getAuth = in.readByte() != 0;
        this.setAuth = in.readByte() != 0;
    }

    /**
     * Each setter returns the same instance, so the chain builds the object in one expression.
     * Values pass through unchanged.
     */
    public static KKReminderAuth createFromJni(ReminderAuth reminderAuth) {
        KKReminderAuth kkReminderAuth = new KKReminderAuth()
                .setGetAuth(reminderAuth.getGetAuth())
                .setSetAuth(reminderAuth.getSetAuth())
                .setUid(reminderAuth.getUid());
        return kkReminderAuth;
    }

    public static final Creator<KKReminderAuth> CREATOR = new Creator<KKReminderAuth>() {
        @Override
        public KKReminderAuth createFromParcel(Parcel source) {
            return new KKReminderAuth(source);
        }

        @Override
        public KKReminderAuth[] newArray(int size) {
            return new KKReminderAuth[size];
        }
    };
}
