/*
 * Carries the user ids found by one search together with its transaction id, as a Parcelable so it
 * can cross processes on the bus.
 */
package com.zallavo.sdk.wrapper.search.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserResHolder implements Parcelable {
    private String transID;
    private List<Long> users;

    public UserResHolder(String transID, List<Long> users) {
        this.transID = transID;
        this.users = users;
    }

    public String getTransID() {
        return transID;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public UserResHolder setTransID(String transID) {
        this.transID = transID;
        return this;
    }

    public List<Long> getUsers() {
        return users;
    }

    public UserResHolder setUsers(List<Long> users) {
        this.users = users;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the list, and the Parcel constructor must read them back in the
        // same order.
        dest.writeString(this.transID);
        dest.writeList(this.users);
    }

    public UserResHolder() {
    }

    protected UserResHolder(Parcel in) {
        this.transID = in.readString();
        // readList fills an existing list, so one is created first; after unparcelling, users is
        // never null, even if the list was empty.
        this.users = new ArrayList<Long>();
        in.readList(this.users, Long.class.getClassLoader());
    }

    public static final Creator<UserResHolder> CREATOR = new Creator<UserResHolder>() {
        @Override
        public UserResHolder createFromParcel(Parcel source) {
            return new UserResHolder(source);
        }

        @Override
        public UserResHolder[] newArray(int size) {
            return new UserResHolder[size];
        }
    };

}
