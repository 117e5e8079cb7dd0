/*
 * Result of a function request, keyed by its transaction id, with a success flag, result text and
 * error code, and passed as a Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order, because changing one without the other shifts every later value.
 */
package com.zallavo.sdk.wrapper.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 功能回调参数类
 */
public class ResultStrHolder implements Parcelable {

    public ResultStrHolder(String transId, boolean success, String result, int errCode) {
        this.transId = transId;
        this.success = success;
        this.result = result;
        this.errCode = errCode;
    }

    /**
     * With this constructor errCode keeps its default of 0.
     */
    public ResultStrHolder(String transId, boolean success, String result) {
        this.transId = transId;
        this.success = success;
        this.result = result;
    }

    /**
     * 功能请求的唯一id
     */
    private String transId;

    /**
     * 功能请求的状态
     */
    private boolean success;

    /**
     * 功能请求的结果
     */
    private String result;

    /**
     * 功能请求的错误码
     */
    private int errCode;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static final Creator<ResultStrHolder> CREATOR = new Creator<ResultStrHolder>() {
        @Override
        public ResultStrHolder createFromParcel(Parcel in) {
            return new ResultStrHolder(in);
        }

        @Override
        public ResultStrHolder[] newArray(int size) {
            return new ResultStrHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        // success is stored as a single byte and decoded as true for any non-zero value, matching
        // the reader below.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(result);
        dest.writeInt(errCode);
    }

    /**
     * Used by CREATOR; reads transId, success, result and errCode in the order writeToParcel wrote
     * them.
     */
    protected ResultStrHolder(Parcel in) {
        transId = in.readString();
        success = in.readByte() != 0;
        result = in.readString();
        errCode = in.readInt();
    }
}
