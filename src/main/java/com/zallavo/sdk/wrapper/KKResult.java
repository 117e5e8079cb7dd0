/*
 * Single-item counterpart of KKListResult. It holds a transaction id, business and error codes, a
 * message, a success flag, one Parcelable payload and a JSON string, and is passed between
 * processes as a Parcelable. Reading and writing follow one fixed field order; the payload goes
 * inside a Bundle, and here the JSON string comes after it.
 */
package com.zallavo.sdk.wrapper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class KKResult<T extends Parcelable> implements Parcelable {
    private final String DATA = "data";
    private String transId;//事务id
    private int bizCode = 0;   //业务代码
    private int errCode;   //错误码
    private String errMsg; //错误提示
    /**
     * Explicitly false: a result counts as a failure until it is marked otherwise.
     */
    private boolean bSuccess = false;
    private T data;
    private String jsonString;

    public KKResult(){

    }

    /**
     * Codes stay 0 and data stays null; errors are set through the setters.
     */
    public KKResult(String transId, boolean bSuccess) {
        this.transId = transId;
        this.bSuccess = bSuccess;
    }

    public KKResult(String transId, boolean bSuccess, T data) {
        this.transId = transId;
        this.bSuccess = bSuccess;
        this.data = data;
    }

    /**
     * Must mirror writeToParcel: transId, bizCode, the success byte, errCode, errMsg, the Bundle,
     * then jsonString. Reading jsonString before the Bundle would shift every later read.
     */
    protected KKResult(Parcel in) {
        this.transId = in.readString();
        bizCode = in.readInt();
        bSuccess = in.readByte() != 0;
        errCode = in.readInt();
        errMsg = in.readString();
        // The class's loader lets the Bundle create the concrete payload type.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        data = bundle.getParcelable(DATA);
        jsonString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeInt(bizCode);
        dest.writeByte((byte) (bSuccess ? 1 : 0));
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA,data);
        dest.writeBundle(bundle);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeString(jsonString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KKResult> CREATOR = new Creator<KKResult>() {
        @Override
        public KKResult createFromParcel(Parcel in) {
            return new KKResult(in);
        }

        @Override
        public KKResult[] newArray(int size) {
            return new KKResult[size];
        }
    };

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isbSuccess() {
        return bSuccess;
    }

    public void setbSuccess(boolean bSuccess) {
        this.bSuccess = bSuccess;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Returns this for chaining, typed as the raw KKResult.
     */
    public KKResult setJsonString(String jsonString) {
        this.jsonString = jsonString;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field; data is rendered through string concatenation, so it prints "null"
        // when absent.
        return "KKResult{" +
                "transId='" + transId + '\'' +
                ", bizCode=" + bizCode +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", bSuccess=" + bSuccess +
                ", data=" + data +
                ", jsonString='" + jsonString + '\'' +
                '}';
    }
}
