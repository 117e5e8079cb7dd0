/*
 * Parcelable carrier for a list of FunctionInfo items plus an int type and an online flag, passed
 * across processes and through the event bus. writeToParcel and the Parcel constructor must keep
 * the same order (type, list, then flag byte), or fields are read into the wrong slots.
 */
package com.zallavo.sdk.wrapper.function;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能消息的持有者
 */
public class FunctionInfoHolder implements Parcelable {

    ////////////////////////////////////////////////////Type///////////////////////////////////////////////////////////////
    public static final int NEW_FUNTION = 0x0000;               //新的功能消息


    /**
     * type holds one of these two values. NEW_FUNTION is also the default, since an unset int
     * field is 0, so a fresh holder reports isNewFuntion as true.
     */
    public static final int SEND_FUNTIONS_CALL_BACK = 0x0001;   //将信息发送出来的回调


    /**
     * Starts empty and the setters only append to it. getFunctionInfo returns its first element,
     * or null when it is empty.
     */
    private List<FunctionInfo> functionInfos = new ArrayList<>();
    private int type;                                           //功能的类型

    private boolean bOnline;                                    //是否是在线消息，跟type是叠加的状态


    public FunctionInfoHolder() {
    }

    protected FunctionInfoHolder(Parcel in) {
        type = in.readInt();
        // The list read from the parcel replaces the initial empty one.
        functionInfos = in.createTypedArrayList(FunctionInfo.CREATOR);
        bOnline = in.readByte() != 0;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends rather than replaces: calling it twice leaves two entries, and getFunctionInfo still
     * returns the first.
     */
    public void setFunctionInfo(FunctionInfo functionInfo) {
        functionInfos.add(functionInfo);
    }

    public FunctionInfo getFunctionInfo() {
        if (functionInfos.isEmpty()) {
            return null;
        } else {
            return functionInfos.get(0);
        }
    }

    /**
     * 是否是新的功能消息通知
     */
    public boolean isNewFuntion() {
        return type == NEW_FUNTION;
    }


    /**
     * 设置成是发送消息的回调状态
     */
    public void setCallBack() {
        this.type = SEND_FUNTIONS_CALL_BACK;
    }

    public void setNewFuntion() {
        this.type = NEW_FUNTION;
    }

    /**
     * 获取功能消息集合
     */
    public List<FunctionInfo> getFunctionInfos() {
        return functionInfos;
    }

    /**
     * 设置消息功能组。
     */
    public void setFunctionInfos(List<FunctionInfo> functionInfos) {
        // A null argument is ignored; otherwise the entries are added after any already present.
        if (null != functionInfos)
            this.functionInfos.addAll(functionInfos);
    }

    public void setOnline(boolean online) {
        this.bOnline = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeTypedList(this.functionInfos);
        // The flag is written as one byte, and the constructor reads any nonzero byte as true.
        dest.writeByte(this.bOnline ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FunctionInfoHolder> CREATOR = new Creator<FunctionInfoHolder>() {
        @Override
        public FunctionInfoHolder createFromParcel(Parcel in) {
            return new FunctionInfoHolder(in);
        }

        @Override
        public FunctionInfoHolder[] newArray(int size) {
            return new FunctionInfoHolder[size];
        }
    };
}
