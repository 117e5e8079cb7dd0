/*
 * Pairs a user ID with two flags, whether that user may view and whether they may edit a schedule
 * entry; the constructor stores them in final fields and the getters return them unchanged.
 */
package com.zallavo.sdk.api;

/**
 * 日程编辑/获取权限
*/
public final class ReminderAuth {

    /**
     用户ID
    */
    final long mUid;

    /**
     查看权限
    */
    final boolean mGetAuth;

    /**
     编辑权限
    */
    final boolean mSetAuth;

    /**
     * The two boolean parameters sit side by side, so swapping view and edit compiles silently.
     */
    public  ReminderAuth(long uid, boolean getAuth, boolean setAuth) {
        mUid = uid;
        mGetAuth = getAuth;
        mSetAuth = setAuth;
    }

    /**
     用户ID
    */
    public long getUid() {
        return mUid;
    }

    /**
     查看权限
    */
    public boolean getGetAuth() {
        return mGetAuth;
    }

    /**
     编辑权限
    */
    public boolean getSetAuth() {
        return mSetAuth;
    }

    @Override
    public String toString() {
        return  "ReminderAuth{" +
                "mUid=" + mUid +
                ",mGetAuth=" + mGetAuth +
                ",mSetAuth=" + mSetAuth +
                '}';
    }
}
