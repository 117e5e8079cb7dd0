/*
 * Configuration entry made of an integer key, a string value, a count and a type, filled either by
 * Gson from JSON keys key, val, count and type or from a Parcel. Besides parsed entries, the
 * static factory hands out one shared marker instance whose type is -1000, and isStatusAll
 * recognises it. Two entries are equal when key, type and val match.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppConfig implements Parcelable {
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel source) {
            return new AppConfig(source);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
    /**
     * Shared marker instance, created by the first getStatusAllConfig call and returned unchanged
     * by every later call; nothing in this class resets it.
     */
    private static AppConfig ALL_CONFIG;
    @SerializedName("key")
    private int key;
    @SerializedName("val")
    private String val;
    @SerializedName("count")
    private int count;
    @SerializedName("type")
    private int type;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AppConfig() {
    }

    /**
     * Only the first call's appKey is stored. For example, calling with "a" and then with "b"
     * returns the same instance both times, still holding val "a".
     */
    public static AppConfig getStatusAllConfig(String appKey) {
        if (ALL_CONFIG == null) {
            ALL_CONFIG = new AppConfig();
            ALL_CONFIG.setVal(appKey);
            ALL_CONFIG.setType(-1000);
        }
        return ALL_CONFIG;
    }

    /**
     * True for the marker from getStatusAllConfig and for any entry whose type was parsed or set
     * to -1000.
     */
    public boolean isStatusAll() {
        return this.type == -1000;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AppConfig config = (AppConfig) o;

        if (key != config.key)
            return false;
        if (type != config.type)
            return false;
        return val != null ? val.equals(config.val) : config.val == null;

    }

    @Override
    public int hashCode() {
        // Combines key, val, count and type with the usual multiplier of 31, and a null val
        // contributes 0.
        int result = key;
        result = 31 * result + (val != null ? val.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + type;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is key, val, count, type, and the Parcel constructor must read them in the same
        // order and with the same types.
        dest.writeInt(this.key);
        dest.writeString(this.val);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    protected AppConfig(Parcel in) {
        this.key = in.readInt();
        this.val = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "key=" + key +
                ", val='" + val + '\'' +
                ", count=" + count +
                ", type=" + type +
                '}';
    }
}
