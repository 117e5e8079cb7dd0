/*
 * Holds one user entry of a reminder: uid, confirm value, reminder setting and reminder time.
 * createFromJni copies these from a native ReminderUid and createReminderUid builds one back,
 * passing each value unchanged, so reminderTime is not rescaled. KKReminder uses both methods to
 * convert its uid list, and the Parcelable methods let entries travel inside a parcelled
 * KKReminder.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.ReminderUid;

public class KKReminderUid implements Parcelable {
    private long uid;
    private int confirm;
    private int reminderSetting;
    private long reminderTime;

    public long getUid() {
        return uid;
    }

    public KKReminderUid setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public int getConfirm() {
        return confirm;
    }

    public KKReminderUid setConfirm(int confirm) {
        this.confirm = confirm;
        return this;
    }

    public int getReminderSetting() {
        return reminderSetting;
    }

    public KKReminderUid setReminderSetting(int reminderSetting) {
        this.reminderSetting = reminderSetting;
        return this;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public KKReminderUid setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
        return this;
    }

    /**
     * KKReminder.createReminder calls this for each element of its uid list.
     */
    public ReminderUid createReminderUid() {
        return new ReminderUid(uid, confirm, reminderSetting, reminderTime);
    }

    public KKReminderUid() {
    }

    public static KKReminderUid createFromJni(ReminderUid reminderUid) {
        KKReminderUid kkReminderUid = new KKReminderUid()
                .setConfirm(reminderUid.getConfirm())
                .setReminderSetting(reminderUid.getReminderSetting())
                .setReminderTime(reminderUid.getReminderTime())
                .setUid(reminderUid.getUid());
        return kkReminderUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two longs around two ints, in the order uid, confirm, reminderSetting, reminderTime.
     * The Parcel constructor reads the same sequence, and KKReminder writes a list of these
     * through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.confirm);
        dest.writeInt(this.reminderSetting);
        dest.writeLong(this.reminderTime);
    }

    protected KKReminderUid(Parcel in) {
        this.uid = in.readLong();
        this.confirm = in.readInt();
        this.reminderSetting = in.readInt();
        this.reminderTime = in.readLong();
    }

    public static final Creator<KKReminderUid> CREATOR = new Creator<KKReminderUid>() {
        @Override
        public KKReminderUid createFromParcel(Parcel source) {
            return new KKReminderUid(source);
        }

        @Override
        public KKReminderUid[] newArray(int size) {
            return new KKReminderUid[size];
        }
    };
}
