/*
 * Holds a user's general profile. It covers identity (enterprise and user IDs), name forms,
 * contact and address text, birth date, account type and several bit-coded int fields for privacy,
 * labels and chat limits. The constructor takes all twenty-eight values by position and stores
 * each in a final field unchecked, and getters return them as is. Reading the bit fields means
 * masking single bits, as traced on the getters below.
 */
package com.zallavo.sdk.api;

/**
 * 用户通用信息
*/
public final class UserInfo {

    /**
     用户所在企业id
    */
    final long mCid;

    /**
     用户ID
    */
    final long mUid;

    /**
     用户性别(1:男;)
    */
    final int mGender;

    /**
     用户状态，见用户状态类型
    */
    final int mStatus;

    /**
     用户名(备注名)
    */
    final String mName;

    /**
     用户名对应的简拼
    */
    final String mNameOfShortPy;

    /**
     用户名对应的全拼
    */
    final String mNameOfFullPy;

    /**
     用户头像
    */
    final String mAvatar;

    /**
     用户手机号
    */
    final String mMobile;

    /**
     出生日期(yyyymmdd)
    */
    final int mBirth;

    /**
     英文名
    */
    final String mEnName;

    /**
     邮箱
    */
    final String mEmail;

    /**
     座机
    */
    final String mTel;

    /**
     签名
    */
    final String mSign;

    /**
     描述
    */
    final String mDesp;

    /**
     国籍
    */
    final String mNation;

    /**
     省
    */
    final String mProvince;

    /**
     市
    */
    final String mCity;

    /**
     县
    */
    final String mCounty;

    /**
     详细地址
    */
    final String mAddr;

    /**
     账户类型(1:手机;2:邮箱;3:座机)
    */
    final String mAccount;

    /**
     个人信息隐私mask,转二进制后为1表示不可以推送,字段顺序参考信息隐私权限获取请求说明
    */
    final int mShowMask;

    /**
     用户隐私前的信息(只有主动主动查询自身信息时才会返回该字段)
    */
    final String mFullInfo;

    /**
     字段显示控制标识
    */
    final String mFieldShowControl;

    /**
     标签(二进制flag标识,暂时只有0和1,最后一位为1时表示是yearv用户)
    */
    final int mLabel;

    /**
     聊天标记(二进制,1表示禁言,第一位禁言标识,第二位禁止语音标识(该字段只有群组返回有效))
    */
    final int mChatFlag;

    /**
     联系人状态(0:不是;1:朋友;2:已删除;3:黑名单)
    */
    final int mContactStatus;

    /**
     隐私设置位1表示不可看(0:电话号码是否可见;1:职位信息是否可见;2:头像是否可见)
    */
    final int mMask;

    /**
     * Most of these parameters are Strings in a long run, such as email, tel, sign and desp, so a
     * swapped pair compiles silently and only shows up as wrong data. Null strings are stored as
     * given.
     */
    public  UserInfo(long cid, long uid, int gender, int status, final String name, final String nameOfShortPy, final String nameOfFullPy, final String avatar, final String mobile, int birth, final String enName, final String email, final String tel, final String sign, final String desp, final String nation, final String province, final String city, final String county, final String addr, final String account, int showMask, final String fullInfo, final String fieldShowControl, int label, int chatFlag, int contactStatus, int mask) {
        mCid = cid;
        mUid = uid;
        mGender = gender;
        mStatus = status;
        mName = name;
        mNameOfShortPy = nameOfShortPy;
        mNameOfFullPy = nameOfFullPy;
        mAvatar = avatar;
        mMobile = mobile;
        mBirth = birth;
        mEnName = enName;
        mEmail = email;
        mTel = tel;
        mSign = sign;
        mDesp = desp;
        mNation = nation;
        mProvince = province;
        mCity = city;
        mCounty = county;
        mAddr = addr;
        mAccount = account;
        mShowMask = showMask;
        mFullInfo = fullInfo;
        mFieldShowControl = fieldShowControl;
        mLabel = label;
        mChatFlag = chatFlag;
        mContactStatus = contactStatus;
        mMask = mask;
    }

    /**
     用户所在企业id
    */
    public long getCid() {
        return mCid;
    }

    /**
     用户ID
    */
    public long getUid() {
        return mUid;
    }

    /**
     用户性别(1:男;)
    */
    public int getGender() {
        return mGender;
    }

    /**
     用户状态，见用户状态类型
    */
    public int getStatus() {
        return mStatus;
    }

    /**
     用户名(备注名)
    */
    public String getName() {
        return mName;
    }

    /**
     用户名对应的简拼
    */
    public String getNameOfShortPy() {
        return mNameOfShortPy;
    }

    /**
     用户名对应的全拼
    */
    public String getNameOfFullPy() {
        return mNameOfFullPy;
    }

    /**
     用户头像
    */
    public String getAvatar() {
        return mAvatar;
    }

    /**
     用户手机号
    */
    public String getMobile() {
        return mMobile;
    }

    /**
     出生日期(yyyymmdd)
    */
    public int getBirth() {
        // The yyyymmdd date is packed into one int, so it splits with integer math: birth / 10000
        // is the year, (birth / 100) % 100 the month and birth % 100 the day.
        return mBirth;
    }

    /**
     英文名
    */
    public String getEnName() {
        return mEnName;
    }

    /**
     邮箱
    */
    public String getEmail() {
        return mEmail;
    }

    /**
     座机
    */
    public String getTel() {
        return mTel;
    }

    /**
     签名
    */
    public String getSign() {
        return mSign;
    }

    /**
     描述
    */
    public String getDesp() {
        return mDesp;
    }

    /**
     国籍
    */
    public String getNation() {
        return mNation;
    }

    /**
     省
    */
    public String getProvince() {
        return mProvince;
    }

    /**
     市
    */
    public String getCity() {
        return mCity;
    }

    /**
     县
    */
    public String getCounty() {
        return mCounty;
    }

    /**
     详细地址
    */
    public String getAddr() {
        return mAddr;
    }

    /**
     账户类型(1:手机;2:邮箱;3:座机)
    */
    public String getAccount() {
        // Although documented as codes 1 to 3, the account type is a String, so compare it with
        // "1", not the int 1.
        return mAccount;
    }

    /**
     个人信息隐私mask,转二进制后为1表示不可以推送,字段顺序参考信息隐私权限获取请求说明
    */
    public int getShowMask() {
        // A 1 bit withholds the matching field from push, in the bit order given by the privacy
        // permission request description; test a field with (showMask >> n) & 1.
        return mShowMask;
    }

    /**
     用户隐私前的信息(只有主动主动查询自身信息时才会返回该字段)
    */
    public String getFullInfo() {
        // Only filled for self queries, per the field doc; for other users callers should expect
        // it to be absent.
        return mFullInfo;
    }

    /**
     字段显示控制标识
    */
    public String getFieldShowControl() {
        return mFieldShowControl;
    }

    /**
     标签(二进制flag标识,暂时只有0和1,最后一位为1时表示是yearv用户)
    */
    public int getLabel() {
        // Only the lowest bit carries meaning per the doc: label & 1 equal to 1 marks a yearv
        // user.
        return mLabel;
    }

    /**
     聊天标记(二进制,1表示禁言,第一位禁言标识,第二位禁止语音标识(该字段只有群组返回有效))
    */
    public int getChatFlag() {
        // Two flag bits, muted and barred from voice, and only meaningful for group results. A
        // value of 3 has both bits set, so both limits apply; 0 has neither.
        return mChatFlag;
    }

    /**
     联系人状态(0:不是;1:朋友;2:已删除;3:黑名单)
    */
    public int getContactStatus() {
        return mContactStatus;
    }

    /**
     隐私设置位1表示不可看(0:电话号码是否可见;1:职位信息是否可见;2:头像是否可见)
    */
    public int getMask() {
        // Bit 0 is the phone number, bit 1 position info and bit 2 the avatar, with 1 meaning
        // hidden. For example, mask 5 is binary 101, so the phone and avatar are hidden and the
        // position is visible.
        return mMask;
    }

    @Override
    public String toString() {
        // The output includes mobile, email, address and full info, so logging this object writes
        // those values into the log; a null field prints as null.
        return  "UserInfo{" +
                "mCid=" + mCid +
                ",mUid=" + mUid +
                ",mGender=" + mGender +
                ",mStatus=" + mStatus +
                ",mName=" + mName +
                ",mNameOfShortPy=" + mNameOfShortPy +
                ",mNameOfFullPy=" + mNameOfFullPy +
                ",mAvatar=" + mAvatar +
                ",mMobile=" + mMobile +
                ",mBirth=" + mBirth +
                ",mEnName=" + mEnName +
                ",mEmail=" + mEmail +
                ",mTel=" + mTel +
                ",mSign=" + mSign +
                ",mDesp=" + mDesp +
                ",mNation=" + mNation +
                ",mProvince=" + mProvince +
                ",mCity=" + mCity +
                ",mCounty=" + mCounty +
                ",mAddr=" + mAddr +
                ",mAccount=" + mAccount +
                ",mShowMask=" + mShowMask +
                ",mFullInfo=" + mFullInfo +
                ",mFieldShowControl=" + mFieldShowControl +
                ",mLabel=" + mLabel +
                ",mChatFlag=" + mChatFlag +
                ",mContactStatus=" + mContactStatus +
                ",mMask=" + mMask +
                '}';
    }
}
