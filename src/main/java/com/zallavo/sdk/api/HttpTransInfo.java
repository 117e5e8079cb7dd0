package com.zallavo.sdk.api;

/**
 * http trans info
 */
public final class HttpTransInfo {

    /**
     * Gets the u ret http send result
     *
     * @return The ret
     */
    //http 发送result
    public int getURet() {
        return mURet;
    }

    /**
     * Gets the n err code error code
     *
     * @return The err code
     */
    //错误码
    public int getNErrCode() {
        return mNErrCode;
    }

    /**
     * Gets the s err msg normal err msg
     *
     * @return The err msg
     */
    //一般错误信息
    public String getSErrMsg() {
        return mSErrMsg;
    }

    /**
     * Gets the ul total size total size
     *
     * @return The total size
     */
    //	总大小
    public long getUlTotalSize() {
        return mUlTotalSize;
    }

    /**
     * Gets the ul trans size trans size
     *
     * @return The trans size
     */
    //已传输大小
    public long getUlTransSize() {
        return mUlTransSize;
    }

    /**
     * Gets the s filename file name
     *
     * @return The filename
     */
    //文件名
    public String getSFilename() {
        return mSFilename;
    }

    /**
     * Gets the s fid file id
     *
     * @return The fid
     */
    public String getSFid() {
        return mSFid;
    }

    /**
     * Gets the s md 5 file md5
     *
     * @return The md 5
     */
    public String getSMd5() {
        return mSMd5;
    }

    @Override
    public String toString() {
        return "HttpTransInfo{" +
                "mURet=" + mURet +
                "," + "mNErrCode=" + mNErrCode +
                "," + "mSErrMsg=" + mSErrMsg +
                "," + "mUlTotalSize=" + mUlTotalSize +
                "," + "mUlTransSize=" + mUlTransSize +
                "," + "mSFilename=" + mSFilename +
                "," + "mSFid=" + mSFid +
                "," + "mSMd5=" + mSMd5 +
                "}";
    }

    final int mURet;
    final int mNErrCode;
    final String mSErrMsg;
    final long mUlTotalSize;
    /**
     * Paired with mUlTotalSize to give progress, e.g. 512 of 2048 is 512 * 100 / 2048 = 25
     * percent. Nothing here keeps it at or below the total, or keeps the total above zero, so a
     * zero total must be guarded before dividing.
     */
    final long mUlTransSize;
    final String mSFilename;
    final String mSFid;
    final String mSMd5;

    /**
     * URet and NErrCode are adjacent ints, the two sizes are adjacent longs, and four of the eight
     * arguments are Strings, so argument order must match field order. Nothing is checked or
     * defaulted.
     */
    public HttpTransInfo(
            int URet,
            int NErrCode,
            String SErrMsg,
            long UlTotalSize,
            long UlTransSize,
            String SFilename,
            String SFid,
            String SMd5) {
        this.mURet = URet;
        this.mNErrCode = NErrCode;
        this.mSErrMsg = SErrMsg;
        this.mUlTotalSize = UlTotalSize;
        this.mUlTransSize = UlTransSize;
        this.mSFilename = SFilename;
        this.mSFid = SFid;
        this.mSMd5 = SMd5;
    }
}
