/*
 * Holds a user's configuration string together with the enterprise ID and user ID it belongs to;
 * the string is stored and returned as an opaque value, never parsed here.
 */
package com.zallavo.sdk.api;

/**
 * 用户配置属性
*/
public final class UserCfg {

    /**
     用户所在企业id
    */
    final long mCid;

    /**
     用户id
    */
    final long mUid;

    /**
     配置信息
    */
    final String mCfg;

    /**
     * cid and uid are both long and adjacent, so swapping them compiles silently.
     */
    public  UserCfg(long cid, long uid, final String cfg) {
        mCid = cid;
        mUid = uid;
        mCfg = cfg;
    }

    /**
     用户所在企业id
    */
    public long getCid() {
        return mCid;
    }

    /**
     用户id
    */
    public long getUid() {
        return mUid;
    }

    /**
     配置信息
    */
    public String getCfg() {
        return mCfg;
    }

    @Override
    public String toString() {
        return  "UserCfg{" +
                "mCid=" + mCid +
                ",mUid=" + mUid +
                ",mCfg=" + mCfg +
                '}';
    }
}
