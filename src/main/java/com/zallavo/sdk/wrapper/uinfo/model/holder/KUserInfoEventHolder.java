/*
 * Carries a transaction's list of KKUserInfo along with endFlag, and can merge newer user records
 * into that list. updateUserList matches entries by uid and updates the existing objects in place.
 * isUsersHasNull passes the list to UserStatusUtil.hasNullUser. The Parcel order is sTransId,
 * list, endFlag.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.UserStatusUtil;

import java.util.List;

public class KUserInfoEventHolder implements Parcelable {

    private String sTransId;
    private List<KKUserInfo> list;
    /**
     * Starts true in both public constructors, and only setEndFlag changes it. The Parcel
     * constructor takes the value from the parcel instead.
     */
    private boolean endFlag = true;

    public KUserInfoEventHolder() {

    }

    public KUserInfoEventHolder(String sTransId, List<KKUserInfo> list) {
        this.list = list;
        this.sTransId = sTransId;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    /**
     * Changes the existing KKUserInfo objects rather than replacing them, so other holders of
     * references to those objects see the changes. Incoming users that are not already in the list
     * are not added. If either list is null, nothing happens.
     */
    public void updateUserList(List<KKUserInfo> list) {
        if (list == null || this.list == null) {
            return;
        }

        // Every own entry is compared with every incoming entry, so the work is the product of the
        // two sizes. If the incoming list has the same uid twice, update is applied for each match
        // in list order. Incoming entries for which isNull is true are skipped.
        for (KKUserInfo kkUserInfo : this.list) {
            for (KKUserInfo userInfo : list) {
                if (kkUserInfo.getmUlUid() == userInfo.getmUlUid()) {
                    if (!userInfo.isNull()) {
                        kkUserInfo.update(userInfo);
                    }
                }
            }
        }
    }

    public boolean isUsersHasNull() {
        return UserStatusUtil.hasNullUser(list);
    }

    public String getsTransId() {
        return sTransId;
    }

    public KUserInfoEventHolder setsTransId(String sTransId) {
        this.sTransId = sTransId;
        return this;
    }

    public List<KKUserInfo> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sTransId);
        dest.writeTypedList(this.list);
        dest.writeByte(this.endFlag ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        return "KUserInfoEventHolder{" +
                "sTransId='" + sTransId + '\'' +
                ", list=" + list +
                ", endFlag=" + endFlag +
                '}';
    }

    protected KUserInfoEventHolder(Parcel in) {
        this.sTransId = in.readString();
        // createTypedArrayList returns null for a list that was written as null, so getList can be
        // null after a round trip.
        this.list = in.createTypedArrayList(KKUserInfo.CREATOR);
        this.endFlag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KUserInfoEventHolder> CREATOR = new Parcelable.Creator<KUserInfoEventHolder>() {
        @Override
        public KUserInfoEventHolder[] newArray(int size) {
            return new KUserInfoEventHolder[size];
        }

        @Override
        public KUserInfoEventHolder createFromParcel(Parcel in) {
            return new KUserInfoEventHolder(in);
        }

    };
}
