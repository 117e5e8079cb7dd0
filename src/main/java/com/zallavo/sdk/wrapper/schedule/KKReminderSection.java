/*
 * Pairs a reminder id with a list of start times. createFromJni turns the native seconds into
 * milliseconds, and both values travel through a Parcel.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.ReminderSection;

import java.util.ArrayList;
import java.util.List;

public class KKReminderSection implements Parcelable {

    private long rid;
    private List<Long> startTimes;

    public long getRid() {
        return rid;
    }

    public KKReminderSection setRid(long rid) {
        this.rid = rid;
        return this;
    }

    public List<Long> getStartTimes() {
        return startTimes;
    }

    public KKReminderSection setStartTimes(List<Long> startTimes) {
        this.startTimes = startTimes;
        return this;
    }

    /**
     * Multiplies each start time by 1000, so 60 becomes 60000, and keeps the order. A null list
     * from the native side yields an empty list.
     */
    public static KKReminderSection createFromJni(ReminderSection reminderSection){
        ArrayList<Long> startTimes = new ArrayList<>();
        if (reminderSection.getStartTimes() != null) {
            for (Long t : reminderSection.getStartTimes()) {
                startTimes.add(t * 1000);
            }
        }
        KKReminderSection section = new KKReminderSection()
                .setRid(reminderSection.getRid())
                .setStartTimes(startTimes);
        return section;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rid);
        // writeList tags each Long with its type. The Parcel constructor reads them back into a
        // fresh list after rid.
        dest.writeList(this.startTimes);
    }

    public KKReminderSection() {
    }

    protected KKReminderSection(Parcel in) {
        this.rid = in.readLong();
        this.startTimes = new ArrayList<>();
        in.readList(this.startTimes, Long.class.getClassLoader());
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, which reads in
     * writeToParcel's order.
     */
    public static final Creator<KKReminderSection> CREATOR = new Creator<KKReminderSection>() {
        @Override
        public KKReminderSection createFromParcel(Parcel source) {
            return new KKReminderSection(source);
        }

        @Override
        public KKReminderSection[] newArray(int size) {
            return new KKReminderSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
