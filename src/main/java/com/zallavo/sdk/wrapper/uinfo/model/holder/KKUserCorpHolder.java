/*
 * Carries the result of a corp-list request across a Parcel: a transaction id, a success flag and
 * a list of KKUserCorp. The writer and the Parcel constructor both use the order transId, success,
 * list, and they must stay in step.
 */
package com.zallavo.sdk.wrapper.uinfo.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;

import java.util.List;

public class KKUserCorpHolder implements Parcelable {
    /**
     * The empty-string default applies only to the no-arg constructor. The Parcel constructor
     * overwrites it with whatever readString returns.
     */
    private String transId = "";
    private boolean success;
    private List<KKUserCorp> userCorpsList;


    public void setUserCorpsList(List<KKUserCorp> userCorpsList) {
        this.userCorpsList = userCorpsList;
    }

    public List<KKUserCorp> getUserCorpsList() {
        return userCorpsList;
    }


    /**
     * Reports empty only for a successful result whose list is null or has no elements. A failed
     * result returns false even though it holds no data, so callers also need isSuccess.
     */
    public boolean isEmpty(){
        if (!success) return false;
        return userCorpsList == null || userCorpsList.isEmpty();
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




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.transId);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // writeTypedList writes a null list as a marker, and createTypedArrayList reads that
        // marker back as null, so a null list stays null after a round trip.
        dest.writeTypedList(this.userCorpsList);
    }

    public KKUserCorpHolder() {
    }

    protected KKUserCorpHolder(Parcel in) {
        this.transId = in.readString();
        this.success = in.readByte() != 0;
        this.userCorpsList = in.createTypedArrayList(KKUserCorp.CREATOR);
    }

    public static final Parcelable.Creator<KKUserCorpHolder> CREATOR = new Parcelable.Creator<KKUserCorpHolder>() {
        @Override
        public KKUserCorpHolder[] newArray(int size) {
            return new KKUserCorpHolder[size];
        }

        @Override
        public KKUserCorpHolder createFromParcel(Parcel in) {
            return new KKUserCorpHolder(in);
        }

    };
}
