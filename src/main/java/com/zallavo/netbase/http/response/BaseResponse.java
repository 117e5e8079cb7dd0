/*
 * The base for Gson-parsed answers; success is judged only by error_code.
 */
package com.zallavo.netbase.http.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every answer of the IM server's HTTP API carries: "error_code" (0 on success) and
 * "error_message". Subclasses that travel as Parcelable write these first (writeToParcel) and read them
 * first (BaseResponse(Parcel)).
 */
public class BaseResponse {
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_message")
    private String errMsg;

    public BaseResponse() {
    }

    /**
     * Must read in the order writeToParcel writes: the int first, then the string. Subclasses read
     * their own fields after this.
     */
    protected BaseResponse(Parcel in) {
        this.errorCode = in.readInt();
        this.errMsg = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errMsg);
    }

    /**
     * No file descriptors are written, so the Parcelable flag is 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Gson leaves a missing error_code at 0, so an answer without one counts as success.
     */
    public boolean isSucceed() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "BaseResponse{errorCode=" + errorCode + ", errMsg='" + errMsg + "'}";
    }
}
