/*
 * Holds an encryption key string and an int type flag, and moves them between Android processes as
 * a Parcelable by writing and reading the two fields in a fixed order.
 */
package com.zallavo.sdk.wrapper.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AesKeyInfo implements Parcelable {

    /**
     * 加密key
     */
    public String aesKey;

    /**
     * 0 外网  1 内网
     */
    public int type;

    /**
     * 0 使用服务秘钥 1 使用默认秘钥
     */
    public static final int DEFULT = 1;

    public static final String DEFULT_AESKEY = "YOUR_DEFAULT_KEY";

    @Override
    public String toString() {
        // The result looks like aeskey:<key>,type:1, with the type shown as plain digits.
        return "aeskey:" + aesKey + ",type:" + Integer.valueOf(type).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the type; the Parcel constructor must read them in this same
        // order, or the values end up in the wrong fields.
        dest.writeString(aesKey);
        dest.writeInt(type);
    }

    public AesKeyInfo() {
    }
    protected AesKeyInfo(Parcel in) {
        aesKey = in.readString();
        type = in.readInt();
    }
    public static final Creator<AesKeyInfo> CREATOR = new Creator<AesKeyInfo>() {
        @Override
        public AesKeyInfo[] newArray(int size) {
            return new AesKeyInfo[size];
        }
        @Override
        public AesKeyInfo createFromParcel(android.os.Parcel source) {
            return new AesKeyInfo(source);
        }
    };
}
