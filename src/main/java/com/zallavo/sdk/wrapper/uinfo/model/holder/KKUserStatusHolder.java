/*
 * Carries a batch of KKUserStatus objects with a transaction id, a success flag and a Type. The
 * Type tells whether the batch answers a status query or is a pushed notification. The Parcel
 * order is transId, success, list, then the type ordinal, with -1 standing for no type.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

import java.util.ArrayList;
import java.util.List;

public class KKUserStatusHolder implements Parcelable {
    private String transId = "";
    private boolean success;
    private List<KKUserStatus> userStatusList;
    private Type type;

    /**
     * The Parcel stores the ordinal of these constants, so reordering or inserting constants
     * changes how already-written ordinals are read back.
     */
    public enum Type {
        getUserStatusCallBack, userStatusNotify
    }

    public void setUserStatusList(List<KKUserStatus> userStatusList) {
        this.userStatusList = userStatusList;
    }

    public List<KKUserStatus> getUserStatusList() {
        return userStatusList;
    }


    /**
     * Reports empty only when the request succeeded and the list is null or has no elements. A
     * failed result reports not empty.
     */
    public boolean isEmpty(){
        if (!success) return false;
        return userStatusList == null || userStatusList.isEmpty();
    }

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

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeList records each element together with its class, so reading needs KKUserStatus's
        // class loader. Because the reader creates an ArrayList before readList fills it, a null
        // list comes back as an empty list rather than null.
        dest.writeList(this.userStatusList);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    public KKUserStatusHolder() {
    }

    protected KKUserStatusHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.userStatusList = new ArrayList<>();
        in.readList(this.userStatusList, KKUserStatus.class.getClassLoader());
        int tmpType = in.readInt();
        // The -1 written for a null type maps back to null. Any other value is used directly as an
        // index into values(), so an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Parcelable.Creator<KKUserStatusHolder> CREATOR = new Parcelable.Creator<KKUserStatusHolder>() {
        @Override
        public KKUserStatusHolder[] newArray(int size) {
            return new KKUserStatusHolder[size];
        }

        @Override
        public KKUserStatusHolder createFromParcel(Parcel in) {
            return new KKUserStatusHolder(in);
        }

    };
}
