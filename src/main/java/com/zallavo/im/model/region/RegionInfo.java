/*
 * Parcelable record of one region: id, parent id, name, level, pinyin, abbreviation and
 * traditional name, so parent ids link regions into a tree. Setters return this so calls can be
 * chained when building an entry. Android moves instances between components by writing the seven
 * fields in order in writeToParcel and reading them back in the same order in the Parcel
 * constructor, which CREATOR calls.
 */
package com.zallavo.im.model.region;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家地区表类
 */
public class RegionInfo implements Parcelable {
    private String id;
    /**
     * Id of the enclosing region; the spelling parenID is used in all accessors and in toString.
     */
    private String parenID;
    private String name;
    /**
     * Primitive int, so an instance built with the no-arg constructor has level 0 until setLevel
     * is called.
     */
    private int level;
    private String pinyin;
    private String abbr;
    private String traditional;

    public String getTraditional() {
        return traditional;
    }

    /**
     * Returns this, so calls such as new RegionInfo().setId(a).setName(b) can be chained.
     */
    public RegionInfo setTraditional(String traditional) {
        this.traditional = traditional;
        return this;
    }

    public String getId() {
        return id;
    }

    public RegionInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getParenID() {
        return parenID;
    }

    public String getName() {
        return name;
    }

    public RegionInfo setName(String name) {
        this.name = name;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public RegionInfo setLevel(int level) {
        this.level = level;
        return this;
    }

    public RegionInfo setParenID(String parenID) {
        this.parenID = parenID;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public RegionInfo setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public RegionInfo() {
    }

    /**
     * Assigns all seven fields as given, with no null or range checks.
     */
    public RegionInfo(String id, String parenID, String name, int level, String pinyin, String abbr, String traditional) {
        this.id = id;
        this.parenID = parenID;
        this.name = name;
        this.level = level;
        this.pinyin = pinyin;
        this.abbr = abbr;
        this.traditional = traditional;
    }

    @Override
    public String toString() {
        // traditional is left out of this text, so two entries differing only in it print the
        // same.
        return "RegionInfo{" +
                "id='" + id + '\'' +
                ", parenID='" + parenID + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", pinyin='" + pinyin + '\'' +
                ", abbr='" + abbr + '\'' +
                '}';
    }

    public String getAbbr() {
        return abbr;
    }

    public RegionInfo setAbbr(String abbr) {
        this.abbr = abbr;
        return this;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, parenID, name, level, pinyin, abbr, traditional must match the read
        // order in RegionInfo(Parcel); adding or reordering a field means changing both.
        dest.writeString(this.id);
        dest.writeString(this.parenID);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeString(this.pinyin);
        dest.writeString(this.abbr);
        dest.writeString(this.traditional);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected RegionInfo(Parcel in) {
        this.id = in.readString();
        this.parenID = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.pinyin = in.readString();
        this.abbr = in.readString();
        this.traditional = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild RegionInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel source) {
            return new RegionInfo(source);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };
}
