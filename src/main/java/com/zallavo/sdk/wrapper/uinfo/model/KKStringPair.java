/*
 * Parcelable key/value pair of strings, used as the element type of the field-change list passed
 * to UserService.updateUserInfoField.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KKStringPair implements Parcelable {
    /**
     * Package-private, so classes in this package can read the fields directly. Both may be null,
     * since the no-arg constructor leaves them unset and Parcel.writeString accepts null.
     */
    String mKey;
    String mValue;

    public KKStringPair(String mKey, String mValue) {
        this.mKey = mKey;
        this.mValue = mValue;
    }

    public KKStringPair() {

    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "StringPair{" +
                "mKey=" + mKey +
                ",mValue=" + mValue +
                "}";
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    /**
     * 反序列化创建对象使用
     */
    protected KKStringPair(Parcel source) {
        // Reads key then value, the same order writeToParcel writes them; changing either side
        // alone swaps the two on unparcelling.
        mKey = source.readString();
        mValue = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeString(mValue);
    }

    public static final Creator<KKStringPair> CREATOR = new Creator<KKStringPair>() {
        public KKStringPair createFromParcel(Parcel source) {
            return new KKStringPair(source);
        }

        public KKStringPair[] newArray(int size) {
            return new KKStringPair[size];
        }
    };
}
