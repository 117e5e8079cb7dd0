/*
 * A mutable, parcelable user-profile record that mirrors the SDK UserInfo type field for field. It
 * is built from a UserInfo by the constructor or createFromUserInfo, turned back into one by
 * toUserInfo, and overwritten in place by update. It crosses Android process or component
 * boundaries through writeToParcel and the Parcel constructor, which must read fields in exactly
 * the order they were written. Setters return this so they can be chained. Boolean queries
 * interpret the status code, the label, the contact status (through ContactStatusUtils) and the
 * bits of the show mask.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.api.UserInfo;
import com.zallavo.util.ContactStatusUtils;

import org.jetbrains.annotations.NotNull;

public class KKUserInfo implements Parcelable {


    /**
     * Bit flags stored in mShowMask, each a single distinct bit; ShowMaskStaffId is bit 25 (1 <<
     * 25), far above the others. The isShowMask and setShowMask methods below test and change
     * them.
     */
    class ShowMaskBits {
        public static final int ShowMaskNone = 0x00;
        public static final int ShowMaskMobile = 0x02;  //!<显示手机
        public static final int ShowMaskTel = 0x04;     //!<显示固定电话
        public static final int ShowMaskPost = 0x08;    //!<显示邮编
        public static final int ShowMaskEmail = 0x10;   //!<显示电子邮件
        public static final int ShowMaskAddr = 0x20;    //!<显示地址
        public static final int ShowMaskStaffId = 0x02000000; //!<显示企业成员id
    }


    /**
     * Single-bit field flags: bit 1 through bit 21 plus bit 25. eUserInfoMaskNone is 1, so it
     * occupies bit 0 rather than being zero, unlike ShowMaskNone.
     */
    public static final int eUserInfoMaskNone = 1;                                  //!<默认值
    public static final int eUserInfoMaskUid = 1 << 1;                              //!<账号
    public static final int eUserInfoMaskGender = 1 << 2;                           //!<性别
    public static final int eUserInfoMaskStatus = 1 << 3;                           //!<状态
    public static final int eUserInfoMaskName = 1 << 4;                             //!<名称
    public static final int eUserInfoMaskNameOfShortPy = 1 << 5;                    //!<短拼音
    public static final int eUserInfoMaskNameOfFullPy = 1 << 6;                     //!<全拼音
    public static final int eUserInfoMaskAvatar = 1 << 7;                           //!<头像
    public static final int eUserInfoMaskMobile = 1 << 8;                           //!<手机
    public static final int eUserInfoMaskBirth = 1 << 9;                            //!<生日
    public static final int eUserInfoMaskEnName = 1 << 10;                          //!<英文名称
    public static final int eUserInfoMaskEmail = 1 << 11;                           //!<电子邮件
    public static final int eUserInfoMaskTel = 1 << 12;                             //!<固定电话
    public static final int eUserInfoMaskSign = 1 << 13;                            //!<个性签名
    public static final int eUserInfoMaskDesp = 1 << 14;                            //!<个人描述
    public static final int eUserInfoMaskNation = 1 << 15;                          //!<国家
    public static final int eUserInfoMaskProvince = 1 << 16;                        //!<省份
    public static final int eUserInfoMaskCity = 1 << 17;                            //!<城市
    public static final int eUserInfoMaskCounty = 1 << 18;                          //!<县城
    public static final int eUserInfoMaskAddr = 1 << 19;                            //!<地址
    public static final int eUserInfoMaskAccount = 1 << 20;                         //!<帐号
    public static final int eUserInfoMaskShowMask = 1 << 21;                        //!<显示
    public static final int eUserInfoMaskChatFlag = 1 << 25;                        //!<聊天标志

    /**
     * Format used by getFullName: the first %s takes mSName and the second takes the trimmed
     * English name, for example "X" and " Y " give "X(Y)".
     */
    private static final String FULL_NAME = "%s(%s)";

    /**
     * Carried through UserInfo conversion, update, parceling, equals and hashCode; no method here
     * reads its content.
     */
    private String fullInfo;
    /**
     * Set to true only by createNull or by copying it through update or a parcel. toUserInfo does
     * not pass it on, and the UserInfo constructor leaves it false.
     */
    private boolean isNull;
    /**
     * isBot treats any positive value as true.
     */
    private int label;
    private long mUCid;
    private long mUlUid;            // 用户id
    private int mUGender; // 性别
    /**
     * Read by isDisable (0), isNotExist (10000) and isExtDisable (10001); a freshly constructed
     * object holds 0.
     */
    private int mUStatus; // 0：无效 10000：用户不存在 10001：扩展用户已禁用
    private String mSName;
    private String mSNameOfShortPy;  //短拼姓名
    private String mSNameOfFullPy; // 全拼姓名
    private String mSAvatar;//头像

    private int mUBirth;// 生日
    private String mSMobile; //手机
    private String mSTel;// 固定电话
    private String mSNation;// 国家
    private String mSProvince;// 省
    private String mSCity;// 市
    private String mSCounty;// 县
    private String mSAddress;  // 地址详情
    private String mSEnName;
    private String mSEmail; //电子邮件
    private String mSSign;
    private String mSDesp;
    private String mSAccount;//帐号
    /**
     * Has no plain getter; update copies the field directly, and the isShowMask and setShowMask
     * methods read and change single bits.
     */
    private int mShowMask ;                       //!< 位操作域：@see ShowMaskBits
    /**
     * Package-private with no modifier, unlike the other fields; it is copied everywhere the rest
     * are.
     */
    String mFieldShowControl;
    /**
     * An opaque code that is interpreted only by ContactStatusUtils in the isContact family of
     * methods.
     */
    private int mContactStatus;         // 联系人关系状态
    /**
     * Maps to UserInfo.getMask() when converting in, and is passed back in the same position by
     * toUserInfo.
     */
    private int mUMask;
    private int mChatFlag;                      //!< 聊天标志
    /**
     * Android requires this static CREATOR field for Parcelable types; createFromParcel delegates
     * to the protected Parcel constructor, which reads in writeToParcel order.
     */
    public static final Parcelable.Creator<KKUserInfo> CREATOR = new Parcelable.Creator<KKUserInfo>() {
        public KKUserInfo createFromParcel(Parcel source) {
            return new KKUserInfo(source);
        }

        public KKUserInfo[] newArray(int size) {
            return new KKUserInfo[size];
        }
    };

    public KKUserInfo setFullInfo(String fullInfo) {
        this.fullInfo = fullInfo;
        return this;
    }

    public String getFullInfo() {
        return fullInfo;
    }

    /**
     * Builds a placeholder: the argument goes into mUlUid, not mUCid, and isNull is set. Every
     * other field keeps its default (0 or null), so, for example, isDisable() returns true on the
     * result because mUStatus is 0.
     */
    public static KKUserInfo createNull(long cid) {
        return new KKUserInfo().setmUlUid(cid).setNull(true);
    }

    /**
     * A null input gives null, not a placeholder, so callers must check; use createNull when a
     * marker object is wanted instead.
     */
    public static KKUserInfo createFromUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        return new KKUserInfo(userInfo);
    }

    /**
     * Arguments are positional and must match the order of the UserInfo constructor's parameters;
     * swapping two fields of the same type would compile but store them in the wrong slots. isNull
     * is not passed on.
     */
    public UserInfo toUserInfo() {
        return new UserInfo(mUCid, mUlUid, mUGender, mUStatus, mSName, mSNameOfShortPy, mSNameOfFullPy, mSAvatar, mSMobile, mUBirth, mSEnName, mSEmail,
            mSTel, mSSign, mSDesp, mSNation, mSProvince, mSCity, mSCounty, mSAddress, mSAccount, mShowMask, fullInfo, mFieldShowControl, label, mContactStatus, mUMask,
            mChatFlag);
    }

    /**
     * Leaves every field at its Java default; createNull starts from this.
     */
    public KKUserInfo() {

    }

    /**
     * Copies each UserInfo getter into the matching field through the chained setters. isNull
     * stays false. The annotation is not a runtime check, so a null argument throws
     * NullPointerException at the first getter call; createFromUserInfo guards against that.
     */
    public KKUserInfo(@NotNull UserInfo userInfo) {
        setmUCid(userInfo.getCid()).setmSNameOfFullPy(userInfo.getNameOfFullPy())
                                   .setmSNameOfShortPy(userInfo.getNameOfShortPy()).setmUlUid(userInfo.getUid())
                                   .setmUGender(userInfo.getGender()).setmUStatus(userInfo.getStatus())
                                   .setmSName(userInfo.getName()).setmSAvatar(userInfo.getAvatar())
                                   .setmSMobile(userInfo.getMobile()).setmUBirth(userInfo.getBirth())
                                   .setmSEnName(userInfo.getEnName()).setmSEmail(userInfo.getEmail())
                                   .setmSTel(userInfo.getTel()).setmSSign(userInfo.getSign())
                                   .setmSDesp(userInfo.getDesp()).setmSNation(userInfo.getNation())
                                   .setmSProvince(userInfo.getProvince()).setmSCity(userInfo.getCity())
                                   .setmSCounty(userInfo.getCounty()).setmSAddress(userInfo.getAddr())
                                   .setmSAccount(userInfo.getAccount()).setmShowMask(userInfo.getShowMask())
                                   .setFullInfo(userInfo.getFullInfo()).setmContactStatus(userInfo.getContactStatus())
                                   .setLabel(userInfo.getLabel()).setmUMask(userInfo.getMask())
                                   .setmChatFlag(userInfo.getChatFlag())
                                   .setmFieldShowControl(userInfo.getFieldShowControl());
    }

    /**
     * Overwrites every field of this object in place, including isNull, so references already held
     * elsewhere see the new values. Fields are copied, not merged: a null string in the source
     * replaces a non-null one here. A null argument throws NullPointerException.
     */
    public void update(KKUserInfo _userInfo) {
        setmUCid(_userInfo.getmUCid()).setmSNameOfFullPy(_userInfo.getmSNameOfFullPy())
                                      .setmSNameOfShortPy(_userInfo.getmSNameOfShortPy())
                                      .setmUlUid(_userInfo.getmUlUid()).setmUGender(_userInfo.getmUGender())
                                      .setmUStatus(_userInfo.getmUStatus()).setmSName(_userInfo.getmSName())
                                      .setmSAvatar(_userInfo.getmSAvatar()).setmSMobile(_userInfo.getmSMobile())
                                      .setmUBirth(_userInfo.getmUBirth()).setmSEnName(_userInfo.getmSEnName())
                                      .setmSEmail(_userInfo.getmSEmail()).setmSTel(_userInfo.getmSTel())
                                      .setmSSign(_userInfo.getmSSign()).setmSDesp(_userInfo.getmSDesp())
                                      .setmSNation(_userInfo.getmSNation())
                                      .setmSProvince(_userInfo.getmSProvince()).setmSCity(_userInfo.getmSCity())
                                      .setmSCounty(_userInfo.getmSCounty()).setmSAddress(_userInfo.getmSAddress())
                                      .setmSAccount(_userInfo.getmSAccount()).setmShowMask(_userInfo.mShowMask)
                                      .setFullInfo(_userInfo.getFullInfo())
                                      .setmContactStatus(_userInfo.getmContactStatus()).setLabel(_userInfo.getLabel())
                                      .setmUMask(_userInfo.getmUMask()).setmChatFlag(_userInfo.getmChatFlag())
                                      .setNull(_userInfo.isNull)
                                      .setmFieldShowControl(_userInfo.getmFieldShowControl());
    }

    /**
     * Appends the English name in parentheses only when it is non-empty. An empty or null English
     * name returns mSName unchanged, which may itself be null. If mSName is null but an English
     * name exists, String.format prints it as the text "null".
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(mSEnName)) {
            return String.format(FULL_NAME, mSName, mSEnName.trim());
        }
        return mSName;
    }

    /**
     * Concatenates province, city, county and detail address in that order, each passed through
     * StringUtils.emptyToBlank, with no separator between them; mSNation is not included.
     */
    public String getDetailAddress() {
        return StringUtils.emptyToBlank(mSProvince) + StringUtils.emptyToBlank(mSCity)
                + StringUtils.emptyToBlank(mSCounty) + StringUtils.emptyToBlank(mSAddress);
    }

    /**
     * Picks the most specific non-empty region: county first, then city, then province. For
     * example, an empty county and city "C" gives "C". When county and city are both empty,
     * mSProvince is returned as it stands, even if it is empty or null.
     */
    public String getAliasID() {
        return TextUtils.isEmpty(mSCounty) ? TextUtils.isEmpty(mSCity) ? mSProvince : mSCity : mSCounty;
    }

    public long getmUCid() {
        return mUCid;
    }

    public int getmChatFlag() {
        return mChatFlag;
    }

    public KKUserInfo setmChatFlag(int mChatFlag) {
        this.mChatFlag = mChatFlag;
        return this;
    }

    /**
     * The three status checks compare against exact codes; any other value, such as a normal
     * status, makes all three false.
     */
    public boolean isNotExist() {
        return mUStatus == 10000;
    }

    public boolean isDisable() {
        return mUStatus == 0;
    }

    public boolean isExtDisable() {
        return mUStatus == 10001;
    }

    /**
     * Prints only identity, status, name, label and isNull, so two objects with the same output
     * can still differ under equals.
     */
    @Override
    public String toString() {
        return "KKUserInfo{" +
                "mUCid=" + mUCid +
                ", mUlUid=" + mUlUid +
                ", status=" + mUStatus +
                ", mSName='" + mSName + '\'' +
                ", label=" + label +
                ", isNull=" + isNull +
                '}';
    }

    public int getLabel() {
        return label;
    }

    public KKUserInfo setLabel(int label) {
        this.label = label;
        return this;
    }

    public KKUserInfo setmUCid(long mUCid) {
        this.mUCid = mUCid;
        return this;
    }

    public long getmUlUid() {
        return mUlUid;
    }

    public KKUserInfo setmUlUid(long mUlUid) {
        this.mUlUid = mUlUid;
        return this;
    }

    public int getmUGender() {
        return mUGender;
    }

    public KKUserInfo setmUGender(int mUGender) {
        this.mUGender = mUGender;
        return this;
    }

    public int getmUStatus() {
        return mUStatus;
    }

    public KKUserInfo setmUStatus(int mUStatus) {
        this.mUStatus = mUStatus;
        return this;
    }

    public String getmSName() {
        return mSName;
    }

    public KKUserInfo setmSName(String mSName) {
        this.mSName = mSName;
        return this;
    }

    public String getmSAvatar() {
        return mSAvatar;
    }

    public KKUserInfo setmSAvatar(String mSAvatar) {
        this.mSAvatar = mSAvatar;
        return this;
    }

    public String getmSMobile() {
        return mSMobile;
    }

    public KKUserInfo setmSMobile(String mSMobile) {
        this.mSMobile = mSMobile;
        return this;
    }

    public int getmUBirth() {
        return mUBirth;
    }

    public KKUserInfo setmUBirth(int mUBirth) {
        this.mUBirth = mUBirth;
        return this;
    }

    public String getmSEnName() {
        return mSEnName;
    }

    public KKUserInfo setmSEnName(String mSEnName) {
        this.mSEnName = mSEnName;
        return this;
    }

    public String getmSEmail() {
        return mSEmail;
    }

    public KKUserInfo setmSEmail(String mSEmail) {
        this.mSEmail = mSEmail;
        return this;
    }

    public String getmSTel() {
        return mSTel;
    }

    public KKUserInfo setmSTel(String mSTel) {
        this.mSTel = mSTel;
        return this;
    }

    public String getmSSign() {
        return mSSign;
    }

    public KKUserInfo setmSSign(String mSSign) {
        this.mSSign = mSSign;
        return this;
    }

    public String getmSDesp() {
        return mSDesp;
    }

    public KKUserInfo setmSDesp(String mSDesp) {
        this.mSDesp = mSDesp;
        return this;
    }

    public int getmUMask() {
        return mUMask;
    }

    public KKUserInfo setmUMask(int mUMask) {
        this.mUMask = mUMask;
        return this;
    }

    public String getmSNameOfShortPy() {
        return mSNameOfShortPy;
    }

    public KKUserInfo setmSNameOfShortPy(String mSNameOfShortPy) {
        this.mSNameOfShortPy = mSNameOfShortPy;
        return this;
    }

    public String getmSNameOfFullPy() {
        return mSNameOfFullPy;
    }

    public KKUserInfo setmSNameOfFullPy(String mSNameOfFullPy) {
        this.mSNameOfFullPy = mSNameOfFullPy;
        return this;
    }

    public String getmFieldShowControl() {
        return mFieldShowControl;
    }

    public KKUserInfo setmFieldShowControl(String mFieldShowControl) {
        this.mFieldShowControl = mFieldShowControl;
        return this;
    }

    public String getmSNation() {
        return mSNation;
    }

    public KKUserInfo setmSNation(String mSNation) {
        this.mSNation = mSNation;
        return this;
    }

    public String getmSProvince() {
        return mSProvince;
    }

    public KKUserInfo setmSProvince(String mSProvince) {
        this.mSProvince = mSProvince;
        return this;
    }

    public String getmSCity() {
        return mSCity;
    }

    public KKUserInfo setmSCity(String mSCity) {
        this.mSCity = mSCity;
        return this;
    }

    public String getmSCounty() {
        return mSCounty;
    }

    public KKUserInfo setmSCounty(String mSCounty) {
        this.mSCounty = mSCounty;
        return this;
    }

    public String getmSAddress() {
        return mSAddress;
    }

    public KKUserInfo setmSAddress(String mSAddress) {
        this.mSAddress = mSAddress;
        return this;
    }

    public String getmSAccount() {
        return mSAccount;
    }

    public KKUserInfo setmSAccount(String mSAccount) {
        this.mSAccount = mSAccount;
        return this;
    }

    public boolean isNull() {
        return isNull;
    }

    public KKUserInfo setNull(boolean aNull) {
        isNull = aNull;
        return this;
    }

    /**
     * Uses getClass(), so an instance of a subclass never equals a plain KKUserInfo. Every field
     * takes part, including isNull, label and fullInfo; a null string equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KKUserInfo that = (KKUserInfo) o;

        if (mUCid != that.mUCid) return false;
        if (mUlUid != that.mUlUid) return false;
        if (mUGender != that.mUGender) return false;
        if (mUStatus != that.mUStatus) return false;
        if (mUBirth != that.mUBirth) return false;
        if (mShowMask != that.mShowMask) return false;
        if (mContactStatus != that.mContactStatus) return false;
        if (mUMask != that.mUMask) return false;
        if (label != that.label) return false;
        if (isNull != that.isNull) return false;
        if (mChatFlag != that.mChatFlag) return false;
        if (mSName != null ? !mSName.equals(that.mSName) : that.mSName != null) return false;
        if (mSNameOfShortPy != null ? !mSNameOfShortPy.equals(that.mSNameOfShortPy) : that.mSNameOfShortPy != null)
            return false;
        if (mSNameOfFullPy != null ? !mSNameOfFullPy.equals(that.mSNameOfFullPy) : that.mSNameOfFullPy != null)
            return false;
        if (mSAvatar != null ? !mSAvatar.equals(that.mSAvatar) : that.mSAvatar != null) return false;
        if (mSMobile != null ? !mSMobile.equals(that.mSMobile) : that.mSMobile != null) return false;
        if (mSEnName != null ? !mSEnName.equals(that.mSEnName) : that.mSEnName != null) return false;
        if (mSEmail != null ? !mSEmail.equals(that.mSEmail) : that.mSEmail != null) return false;
        if (mSTel != null ? !mSTel.equals(that.mSTel) : that.mSTel != null) return false;
        if (mSSign != null ? !mSSign.equals(that.mSSign) : that.mSSign != null) return false;
        if (mSDesp != null ? !mSDesp.equals(that.mSDesp) : that.mSDesp != null) return false;
        if (mSNation != null ? !mSNation.equals(that.mSNation) : that.mSNation != null) return false;
        if (mSProvince != null ? !mSProvince.equals(that.mSProvince) : that.mSProvince != null) return false;
        if (mSCity != null ? !mSCity.equals(that.mSCity) : that.mSCity != null) return false;
        if (mSCounty != null ? !mSCounty.equals(that.mSCounty) : that.mSCounty != null) return false;
        if (mSAddress != null ? !mSAddress.equals(that.mSAddress) : that.mSAddress != null) return false;
        if (mSAccount != null ? !mSAccount.equals(that.mSAccount) : that.mSAccount != null) return false;
        if (fullInfo != null ? !fullInfo.equals(that.fullInfo) : that.fullInfo != null) return false;
        return mFieldShowControl != null ? mFieldShowControl.equals(that.mFieldShowControl) : that.mFieldShowControl == null;
    }

    /**
     * Combines the same fields as equals, with the usual multiplier of 31, so equal objects always
     * hash alike. Each long is folded by XORing its high and low halves; for example, mUCid = 1L
     * << 32 becomes (int) (0x100000001) = 1. Because the object is mutable, changing a field after
     * inserting it into a hash set or map key loses it.
     */
    @Override
    public int hashCode() {
        int result = (int) (mUCid ^ (mUCid >>> 32));
        result = 31 * result + (int) (mUlUid ^ (mUlUid >>> 32));
        result = 31 * result + mUGender;
        result = 31 * result + mUStatus;
        result = 31 * result + (mSName != null ? mSName.hashCode() : 0);
        result = 31 * result + (mSNameOfShortPy != null ? mSNameOfShortPy.hashCode() : 0);
        result = 31 * result + (mSNameOfFullPy != null ? mSNameOfFullPy.hashCode() : 0);
        result = 31 * result + (mSAvatar != null ? mSAvatar.hashCode() : 0);
        result = 31 * result + (mSMobile != null ? mSMobile.hashCode() : 0);
        result = 31 * result + mUBirth;
        result = 31 * result + (mSEnName != null ? mSEnName.hashCode() : 0);
        result = 31 * result + (mSEmail != null ? mSEmail.hashCode() : 0);
        result = 31 * result + (mSTel != null ? mSTel.hashCode() : 0);
        result = 31 * result + (mSSign != null ? mSSign.hashCode() : 0);
        result = 31 * result + (mSDesp != null ? mSDesp.hashCode() : 0);
        result = 31 * result + (mSNation != null ? mSNation.hashCode() : 0);
        result = 31 * result + (mSProvince != null ? mSProvince.hashCode() : 0);
        result = 31 * result + (mSCity != null ? mSCity.hashCode() : 0);
        result = 31 * result + (mSCounty != null ? mSCounty.hashCode() : 0);
        result = 31 * result + (mSAddress != null ? mSAddress.hashCode() : 0);
        result = 31 * result + (mSAccount != null ? mSAccount.hashCode() : 0);
        result = 31 * result + mShowMask;
        result = 31 * result + mContactStatus;
        result = 31 * result + mUMask;
        result = 31 * result + label;
        result = 31 * result + mChatFlag;
        result = 31 * result + (fullInfo != null ? fullInfo.hashCode() : 0);
        result = 31 * result + (isNull ? 1 : 0);
        result = 31 * result + (mFieldShowControl != null ? mFieldShowControl.hashCode() : 0);
        return result;
    }

    /**
     * The contact relation queries here and below pass mContactStatus to ContactStatusUtils
     * unchanged; their meaning is defined there.
     */
    public boolean isContact() {
        return ContactStatusUtils.isContact(mContactStatus);
    }


    public boolean isInContact(){
        return ContactStatusUtils.isInContact(mContactStatus);
    }
    public boolean isExtContact(){
        return ContactStatusUtils.isExtContact(mContactStatus);
    }



    /**
     * True for any positive label; zero and negative labels both count as not a bot.
     */
    public boolean isBot() {
        return label > 0;
    }

    public boolean isInviting() {
        return ContactStatusUtils.isInviting(mContactStatus);
    }

    public boolean isAgreeing() {
        return ContactStatusUtils.isAgreeing(mContactStatus);
    }


    public boolean isAdded() {
        return ContactStatusUtils.isAdded(mContactStatus);
    }

    public KKUserInfo setmShowMask(int mShowMask) {
        this.mShowMask = mShowMask;
        return this;
    }


    /**
     * Changes the value that every ContactStatusUtils query above reads.
     */
    public KKUserInfo setmContactStatus(int mContactStatus) {
        this.mContactStatus = mContactStatus;
        return this;
    }

    /**
     * Each isShowMask check ANDs one bit out of mShowMask. Testing > 0 works because the highest
     * flag is bit 25, so the masked result can never land on the sign bit and turn negative.
     */
    public boolean isShowMaskMobile() {
        return (mShowMask & ShowMaskBits.ShowMaskMobile) > 0;
    }

    public boolean isShowMaskAddr() {
        return (mShowMask & ShowMaskBits.ShowMaskAddr) > 0;
    }

    public boolean isShowMaskEmail() {
        return (mShowMask & ShowMaskBits.ShowMaskEmail) > 0;
    }

    public boolean isShowMaskPost() {
        return (mShowMask & ShowMaskBits.ShowMaskPost) > 0;
    }

    public boolean isShowMaskStaffId() {
        return (mShowMask & ShowMaskBits.ShowMaskStaffId) > 0;
    }


    public boolean isShowMaskTel() {
        return (mShowMask & ShowMaskBits.ShowMaskTel) > 0;
    }


    /**
     * Sets the bit with OR and clears it with AND against its complement, leaving other bits
     * untouched. For example, 0x12 (mobile and email) with false gives 0x12 & ~0x02 = 0x10. The
     * other setShowMask methods follow the same pattern for their bit.
     */
    public void setShowMaskMobile(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskMobile;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskMobile;
        }
    }

    public void setShowMaskAddr(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskAddr;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskAddr;
        }
    }


    public void setShowMaskEmail(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskEmail;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskEmail;
        }
    }



    public void setShowMaskPost(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskPost;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskPost;
        }
    }

    public void setShowMaskStaffId(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskStaffId;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskStaffId;
        }
    }


    /**
     * Toggles the ShowMaskTel bit (0x04); it is the setter matching isShowMaskTel despite its
     * spelling.
     */
    public void setShowMaskTal(boolean show) {
        if (show) {
            mShowMask |= ShowMaskBits.ShowMaskTel;
        } else {
            mShowMask &= ~ShowMaskBits.ShowMaskTel;
        }
    }




    /**
     * No write order is implied here, but the same value also feeds the parcel and equals, so a
     * change shows up in both.
     */
    public int getmContactStatus() {
        return mContactStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel's layout and must match the Parcel constructor one for
     * one. Adding, removing or reordering a field in only one of the two shifts every later read.
     * Each string is written as is, so null survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mUCid);
        dest.writeLong(this.mUlUid);
        dest.writeInt(this.mUGender);
        dest.writeInt(this.mUStatus);
        dest.writeString(this.mSName);
        dest.writeString(this.mSNameOfShortPy);
        dest.writeString(this.mSNameOfFullPy);
        dest.writeString(this.mSAvatar);
        dest.writeString(this.mSMobile);
        dest.writeInt(this.mUBirth);
        dest.writeString(this.mSEnName);
        dest.writeString(this.mSEmail);
        dest.writeString(this.mSTel);
        dest.writeString(this.mSSign);
        dest.writeString(this.mSDesp);
        dest.writeString(this.mSNation);
        dest.writeString(this.mSProvince);
        dest.writeString(this.mSCity);
        dest.writeString(this.mSCounty);
        dest.writeString(this.mSAddress);
        dest.writeString(this.mSAccount);
        dest.writeInt(this.mShowMask);
        dest.writeInt(this.mContactStatus);
        dest.writeInt(this.mUMask);
        dest.writeInt(this.label);
        dest.writeString(this.fullInfo);
        // A boolean is stored as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isNull ? (byte) 1 : (byte) 0);
        dest.writeString(this.mFieldShowControl);
        // mChatFlag is written last, after mFieldShowControl, and the constructor reads it last
        // too.
        dest.writeInt(this.mChatFlag);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reached through CREATOR.createFromParcel,
     * so it is protected rather than public.
     */
    protected KKUserInfo(Parcel in) {
        this.mUCid = in.readLong();
        this.mUlUid = in.readLong();
        this.mUGender = in.readInt();
        this.mUStatus = in.readInt();
        this.mSName = in.readString();
        this.mSNameOfShortPy = in.readString();
        this.mSNameOfFullPy = in.readString();
        this.mSAvatar = in.readString();
        this.mSMobile = in.readString();
        this.mUBirth = in.readInt();
        this.mSEnName = in.readString();
        this.mSEmail = in.readString();
        this.mSTel = in.readString();
        this.mSSign = in.readString();
        this.mSDesp = in.readString();
        this.mSNation = in.readString();
        this.mSProvince = in.readString();
        this.mSCity = in.readString();
        this.mSCounty = in.readString();
        this.mSAddress = in.readString();
        this.mSAccount = in.readString();
        this.mShowMask = in.readInt();
        this.mContactStatus = in.readInt();
        this.mUMask = in.readInt();
        this.label = in.readInt();
        this.fullInfo = in.readString();
        this.isNull = in.readByte() != 0;
        this.mFieldShowControl = in.readString();
        this.mChatFlag = in.readInt();
    }
}
