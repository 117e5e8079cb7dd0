/*
 * Describes a calendar preview for the date given by a date string and its year, month and day,
 * plus a list of sections that each pair a reminder id with start times. createFromJni converts a
 * native ReminderPreview by turning each ReminderSection into a KKReminderSection, and that step
 * is where section times become milliseconds. The result can then pass between Android components
 * as a Parcelable, sections included.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.ReminderPreview;
import com.zallavo.sdk.api.ReminderSection;

import java.util.ArrayList;
import java.util.List;

public class KKReminderPreview implements Parcelable {

    /**
     * Null after the default constructor. createFromJni and the Parcel constructor both set it to
     * a list, which may be empty.
     */
    private List<KKReminderSection> reminderSections;
    private String date;
    private int year;
    private int month;
    private int day;

    public String getDate() {
        return date;
    }

    public KKReminderPreview setDate(String date) {
        this.date = date;
        return this;
    }

    public List<KKReminderSection> getReminderSections() {
        return reminderSections;
    }

    public KKReminderPreview setReminderSections(List<KKReminderSection> reminderSections) {
        this.reminderSections = reminderSections;
        return this;
    }

    public int getYear() {
        return year;
    }

    public KKReminderPreview setYear(int year) {
        this.year = year;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public KKReminderPreview setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getDay() {
        return day;
    }

    public KKReminderPreview setDay(int day) {
        this.day = day;
        return this;
    }

    public KKReminderPreview() {
    }

    /**
     * A null section list from the native object becomes an empty list, so a preview returned here
     * never has null sections. Each section keeps its position in the list.
     */
    public static KKReminderPreview createFromJni(ReminderPreview reminderPreview) {
        ArrayList<ReminderSection> sections = reminderPreview.getSections();
        ArrayList<KKReminderSection> kkReminderSections = new ArrayList<>();
        if (sections != null) {
            for (ReminderSection section : sections) {
                kkReminderSections.add(KKReminderSection.createFromJni(section));
            }
        }

        KKReminderPreview reminderPreviewKK = new KKReminderPreview()
                .setYear(reminderPreview.getYear())
                .setMonth(reminderPreview.getMonth())
                .setDay(reminderPreview.getDay())
                .setDate(reminderPreview.getDate())
                .setReminderSections(kkReminderSections);

        return reminderPreviewKK;

    }

    @Override
    public String toString() {
        return "KKReminderPreview{" +
                "reminderSections=" + reminderSections +
                ", date='" + date + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sections are written with writeList, which stores each element with its type so it can be
     * rebuilt on read. date, year, month and day follow in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.reminderSections);
        dest.writeString(this.date);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    /**
     * Mirrors writeToParcel field for field. readList appends, so the list is created first.
     */
    protected KKReminderPreview(Parcel in) {
        this.reminderSections = new ArrayList<>();
        in.readList(this.reminderSections, ReminderSection.class.getClassLoader());
        this.date = in.readString();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
    }

    public static final Creator<KKReminderPreview> CREATOR = new Creator<KKReminderPreview>() {
        @Override
        public KKReminderPreview createFromParcel(Parcel source) {
            return new KKReminderPreview(source);
        }

        @Override
        public KKReminderPreview[] newArray(int size) {
            return new KKReminderPreview[size];
        }
    };
}
