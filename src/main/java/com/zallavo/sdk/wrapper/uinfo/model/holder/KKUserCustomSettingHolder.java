/*
 * Carries the outcome of a custom-setting request across a Parcel: a transaction id, a success
 * flag and a raw result string. Fields are written and read in the order transId, success, result.
 * No parsing or checking of the result happens here.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class KKUserCustomSettingHolder implements Parcelable {
    /**
     * Starts as an empty string for the no-arg constructor. After a Parcel round trip it holds
     * whatever was written, including null.
     */
    private String transId = "";
    private boolean success;
    /**
     * Opaque text that may be null. writeString and readString carry null through unchanged.
     */
    private String result;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.result);
    }

    public KKUserCustomSettingHolder() {
    }

    protected KKUserCustomSettingHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.result = in.readString();
    }

    public static final Parcelable.Creator<KKUserCustomSettingHolder> CREATOR = new Parcelable.Creator<KKUserCustomSettingHolder>() {
        @Override
        public KKUserCustomSettingHolder[] newArray(int size) {
            return new KKUserCustomSettingHolder[size];
        }

        @Override
        public KKUserCustomSettingHolder createFromParcel(Parcel in) {
            return new KKUserCustomSettingHolder(in);
        }

    };
}
