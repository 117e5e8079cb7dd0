/*
 * Carries the reminder results of one search, tagged with its transaction id, as a Parcelable so
 * it can be posted across processes.
 */
package com.zallavo.sdk.wrapper.search.holder;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.wrapper.schedule.KKReminder;

import java.util.List;

public class ReminderResHolder implements Parcelable {
    private String transId;
    private List<KKReminder> reminders;
    public ReminderResHolder(String transId, List<KKReminder> reminders) {
        this.transId = transId;
        this.reminders = reminders;
    }

    public String getTransId() {
        return transId;
    }

    public List<KKReminder> getReminders() {
        return reminders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelled order is id then typed list; the Parcel constructor reads in the same order
        // and rebuilds the list with KKReminder.CREATOR.
        dest.writeString(this.transId);
        dest.writeTypedList(this.reminders);
    }

    /**
     * The no-argument constructor leaves both fields null.
     */
    public ReminderResHolder() {
    }

    protected ReminderResHolder(Parcel in) {
        this.transId = in.readString();
        this.reminders = in.createTypedArrayList(KKReminder.CREATOR);
    }

    public static final Parcelable.Creator<ReminderResHolder> CREATOR = new Parcelable.Creator<ReminderResHolder>() {
        @Override
        public ReminderResHolder createFromParcel(Parcel source) {
            return new ReminderResHolder(source);
        }

        @Override
        public ReminderResHolder[] newArray(int size) {
            return new ReminderResHolder[size];
        }
    };

}
