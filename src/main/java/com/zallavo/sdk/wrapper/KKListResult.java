/*
 * Carries the outcome of a call that returns a list of Parcelable items, together with a
 * transaction id, business and error codes, a success flag and an optional JSON string. It crosses
 * process boundaries as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and the list travels inside a Bundle under a fixed key.
 */
package com.zallavo.sdk.wrapper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KKListResult<T extends Parcelable> implements Parcelable {
    /**
     * Bundle key for the list; writer and reader must use the same key.
     */
    private final String DATA_LIST = "data_list";

    private String transId;//事务id
    /**
     * Stays 0 unless setBizCode is called.
     */
    private int bizCode = 0;   //业务代码
    private String errMsg; //错误提示
    private int errCode;   //错误码
    private boolean bSuccess;
    private ArrayList<T> datas;
    private String jsonData;

    /**
     * Leaves every field at its default: strings and the list null, codes 0, bSuccess false.
     */
    public KKListResult(){

    }

    public KKListResult(String transId, boolean bSuccess, ArrayList<T> datas) {
        this.transId = transId;
        this.bSuccess = bSuccess;
        this.datas = datas;
    }
    public String getJsonData() {
        return jsonData;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public KKListResult setJsonData(String jsonData) {
        this.jsonData = jsonData;
        return this;
    }

    /**
     * Reads transId, bizCode, the success byte, errCode, errMsg, jsonData and then the Bundle; a
     * new field must go at the same position in writeToParcel. The class loader is passed so the
     * Bundle can rebuild the item type.
     */
    protected KKListResult(Parcel in) {
        this.transId = in.readString();
        bizCode = in.readInt();
        bSuccess = in.readByte() != 0;
        errCode = in.readInt();
        errMsg = in.readString();
        jsonData = in.readString();
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        datas = bundle.getParcelableArrayList(DATA_LIST);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeInt(bizCode);
        // Success is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (bSuccess ? 1 : 0));
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        dest.writeString(jsonData);
        // Here the list is written after jsonData, while KKResult writes its Bundle before its
        // JSON string, so the two wire formats differ.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DATA_LIST, datas);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    /**
     * Raw type: the item type comes back from the Bundle, not from T.
     */
    public static final Creator<KKListResult> CREATOR = new Creator<KKListResult>() {
        @Override
        public KKListResult createFromParcel(Parcel in) {
            return new KKListResult(in);
        }

        @Override
        public KKListResult[] newArray(int size) {
            return new KKListResult[size];
        }
    };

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

    public ArrayList<T> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
    }

    public boolean isbSuccess() {
        return bSuccess;
    }

    public void setbSuccess(boolean bSuccess) {
        this.bSuccess = bSuccess;
    }
}
