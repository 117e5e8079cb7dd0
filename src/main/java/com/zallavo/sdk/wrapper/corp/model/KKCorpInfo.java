/*
 * A Parcelable copy of the native CorpInfo, built from the cache or from a server answer. It is
 * returned by getLocalCorpInfo and posted inside corp_get_info results. The CorpInfo constructor
 * copies every field except mSCnName, which stays null unless its setter is called. The parcel
 * methods carry all nineteen fields in one fixed order. A cid of 0 marks an empty result.
 */
package com.zallavo.sdk.wrapper.corp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.CorpInfo;

public class KKCorpInfo implements Parcelable {
    /**
     * A value of 0 means no corp was found; see isEmpty.
     */
    long mUCid;
    int mUCorpType;
    int mUCorpUc;
    String mSName;
    String mSCnName;
    String mSEnName;
    String mSLogo;
    String mSNation;
    String mSProvince;
    String mSCity;
    String mSCounty;
    String mSAddr;
    String mSDesp;
    String mSZipCode;
    String mSTel;
    String mSFax;
    String mSEmail;
    String mSWebsite;
    String mSSlogan;

    /**
     * Sets only the id and the name. The int id is widened to the long field, and every other
     * field stays 0 or null.
     */
    public KKCorpInfo(int mUCid, String mSName) {
        this.mUCid = mUCid;
        this.mSName = mSName;
    }

    /**
     * The getter values are copied as they are, with no null checks, so any null string from
     * CorpInfo stays null here.
     */
    public KKCorpInfo(CorpInfo corpInfo) {
        this.mUCid = corpInfo.getCid();
        this.mUCorpType = corpInfo.getCorpType();
        this.mUCorpUc = corpInfo.getCorpUc();
        this.mSName = corpInfo.getName();
        this.mSEnName = corpInfo.getEnName();
        this.mSLogo = corpInfo.getLogo();
        this.mSNation = corpInfo.getNation();
        this.mSProvince = corpInfo.getProvince();
        this.mSCity = corpInfo.getCity();
        this.mSCounty = corpInfo.getCounty();
        this.mSAddr = corpInfo.getAddr();
        this.mSDesp = corpInfo.getDesp();
        this.mSZipCode = corpInfo.getZipCode();
        this.mSTel = corpInfo.getTel();
        this.mSFax = corpInfo.getFax();
        this.mSEmail = corpInfo.getEmail();
        this.mSWebsite = corpInfo.getWebsite();
        this.mSSlogan = corpInfo.getSlogan();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, a long, two ints and then sixteen strings in field order, must match the
        // Parcel constructor. Reordering either side shifts every later field.
        dest.writeLong(this.mUCid);
        dest.writeInt(this.mUCorpType);
        dest.writeInt(this.mUCorpUc);
        dest.writeString(this.mSName);
        dest.writeString(this.mSCnName);
        dest.writeString(this.mSEnName);
        dest.writeString(this.mSLogo);
        dest.writeString(this.mSNation);
        dest.writeString(this.mSProvince);
        dest.writeString(this.mSCity);
        dest.writeString(this.mSCounty);
        dest.writeString(this.mSAddr);
        dest.writeString(this.mSDesp);
        dest.writeString(this.mSZipCode);
        dest.writeString(this.mSTel);
        dest.writeString(this.mSFax);
        dest.writeString(this.mSEmail);
        dest.writeString(this.mSWebsite);
        dest.writeString(this.mSSlogan);
    }

    protected KKCorpInfo(Parcel in) {
        this.mUCid = in.readLong();
        this.mUCorpType = in.readInt();
        this.mUCorpUc = in.readInt();
        this.mSName = in.readString();
        this.mSCnName = in.readString();
        this.mSEnName = in.readString();
        this.mSLogo = in.readString();
        this.mSNation = in.readString();
        this.mSProvince = in.readString();
        this.mSCity = in.readString();
        this.mSCounty = in.readString();
        this.mSAddr = in.readString();
        this.mSDesp = in.readString();
        this.mSZipCode = in.readString();
        this.mSTel = in.readString();
        this.mSFax = in.readString();
        this.mSEmail = in.readString();
        this.mSWebsite = in.readString();
        this.mSSlogan = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when it unparcels a KKCorpInfo.
     */
    public static final Creator<KKCorpInfo> CREATOR = new Creator<KKCorpInfo>() {
        @Override
        public KKCorpInfo createFromParcel(Parcel source) {
            return new KKCorpInfo(source);
        }

        @Override
        public KKCorpInfo[] newArray(int size) {
            return new KKCorpInfo[size];
        }
    };

    public long getmUCid() {
        return mUCid;
    }

    public void setmUCid(int mUCid) {
        this.mUCid = mUCid;
    }

    public int getmUCorpType() {
        return mUCorpType;
    }

    public void setmUCorpType(int mUCorpType) {
        this.mUCorpType = mUCorpType;
    }

    public int getmUCorpUc() {
        return mUCorpUc;
    }

    public void setmUCorpUc(int mUCorpUc) {
        this.mUCorpUc = mUCorpUc;
    }

    public String getmSName() {
        return mSName;
    }

    public void setmSName(String mSName) {
        this.mSName = mSName;
    }

    public String getmSCnName() {
        return mSCnName;
    }

    public void setmSCnName(String mSCnName) {
        this.mSCnName = mSCnName;
    }

    public String getmSEnName() {
        return mSEnName;
    }

    public void setmSEnName(String mSEnName) {
        this.mSEnName = mSEnName;
    }

    public String getmSLogo() {
        return mSLogo;
    }

    public void setmSLogo(String mSLogo) {
        this.mSLogo = mSLogo;
    }

    public String getmSNation() {
        return mSNation;
    }

    public void setmSNation(String mSNation) {
        this.mSNation = mSNation;
    }

    public String getmSProvince() {
        return mSProvince;
    }

    public void setmSProvince(String mSProvince) {
        this.mSProvince = mSProvince;
    }

    public String getmSCity() {
        return mSCity;
    }

    public void setmSCity(String mSCity) {
        this.mSCity = mSCity;
    }

    public String getmSCounty() {
        return mSCounty;
    }

    public void setmSCounty(String mSCounty) {
        this.mSCounty = mSCounty;
    }

    public String getmSAddr() {
        return mSAddr;
    }

    public void setmSAddr(String mSAddr) {
        this.mSAddr = mSAddr;
    }

    public String getmSDesp() {
        return mSDesp;
    }

    public void setmSDesp(String mSDesp) {
        this.mSDesp = mSDesp;
    }

    public String getmSZipCode() {
        return mSZipCode;
    }

    public void setmSZipCode(String mSZipCode) {
        this.mSZipCode = mSZipCode;
    }

    public String getmSTel() {
        return mSTel;
    }

    public void setmSTel(String mSTel) {
        this.mSTel = mSTel;
    }

    public String getmSFax() {
        return mSFax;
    }

    public void setmSFax(String mSFax) {
        this.mSFax = mSFax;
    }

    public String getmSEmail() {
        return mSEmail;
    }

    public void setmSEmail(String mSEmail) {
        this.mSEmail = mSEmail;
    }

    public String getmSWebsite() {
        return mSWebsite;
    }

    public void setmSWebsite(String mSWebsite) {
        this.mSWebsite = mSWebsite;
    }

    public String getmSSlogan() {
        return mSSlogan;
    }

    public void setmSSlogan(String mSSlogan) {
        this.mSSlogan = mSSlogan;
    }

    /**
     * This is the same test that requestCorpInfo uses, through cid > 0, to decide whether the
     * cache held data.
     */
    public boolean isEmpty(){
        return mUCid ==0;
    }

    @Override
    public String toString() {
        // Shows only the id and the name, so logs leave out the contact and address fields.
        return "KKCorpInfo{" +
                "mUCid=" + mUCid +
                ", mSName='" + mSName + '\'' +
                '}';
    }
}
