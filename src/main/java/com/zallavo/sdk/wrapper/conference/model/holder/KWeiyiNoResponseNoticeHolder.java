/*
 * Carries a room id and a list of user ids through an Android Parcel. writeToParcel writes the
 * room id, then the list size, then each id as a long. The protected Parcel constructor reads the
 * same sequence back into a new list, and CREATOR calls that constructor. toString prints only the
 * size of the list, not the ids themselves.
 */
package com.zallavo.sdk.wrapper.conference.model.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KWeiyiNoResponseNoticeHolder implements Parcelable{
    private String roomId;

    @Override
    public String toString() {
        return "KWeiyiNoResponseNoticeHolder{" +
                "roomId=" + roomId +
                ", users=" + users.size() +
                '}';
    }

    public KWeiyiNoResponseNoticeHolder(String roomId, ArrayList<Long> users) {
        this.roomId = roomId;
        this.users = users;
    }

    private ArrayList<Long> users;

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Long> getUsers() {
        return users;
    }

    public KWeiyiNoResponseNoticeHolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        // The count comes first so the reader knows how many times to loop. For users [7, 9] the
        // stream is roomId, 2, 7, 9.
        dest.writeInt(this.users.size());
        for (int i=0; i<this.users.size(); i++){
            dest.writeLong(this.users.get(i));
        }
    }

    protected KWeiyiNoResponseNoticeHolder(Parcel in) {
        this.roomId = in.readString();
        // The list is allocated before reading, so a count of zero gives an empty list.
        this.users = new ArrayList<>();
        int usersSize = in.readInt();
        for (int i=0; i<usersSize; i++){
            this.users.add(in.readLong());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KWeiyiNoResponseNoticeHolder> CREATOR= new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createHolder(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createHolderArray(size);
        }

        public KWeiyiNoResponseNoticeHolder createHolder(Parcel source) { return new KWeiyiNoResponseNoticeHolder(source);}

        public KWeiyiNoResponseNoticeHolder[] createHolderArray(int size) { return new KWeiyiNoResponseNoticeHolder[size];}
    };
}
