/*
 * Carries a file queued for sending as a temporary id, local path, int type, and the sMd5 and sExt
 * strings, all final, with getters and a toString.
 */
package com.zallavo.sdk.api;

public final class AttachmentToSend {
    final String mTmpId;
    final String mSLocalPath;
    final int mNType;
    final String mSMd5;
    final String mSExt;

    /**
     * Four of the five parameters are Strings, so the compiler checks argument order only for
     * nType.
     */
    public AttachmentToSend(String tmpId, String sLocalPath, int nType, String sMd5, String sExt) {
        mTmpId = tmpId;
        mSLocalPath = sLocalPath;
        mNType = nType;
        mSMd5 = sMd5;
        mSExt = sExt;
    }

    public String getTmpId() {
        return mTmpId;
    }

    public String getSLocalPath() {
        return mSLocalPath;
    }

    public int getNType() {
        return mNType;
    }

    public String getSMd5() {
        return mSMd5;
    }

    public String getSExt() {
        return mSExt;
    }

    @Override
    public String toString() {
        return "AttachmentToSend{" +
                "mTmpId=" + mTmpId +
                ",mSLocalPath=" + mSLocalPath +
                ",mNType=" + mNType +
                ",mSMd5=" + mSMd5 +
                ",mSExt=" + mSExt +
                "}";
    }
}
