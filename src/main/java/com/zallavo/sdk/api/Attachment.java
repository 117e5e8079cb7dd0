/*
 * Holds one attachment's data as final fields fixed by the constructor, with one getter per field
 * and a toString that lists every field in declaration order.
 */
package com.zallavo.sdk.api;

public final class Attachment {
    final int mId;
    final String mSFileId;
    final int mNType;
    final int mNSubType;
    final String mSLocalPath;
    final String mSMd5;
    final long mUlSize;
    final String mSName;
    final String mSExt;
    final byte mNStatus;
    final byte mNPlayStaus;
    final long mNLastModifyTime;
    final long mLOriginalUid;

    /**
     * Takes thirteen positional values. nStatus and nPlayStaus are bytes, so int values need an
     * explicit cast at the call site. Neighbouring Strings, such as sLocalPath and sMd5 or sName
     * and sExt, can be swapped without a compile error.
     */
    public Attachment(int id, String sFileId, int nType, int nSubType, String sLocalPath, String sMd5, long ulSize, String sName, String sExt, byte nStatus, byte nPlayStaus, long nLastModifyTime, long lOriginalUid) {
        mId = id;
        mSFileId = sFileId;
        mNType = nType;
        mNSubType = nSubType;
        mSLocalPath = sLocalPath;
        mSMd5 = sMd5;
        mUlSize = ulSize;
        mSName = sName;
        mSExt = sExt;
        mNStatus = nStatus;
        mNPlayStaus = nPlayStaus;
        mNLastModifyTime = nLastModifyTime;
        mLOriginalUid = lOriginalUid;
    }

    public int getId() {
        return mId;
    }

    public String getSFileId() {
        return mSFileId;
    }

    public int getNType() {
        return mNType;
    }

    public int getNSubType() {
        return mNSubType;
    }

    public String getSLocalPath() {
        return mSLocalPath;
    }

    public String getSMd5() {
        return mSMd5;
    }

    public long getUlSize() {
        return mUlSize;
    }

    public String getSName() {
        return mSName;
    }

    public String getSExt() {
        return mSExt;
    }

    public byte getNStatus() {
        return mNStatus;
    }

    public byte getNPlayStaus() {
        return mNPlayStaus;
    }

    public long getNLastModifyTime() {
        return mNLastModifyTime;
    }

    public long getLOriginalUid() {
        return mLOriginalUid;
    }

    @Override
    public String toString() {
        // Byte fields print as signed decimals, so a status stored from a value above 127 shows as
        // negative.
        return "Attachment{" +
                "mId=" + mId +
                ",mSFileId=" + mSFileId +
                ",mNType=" + mNType +
                ",mNSubType=" + mNSubType +
                ",mSLocalPath=" + mSLocalPath +
                ",mSMd5=" + mSMd5 +
                ",mUlSize=" + mUlSize +
                ",mSName=" + mSName +
                ",mSExt=" + mSExt +
                ",mNStatus=" + mNStatus +
                ",mNPlayStaus=" + mNPlayStaus +
                ",mNLastModifyTime=" + mNLastModifyTime +
                ",mLOriginalUid=" + mLOriginalUid +
                "}";
    }
}
