/*
 * Carries read-status data for one conversation: the conversation type and target id, a sync
 * token, an error code, and two lists of KKMsgReadInfo, one for read entries and one for all
 * users. It does not extend NoticeInfo and is not pooled; it is built with new, filled through
 * setters and add methods, and sent as a Parcelable whose constructor reads type, targetId,
 * transId, errCode and the two lists in the order writeToParcel writes them.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;

import java.util.ArrayList;
import java.util.List;

public class KKMsgReadHolder implements Parcelable {

    private EConvType type;
    private long targetId;
    private String transId;
    private int errCode;
    private List<KKMsgReadInfo> readInfoList=new ArrayList<>();
    private List<KKMsgReadInfo> allUsersId=new ArrayList<>();
    public KKMsgReadHolder() {
    }

    protected KKMsgReadHolder(Parcel in) {
        int tmpType = in.readInt();
        // -1 decodes to null; any other value indexes EConvType.values(), so both sides need the
        // same enum order.
        this.type = tmpType == -1 ? null : EConvType.values()[tmpType];
        this.targetId = in.readLong();
        this.transId = in.readString();
        this.errCode = in.readInt();
        // createTypedArrayList builds new lists, so a holder read from a parcel shares no list
        // objects with the sender.
        this.readInfoList = in.createTypedArrayList(KKMsgReadInfo.CREATOR);
        this.allUsersId=in.createTypedArrayList(KKMsgReadInfo.CREATOR);
    }

    public EConvType getType() {
        return type;
    }

    public void setType(EConvType type) {
        this.type = type;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Appends without checking for null or duplicates.
     */
    public void addMsgReadInfo(KKMsgReadInfo readInfo){
        readInfoList.add(readInfo);
    }

    public void addAllUsersId(KKMsgReadInfo readInfo){
        allUsersId.add(readInfo);
    }

    public List<KKMsgReadInfo> getAllUsersId(){
        return allUsersId;
    }
    /**
     * Returns the live list, so changes made by a caller show up in this holder and in what it
     * later parcels.
     */
    public List<KKMsgReadInfo> getReadInfoList() {
        return readInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sends the ordinal, or -1 for a null type, matching the decode in the Parcel constructor.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.targetId);
        dest.writeString(this.transId);
        dest.writeInt(this.errCode);
        dest.writeTypedList(this.readInfoList);
        dest.writeTypedList(this.allUsersId);
    }

    public static final Creator<KKMsgReadHolder> CREATOR = new Creator<KKMsgReadHolder>() {
        @Override
        public KKMsgReadHolder createFromParcel(Parcel in) {
            return readHolder(in);
        }

        @Override
        public KKMsgReadHolder[] newArray(int size) {
            return newHolderArray(size);
        }

        public KKMsgReadHolder readHolder(Parcel in) {
            return new KKMsgReadHolder(in);
        }

        public KKMsgReadHolder[] newHolderArray(int size) {
            return new KKMsgReadHolder[size];
        }

    };
}
