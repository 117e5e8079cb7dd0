/*
 * Holds one organization's profile as a flat immutable value: the constructor copies eighteen
 * positional arguments into package-private final fields, getters hand them back unchanged, and
 * toString prints every field. Apart from the long cid and the two ints corpType and corpUc, all
 * fields are Strings, and none are checked, trimmed or parsed, so empty or null text is stored and
 * returned as given.
 */
package com.zallavo.sdk.api;

public final class CorpInfo {
    /**
     * Fifteen String parameters sit in a row, so swapping tel and fax, city and county, or name
     * and enName compiles and is stored without any error; argument order is the only guard.
     */
    public CorpInfo(
        long cid,                  // 根据磐石id生成，标记组织唯一身份
        int corpType,              // 自定义类型
        int corpUc,                // 组织编码
        String name,               // 组织中文名称
        String enName,             // 组织英文名称
        String logo,               // 组织logo fid
        String nation,             // 国家
        String province,           // 省
        String city,               // 市
        String county,             // 区县
        String addr,               // 地址
        String desp,               // 描述
        String zipCode,            // 邮编
        String tel,                // 固话号码
        String fax,                // 传真号码
        String email,              // 邮箱
        String website,            // 网址
        String slogan              // 组织标语
    ) {
        mCid = cid;
        mCorpType = corpType;
        mCorpUc = corpUc;
        mName = name;
        mEnName = enName;
        mLogo = logo;
        mNation = nation;
        mProvince = province;
        mCity = city;
        mCounty = county;
        mAddr = addr;
        mDesp = desp;
        // zipCode and tel are stored as Strings, so leading zeros, plus signs or dashes survive
        // unchanged where a numeric field would drop or reject them.
        mZipCode = zipCode;
        mTel = tel;
        mFax = fax;
        mEmail = email;
        mWebsite = website;
        mSlogan = slogan;
    }

    public long getCid() {
        return mCid;
    }

    public int getCorpType() {
        return mCorpType;
    }

    public int getCorpUc() {
        return mCorpUc;
    }

    public String getName() {
        return mName;
    }

    public String getEnName() {
        return mEnName;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getNation() {
        return mNation;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getAddr() {
        return mAddr;
    }

    public String getDesp() {
        return mDesp;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public String getTel() {
        return mTel;
    }

    public String getFax() {
        return mFax;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public String getSlogan() {
        return mSlogan;
    }

    @Override
    public String toString() {
        // Concatenates every field including email, tel and addr, so logging this object writes
        // those values verbatim; null fields appear as the word null.
        return "CorpInfo{mCid=" + mCid +
            ",mCorpType=" + mCorpType +
            ",mCorpUc=" + mCorpUc +
            ",mName=" + mName +
            ",mEnName=" + mEnName +
            ",mLogo=" + mLogo +
            ",mNation=" + mNation +
            ",mProvince=" + mProvince +
            ",mCity=" + mCity +
            ",mCounty=" + mCounty +
            ",mAddr=" + mAddr +
            ",mDesp=" + mDesp +
            ",mZipCode=" + mZipCode +
            ",mTel=" + mTel +
            ",mFax=" + mFax +
            ",mEmail=" + mEmail +
            ",mWebsite=" + mWebsite +
            ",mSlogan=" + mSlogan +
            "}";
    }

    /**
     * Package-private and final: classes in this package can read the fields directly without the
     * getters, and none can be reassigned after construction; String values are themselves
     * immutable, so the whole object cannot change.
     */
    final long mCid;                  // 根据磐石id生成，标记组织唯一身份
    final int mCorpType;              // 自定义类型
    final int mCorpUc;                // 组织编码
    final String mName;               // 组织中文名称
    final String mEnName;             // 组织英文名称
    final String mLogo;               // 组织logo fid
    final String mNation;             // 国家
    final String mProvince;           // 省
    final String mCity;               // 市
    final String mCounty;             // 区县
    final String mAddr;               // 地址
    final String mDesp;               // 描述
    final String mZipCode;            // 邮编
    final String mTel;                // 固话号码
    final String mFax;                // 传真号码
    final String mEmail;              // 邮箱
    final String mWebsite;            // 网址
    final String mSlogan;             // 组织标语
}
